/*
 * Shows the user's shipping addresses and lets them delete one or open one for editing. Each time
 * the screen starts, it resets the view state and fetches the list from IAddressService. The
 * results refill the addressList instance that was handed to the RecyclerView adapter, so each
 * change to that list is followed by a notify call. Row clicks come back through the adapter's
 * delete and edit listeners. A delete needs confirmation in a dialog and removes the row only
 * after the server reports success, while adding and editing both open EditShippingAddressActivity
 * with request code 0.
 */
package com.meituan.retail.c.android.ui.shippingaddress;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.meituan.retail.c.android.R;
import com.meituan.retail.c.android.model.base.BaseResponse;
import com.meituan.retail.c.android.model.shippingaddress.AddressIdEntry;
import com.meituan.retail.c.android.model.shippingaddress.ShippingAddress;
import com.meituan.retail.c.android.model.shippingaddress.UserShippingAddressList;
import com.meituan.retail.c.android.network.ActivityMutationSubscriber;
import com.meituan.retail.c.android.network.ActivitySubscriber;
import com.meituan.retail.c.android.network.ApiClient;
import com.meituan.retail.c.android.network.ApiError;
import com.meituan.retail.c.android.network.api.IAddressService;
import com.meituan.retail.c.android.session.UserSession;
import com.meituan.retail.c.android.ui.base.RetailBaseActivity;
import com.meituan.retail.c.android.ui.base.TitleBarBuilder;
import com.meituan.retail.android.utils.CollectionUtils;
import com.meituan.retail.android.utils.ToastUtils3;
import com.meituan.retail.c.android.widget.AlertDialogBuilder;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class MyShippingAddressActivity extends RetailBaseActivity implements ShippingAddressAdapter.OnDeleteListener,
        ShippingAddressAdapter.OnEditListener {
    /**
     * This is the same instance given to the adapter in initRecyclerView, so it must be changed in
     * place with clear, addAll or remove rather than replaced, or the adapter would keep showing
     * the old list.
     */
    private List<ShippingAddress> addressList = new ArrayList<>();
    private RecyclerView recyclerView;

    /**
     * This is set before each fetch, and the fetch callbacks then move the view to state 1, 2 or
     * 3.
     */
    private static final int STATE_DEFAULT = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter must exist before onStart triggers the first fetch, because both fetch and
        // delete callbacks call recyclerView.getAdapter().
        initRecyclerView();
    }

    @Override
    public View inflateContentView() {
        return View.inflate(this, R.layout.activity_my_shipping_address, null);
    }

    @NonNull
    @Override
    public String getPageId() {
        return "c_2tcclvl";
    }

    @Override
    public void loadData() {
        fetchAddressList();
    }

    @Override
    public View inflateEmptyView() {
        return View.inflate(this, R.layout.view_empty_shipping_address, null);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reload on every start so edits made in EditShippingAddressActivity show up
        loadData();
    }

    private void fetchAddressList() {
        setViewState(STATE_DEFAULT);
        // The request is bound until the STOP event, and onStart fetches again on return, so each
        // visible period of the screen gets its own fresh list.
        ApiClient.getInstance().create(IAddressService.class)
                .getUserShippingAddressList()
                .a(AndroidSchedulers.mainThread())
                .a(bindUntilEvent(ActivityEvent.STOP))
                .b(new ActivitySubscriber<UserShippingAddressList, BaseResponse>(this) {
                    @Override
                    public void onSuccess(UserShippingAddressList data) {
                        // A null body is treated like a failure, with state 3 and a toast, and the
                        // previous rows are not cleared.
                        if (data == null) {
                            setViewState(3);
                            ToastUtils3.show(R.string.app_loading_data_failed);
                        } else {
                            addressList.clear();
                            // For example, three returned addresses give state 1 and three rows,
                            // while an empty list gives state 2 and no rows, because the list was
                            // already cleared above.
                            if (CollectionUtils.isEmpty(data.shippingAddressList)) {
                                setViewState(2);
                            } else {
                                setViewState(1);
                                addressList.addAll(data.shippingAddressList);
                            }
                            recyclerView.getAdapter().notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Runs after every request, whether it succeeded or failed. The view state
                        // is set by onSuccess or onFailure, and the user's session is kept.
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        // Only the view state changes here; unlike the null-body case, no toast is
                        // shown and the current rows are kept.
                        setViewState(3);
                    }
                });
    }

    private void clearCache() {
        UserSession.getInstance().clear(getApplicationContext());
    }

    @Override
    public void initTitleBar(TitleBarBuilder titleBarBuilder) {
        titleBarBuilder.setTitle(R.string.my_shipping_address_title)
                .setBackVisible(true);
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.rv_my_shipping_address);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ShippingAddressAdapter adapter = new ShippingAddressAdapter(addressList);
        adapter.setOnDeleteListener((ShippingAddressAdapter.OnDeleteListener) this);
        adapter.setOnEditListener((ShippingAddressAdapter.OnEditListener) this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDeleteClick(int position) {
        // -1 is the no-position value, as in onEditClick, so the dialog opens only for a real row.
        if (position != -1) {
            showDeleteDialog(position);
        }
    }

    private void showDeleteDialog(final int position) {
        AlertDialogBuilder adb = new AlertDialogBuilder(this);
        // The negative button has no listener, so cancelling just closes the dialog, and only the
        // positive button reaches deleteAddress with the position captured here.
        adb.setMessage(R.string.my_shipping_address_delete_address_msg)
                .setNegativeButton(R.string.my_shipping_address_cancel_delete, null)
                .setPositiveButton(R.string.my_shipping_address_confirm_delete,
                        (dialog, which) -> onDeleteConfirmed(position, dialog, which));
        Dialog dialog = adb.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void onDeleteConfirmed(final int position, DialogInterface d, int which) {
        deleteAddress(position);
    }

    private void deleteAddress(final int position) {
        // position must still index addressList, because the id is read when the request is built.
        // This request is bound until DESTROY rather than STOP, so a delete confirmed just before
        // the screen stops can still update the list.
        ApiClient.getInstance().create(IAddressService.class)
                .deleteShippingAddress(addressList.get(position).id)
                .a(AndroidSchedulers.mainThread())
                .a(bindUntilEvent(ActivityEvent.DESTROY))
                .b(new ActivityMutationSubscriber<AddressIdEntry, BaseResponse>(this) {
                    @Override
                    public void onSuccess(AddressIdEntry mutation) {
                        // For example, with three rows, deleting position 1 leaves two and
                        // animates only that row; removing the last row sets state 2, the same
                        // state a fetch of an empty list sets.
                        addressList.remove(position);
                        recyclerView.getAdapter().notifyItemRemoved(position);
                        if (addressList.isEmpty()) {
                            setViewState(2);
                        }
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        // The list is untouched on failure, so the row stays visible.
                        ToastUtils3.show(R.string.my_shipping_address_delete_failed);
                    }
                });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(R.string.my_shipping_address_menu_add_address);
        // Index 0 is taken to be the item just added, and it is always shown as an action.
        MenuItem addMenu = menu.getItem(0);
        addMenu.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menu) {
        // The editor opens with no address extra, unlike onEditClick, which passes the chosen
        // ShippingAddress under "extra_shipping_address".
        Intent intent = new Intent(this, EditShippingAddressActivity.class);
        startActivityForResult(intent, 0);
        return super.onOptionsItemSelected(menu);
    }

    @Override
    public void onEditClick(int position) {
        // -1 means the row has no position, for example while it is being removed.
        if (position == -1) {
            return;
        }
        Intent intent = new Intent(this, EditShippingAddressActivity.class);
        intent.putExtra("extra_shipping_address",
                addressList.get(position));
        startActivityForResult(intent, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Add and edit both use request code 0, so a successful save from either shows the same
        // toast; the list itself is refreshed by onStart, not here.
        if (resultCode == RESULT_OK && requestCode == 0) {
            ToastUtils3.show(this, R.string.shipping_address_save_address_success);
        }
    }
}
