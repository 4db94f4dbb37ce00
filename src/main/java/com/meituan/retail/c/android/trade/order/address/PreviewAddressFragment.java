/*
 * Screen for picking a shipping address from a list. Loading, updating, deleting and switching
 * addresses are handed to a presenter built in onViewCreated, which is a compat presenter or the
 * standard presenter depending on an intent flag. Clicks and long clicks reach one listener holder
 * given to PreviewAddressView, and they lead to add, edit, select or delete. Add and edit open an
 * editor for a result that onActivityResult handles. The toolbar back button, the back key and a
 * finished selection all end in setResultAndFinish, which returns the chosen or updated address
 * together with the POI id recorded before a switch.
 */
package com.meituan.retail.c.android.trade.order.address;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.retail.c.android.poi.PoiManager;
import com.meituan.retail.c.android.poi.model.ShippingAddress;
import com.meituan.retail.android.report.ReportManager;
import com.meituan.retail.core.android.trade.TradeResources;
import com.meituan.retail.c.android.trade.c.TradeTracker;
import com.meituan.retail.c.android.trade.model.shippingaddress.PreviewAddressItem;
import com.meituan.retail.c.android.trade.shoppingcart.CartNavigator;
import com.meituan.retail.c.android.ui.BackHandler;
import com.meituan.retail.client.android.utils.BundleUtils;
import com.meituan.retail.c.android.widget.ToastUtils2;
import com.meituan.retail.c.android.widget.a.AlertDialogBuilder;

public class PreviewAddressFragment extends Fragment implements BackHandler {

    /**
     * Request code for editing an existing address; the result can report either a saved change or
     * a deletion.
     */
    private static final int requestCodeModifyAddress = 101;

    /**
     * Request code for creating a new address; its result is handled separately from edits.
     */
    private static final int requestCodeAddAddress = 109;

    /**
     * Extra key under which the address editor returns the address it saved or deleted.
     */
    private static final String extraShippingAddress = "extra_shipping_address";

    public static final String keySelectedAddressId = "key_selected_address_id";

    public static final String keySelectResultAddress = "key_select_result_address";

    /**
     * Key written onto the host activity's own intent by addressCallback, and read back by
     * setResultAndFinish when the user leaves without picking a new address.
     */
    private static final String keyAddressUpdate = "key_address_update";

    /**
     * Boolean extra in an edit result; true means the address was deleted rather than saved.
     */
    private static final String keyAddressDelete = "key_address_delete";

    /**
     * Int extra on the host intent; any non-zero value selects CompatAddressPresenter.
     */
    public static final String keyUseCompatRequest = "key_use_compat_request";
    private AddressSelectPresenter presenter;

    /**
     * Id of the address currently in use, taken from the host intent; picking that same address
     * closes the screen without switching.
     */
    private int selectedAddressId;

    /**
     * POI id from before the last switch, set in onPoiSwitched and sent back with the result; it
     * stays 0 if no switch happened.
     */
    private long poiBeforeChanged;

    public static final String keyPoiBeforeChanged = "key_poi_before_changed";

    /**
     * Given to PreviewAddressView, so its listeners must be filled in onCreate before
     * onViewCreated builds the view.
     */
    private ClickListenerHolder clickListeners = new ClickListenerHolder();

    private ReportManager reportManager = ReportManager.getInstance();
    /**
     * Dispatches on view id. Item views carry their PreviewAddressItem as a tag, so a missing tag
     * makes the click do nothing.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == TradeResources.Id.add_address) {
                TradeTracker.trackAddAddressClick();
                CartNavigator.startAddressEditForResult(PreviewAddressFragment.this, requestCodeAddAddress, null);

            } else if (id == TradeResources.Id.iv_modify_shipping_address) {
                PreviewAddressItem address = (PreviewAddressItem) v.getTag();
                if (address != null) {
                    TradeTracker.trackModifyAddressClick();
                    CartNavigator.startAddressEditForResult(PreviewAddressFragment.this, requestCodeModifyAddress, address);
                }

            } else if (id == TradeResources.Id.rl_shipping_address_item) {
                PreviewAddressItem item = (PreviewAddressItem) v.getTag();
                if (item != null) {
                    // Only shippable items move on to confirmation; the others just show a
                    // not-dispatchable toast.
                    if (item.couldShip()) {
                        confirmSwitchAddress(v.getContext(), item);

                    } else {
                        ToastUtils2.show(TradeResources.StringRes.trade_pick_address_msg_not_dispatchable);
                    }
                }

            } else if (id == TradeResources.Id.tv_error_action) {
                // Retry from the error view reloads the whole list.
                presenter.loadAddressList();
            }
        }

    };
    /**
     * A long press on an item offers deletion. It returns true only when the dialog is shown, so
     * other views keep their default long-click handling.
     */
    private View.OnLongClickListener longClickListener = new View.OnLongClickListener() {

        @Override
        public boolean onLongClick(View v) {
            int id = v.getId();
            if (id == TradeResources.Id.rl_shipping_address_item) {
                PreviewAddressItem address = (PreviewAddressItem) v.getTag();
                if (address != null) {
                    showDeleteDialog(v.getContext(), address);
                    return true;
                }
            }
            return false;
        }
    };

    /**
     * Used only by the standard presenter. It stores the updated address on the activity intent so
     * a later exit returns it, and a null address tells the user to choose again.
     */
    private AddressSelectCallback addressCallback = new AddressSelectCallback() {
        @Override
        public void onAddressUpdated(@Nullable ShippingAddress address) {
            if (getActivity() != null) {
                getActivity().getIntent().putExtra(keyAddressUpdate, address);
                if (address == null) {
                    ToastUtils2.show(TradeResources.StringRes.trade_order_address_select_again);
                }
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        clickListeners.onClickListener = clickListener;
        clickListeners.onLongClickListener = longClickListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(TradeResources.Layout2.trade_fragment_preview_address, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Toolbar toolbar = (Toolbar) view.findViewById(TradeResources.Id.tool_bar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResultAndFinish(null);

            }
        });
        TextView title = (TextView) toolbar.findViewById(TradeResources.Id.toolbar_title);
        if (title != null) {
            title.setText(TradeResources.StringRes.trade_shipping_address_title_select_address);
        }
        View btnAdd = toolbar.findViewById(TradeResources.Id.add_address);
        if (btnAdd != null) {
            btnAdd.setOnClickListener(clickListener);
        }
        // Options come from the host activity's intent extras, not from fragment arguments; the
        // bundle is null when the fragment is detached.
        Bundle arguments = getActivity() == null ? null : getActivity().getIntent().getExtras();
        boolean useCompatRequest = BundleUtils.getInt(arguments, keyUseCompatRequest, 0) != 0;
        PreviewAddressView selectView = new com.meituan.retail.c.android.trade.order.address.PreviewAddressView(clickListeners, view);
        selectedAddressId = BundleUtils.getInt(arguments, keySelectedAddressId);
        // Only the standard presenter receives addressCallback, so with the compat presenter no
        // update is ever stored on the intent.
        if (useCompatRequest) {
            presenter = new CompatAddressPresenter(selectView, arguments);

        } else {
            presenter = new AddressSelectPresenter(selectView, arguments, addressCallback);
        }
        // The first load runs once the view and presenter both exist.
        presenter.loadAddressList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // True for any RESULT_OK, whether the request was an edit or an add.
        boolean isAdded = resultCode == Activity.RESULT_OK;
        Bundle extras = data == null ? null : data.getExtras();
        switch (requestCode) {

            case requestCodeModifyAddress:
                if (isAdded) {
                    // After a successful edit the editor has either deleted the address or saved
                    // it, and the presenter is told which. A deletion also asks the user to choose
                    // again.
                    boolean isDeleted = BundleUtils.getBoolean(extras, keyAddressDelete, false);
                    ShippingAddress address = (ShippingAddress) BundleUtils.getObject(extras, extraShippingAddress, null);
                    if (isDeleted) {
                        ToastUtils2.show(getActivity(), TradeResources.StringRes.trade_order_address_select_again);
                        presenter.deleteAddress(address);

                    } else {
                        presenter.updateAddress(address);
                    }
                }

                break;

            case requestCodeAddAddress:
                // Read before the result code is checked, but used only when the result is OK and
                // the address is non-null.
                ShippingAddress address = (ShippingAddress) BundleUtils.getObject(extras, extraShippingAddress, null);
                if (isAdded && address != null) {
                    ToastUtils2.show(getActivity(), TradeResources.StringRes.trade_shipping_address_save_address_success);
                    // If the new address serves the current POI, it is returned at once as the
                    // selection; otherwise the list reloads so it appears among the choices.
                    // Example: current POI 5 with poiIds [3, 5] finishes with the address, while
                    // poiIds [3] reloads.
                    if (address.getPoiIds().contains(PoiManager.getInstance().getPoiId())) {
                        setResultAndFinish(address);

                    } else {
                        presenter.loadAddressList();
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onBackPressed() {
        // The back press is always consumed and closes through the same result path as the toolbar
        // button.
        setResultAndFinish(null);
        return true;
    }


    /**
     * An explicit address wins, then an address stored by addressCallback. If neither exists, no
     * result is set and the activity finishes with Android's default canceled result. Nothing
     * happens when the fragment is detached.
     */
    private void setResultAndFinish(ShippingAddress address) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            if (address != null) {
                activity.setResult(Activity.RESULT_OK, new Intent().putExtra(keyPoiBeforeChanged, poiBeforeChanged)
                        .putExtra(keySelectResultAddress, address));

            } else if (activity.getIntent().hasExtra(keyAddressUpdate)) {
                ShippingAddress changeAddress = (ShippingAddress) activity.getIntent().getSerializableExtra(keyAddressUpdate);
                activity.setResult(Activity.RESULT_OK, new Intent().putExtra(keyPoiBeforeChanged, poiBeforeChanged)
                        .putExtra(keySelectResultAddress, changeAddress));
            }
            activity.finish();

        }
    }

    private void showDeleteDialog(Context context, PreviewAddressItem address) {
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Only the positive button deletes; both buttons dismiss the dialog.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    presenter.deleteAddress(address);
                }
                dialog.dismiss();
            }
        };

        // setCanceledOnTouchOutside is applied to the dialog that show() returns.
        new AlertDialogBuilder(context).setMessage(TradeResources.StringRes.trade_my_shipping_address_delete_address_msg)
                .setNegativeButton(TradeResources.StringRes.trade_my_shipping_address_cancel_delete, onClickListener)
                .setPositiveButton(TradeResources.StringRes.trade_my_shipping_address_confirm_delete, onClickListener)
                .show()
                .setCanceledOnTouchOutside(true);
    }

    private void confirmSwitchAddress(Context context, PreviewAddressItem item) {
        // The presenter decides whether this pick counts for the select tracking event.
        if (presenter.shouldReportSelect(item)) {
            TradeTracker.trackAddressSelect();
        }
        // A partly shippable item needs confirmation before switching; a fully shippable one
        // switches right away.
        if (item.isPartShip()) {

            // The negative button is the one that switches to the partly shippable address
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == DialogInterface.BUTTON_NEGATIVE) {
                        reportManager.reportClick("b_hepe6xc7");
                        selectAddressItem(item);
                    }
                    dialog.dismiss();
                }
            };
            // The dialog is created instead of shown directly so the show listener can be attached
            // first and report the exposure.
            AlertDialog alertDialog = new AlertDialogBuilder(context).setMessage(TradeResources.StringRes.trade_shipping_address_part_delivery_tip)
                    .setNegativeButton(TradeResources.StringRes.trade_home_switch_poi, listener)
                    .setPositiveButton(TradeResources.StringRes.cancel, listener)
                    .create();

            alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {

                @Override
                public void onShow(DialogInterface dialog) {
                    reportManager.reportView("b_aqcrvofe");
                }
            });
            alertDialog.show();
        } else {
            selectAddressItem(item);
        }
    }

    private void selectAddressItem(PreviewAddressItem item) {

        // Picking the address already in use just closes the screen; an update stored by
        // addressCallback can still be returned. Example: selectedAddressId 42 and an item with id
        // 42 finish without calling the presenter.
        if (ShippingAddress.getAddressId(item) == selectedAddressId) {
            setResultAndFinish(null);

        } else {
            // Any other address is switched by the presenter. The callback records the old POI and
            // reports the ship type, which is 0 when the result is not a PreviewAddressItem, then
            // returns the new address.
            presenter.switchAddress(item, new PoiSwitchCallback() {
                @Override
                public void onPoiSwitched(ShippingAddress selectResultAddress, long oldPoi) {
                    poiBeforeChanged = oldPoi;
                    int isDispatch = 0;
                    if (selectResultAddress instanceof PreviewAddressItem) {
                        isDispatch = ((PreviewAddressItem) selectResultAddress).getShipType();
                    }
                    reportManager.addParam("isDispatch", isDispatch).report("b_wlw2hwx1");
                    setResultAndFinish(selectResultAddress);
                }
            });
        }

    }
}
