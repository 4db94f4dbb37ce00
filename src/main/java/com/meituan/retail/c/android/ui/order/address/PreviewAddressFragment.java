/*
 * Lets the user pick a shipping address, hands the pick back to the hosting Activity as its
 * result, and closes the screen. An address presenter, built in onViewCreated, loads the list and
 * backs a view that receives this fragment's click and long-click listeners through a holder.
 * Tapping an item returns it if it can be delivered to. The edit icon and the add button open the
 * edit screen for a result: a saved edit reloads the list, and a newly added address is returned
 * at once. A long press asks before the presenter deletes the item.
 */
package com.meituan.retail.c.android.ui.order.address;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.retail.c.android.R;
import com.meituan.retail.customer.android.app.AppSession;
import com.meituan.retail.c.android.model.shippingaddress.PreviewAddressItem;
import com.meituan.retail.c.android.model.shippingaddress.ShippingAddress;
import com.meituan.retail.c.android.ui.shippingaddress.AddressTracker;
import com.meituan.retail.c.android.ui.shippingaddress.EditShippingAddressActivity;
import com.meituan.retail.android.utils.BundleUtils;
import com.meituan.retail.android.utils.ToastUtils3;
import com.meituan.retail.c.android.widget.AlertDialogBuilder;

public class PreviewAddressFragment extends Fragment {

    /**
     * Extra key under which the chosen address is put into the Activity's result Intent.
     */
    public static final String KEY_SELECT_RESULT_ADDRESS = "key_select_result_address";
    public static final String KEY_SELECTED_ADDRESS_ID = "key_selected_address_id";
    /**
     * Read as an int from the host Activity's Intent extras; any non-zero value selects the compat
     * presenter.
     */
    public static final String KEY_USE_COMPAT_REQUEST = "key_use_compat_request";

    /**
     * The two request codes differ, so onActivityResult can tell a finished add from a finished
     * edit.
     */
    private static final int REQUEST_ADD_ADDRESS = 109;
    private static final int REQUEST_MODIFY_ADDRESS = 101;

    private AddressPresenter presenter;
    /**
     * Filled in onCreate. It is handed to AddressView only in onViewCreated, which runs after
     * onCreate, so the view always gets both listeners.
     */
    private AddressListenerHolder addressListeners = new AddressListenerHolder();

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                //打开编辑页，修改已存在的地址
                case R.id.iv_modify_shipping_address:
                    // Each address view carries its PreviewAddressItem as its tag. A view with no
                    // tag is ignored.
                    PreviewAddressItem item = (PreviewAddressItem) view.getTag();
                    if (item == null) break;

                    AddressTracker.trackModifyAddress();
                    Intent modifyIntent = new Intent(view.getContext(), EditShippingAddressActivity.class);
                    modifyIntent.putExtra("extra_shipping_address", item);
                    startActivityForResult(modifyIntent, REQUEST_MODIFY_ADDRESS);
                    break;

                //点击单个地址后，将已经持有该地址的RESULT_OK回父Activity，结束
                case R.id.rl_shipping_address_item:
                    PreviewAddressItem preview = (PreviewAddressItem) view.getTag();
                    if (preview != null) {
                        // Addresses that cannot be delivered to are never returned. A toast
                        // explains this instead.
                        if (preview.couldShip()) {
                            selectAddress(view.getContext(), preview);
                        } else {
                            ToastUtils3.showToast(R.string.pick_address_msg_not_dispatchable);
                        }
                    }
                    break;

                //添加更多区域，触发新的页面添加
                case R.id.add_address:
                    AddressTracker.trackAddAddress();
                    // A new address is created against the session's current poi id.
                    long poiId = AppSession.getInstance().getPoiId();
                    Intent addIntent = new Intent(view.getContext(), EditShippingAddressActivity.class);
                    addIntent.putExtra("extra_poi_id", poiId);
                    startActivityForResult(addIntent, REQUEST_ADD_ADDRESS);
                    break;

                // The retry action on the error view reloads the whole list through the presenter.
                case R.id.tv_error_action:
                    presenter.loadAddresses();
                    break;
            }
        }
    };


    private View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            boolean result = false;
            switch (view.getId()) {
                case R.id.rl_shipping_address_item:
                    PreviewAddressItem item = (PreviewAddressItem) view.getTag();
                    if (item == null) break;
                    showDeleteBottomSheet(view.getContext(), item);
                    // Returning true only for an address item consumes the long press, so the
                    // item's normal click does not also fire.
                    result = true;
                    break;
            }
            return result;
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addressListeners.onClickListener = clickListener;
        addressListeners.onLongClickListener = longClickListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_preview_address, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Toolbar toolbar = view.findViewById(R.id.tool_bar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishOK(null);
            }
        });

        TextView tvTitle = toolbar.findViewById(R.id.toolbar_title);
        if (tvTitle != null) {
            tvTitle.setText(R.string.shipping_address_title_select_address);
        }

        View vAdd = toolbar.findViewById(R.id.add_address);
        if (vAdd != null) {
            vAdd.setOnClickListener(clickListener);
        }

        // compat flag
        Bundle intentExtra = getActivity() == null ? null : getActivity().getIntent().getExtras();
        // When the host Activity has no extras, the default of 0 gives the standard presenter.
        boolean compat = BundleUtils.getInt(intentExtra, KEY_USE_COMPAT_REQUEST, 0) != 0;

        AddressView addressView = new AddressView(addressListeners, view);
        // Both choices are assigned to an AddressPresenter field, so the compat presenter is a
        // subtype and the rest of the fragment treats them alike.
        presenter = compat ?
                new AddressCompatPresenter(addressView, intentExtra) :
                new AddressPresenter(addressView, intentExtra);
        presenter.loadAddresses();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled edit or add, or any other result code, leaves the list and the screen as
        // they are.
        boolean success = resultCode == Activity.RESULT_OK;
        Bundle extras = data == null ? null : data.getExtras();

        switch (requestCode) {
            // After a successful edit, the list is reloaded rather than patched in place.
            case REQUEST_MODIFY_ADDRESS:
                if (success) {
                    ToastUtils3.showContextToast(getActivity(), R.string.shipping_address_save_address_success);
                    presenter.loadAddresses();
                }
                break;

            case REQUEST_ADD_ADDRESS:
                if (success) {
                    ToastUtils3.showContextToast(getActivity(), R.string.shipping_address_save_address_success);
                    // The edit screen is expected to return the new address under the same extra
                    // key used to send one. If it is absent, finishOK just closes the screen
                    // without setting a result.
                    ShippingAddress address = (ShippingAddress) BundleUtils.getObject(extras, "extra_shipping_address", (Object) null);
                    finishOK(address);
                }
        }
    }

    /**
     * 分发结果到父Activity
     *
     * @param address 选中的地址
     */
    private void finishOK(ShippingAddress address) {
        // If the fragment is already detached, nothing is finished or returned.
        FragmentActivity activity = getActivity();
        if (activity == null) return;

        // A null address, as from the toolbar's back arrow, finishes without setting a result
        // here. The caller then sees whatever result the Activity already had.
        if (address != null) {
            activity.setResult(Activity.RESULT_OK,
                    new Intent().putExtra(KEY_SELECT_RESULT_ADDRESS, address));
        }
        activity.finish();
    }

    /**
     * 删除确认框
     */
    private void showDeleteBottomSheet(final Context context, final PreviewAddressItem item) {
        // One listener serves both buttons. Only the confirm button deletes, and every press
        // closes the dialog.
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    presenter.deleteAddress(item);
                }
                dialog.dismiss();
            }
        };
        new AlertDialogBuilder(context)
                .setMessage(R.string.my_shipping_address_delete_address_msg)
                .setNegativeButton(R.string.my_shipping_address_cancel_delete, listener)
                .setPositiveButton(R.string.my_shipping_address_confirm_delete, listener)
                .show().setCanceledOnTouchOutside(true);
    }

    /**
     * 点击address的回调
     * 如果有部分区域不可配送，弹窗提示；否则直接作为结果返回父Activity
     */
    private void selectAddress(final Context context, final PreviewAddressItem item) {
        // Tracking fires only when the tapped item is the one the presenter treats as already
        // selected. The selection itself goes on either way.
        if (presenter.isSelectedAddress(item)) {
            AddressTracker.trackSelectAddress();
        }
        // For a partly deliverable address, the user must confirm before it is returned.
        if (item.isPartShip()) {
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The negative button is labelled as switching poi and returns the item. The
                    // positive button is labelled cancel and only closes the dialog, so the screen
                    // stays open.
                    if (which == DialogInterface.BUTTON_NEGATIVE) {
                        finishOK(item);
                    }
                    dialog.dismiss();
                }
            };

            new AlertDialogBuilder(context)
                    .addText(R.string.shipping_address_delivery_limit)
                    .addText(R.string.shipping_address_part_delivery_tip)
                    .setNegativeButton(R.string.home_switch_poi, listener)
                    .setPositiveButton(R.string.cancel, listener)
                    .show();
        } else {
            // A fully deliverable address is returned directly. Because it is passed to finishOK,
            // a PreviewAddressItem is a ShippingAddress.
            finishOK(item);
        }
    }
}
