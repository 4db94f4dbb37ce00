/*
 * Shows the signed-in user's shipping addresses in a RecyclerView and lets the user add, edit and
 * delete them. Each onStart reloads the list through requestAddressList, which refills addressList
 * in place and sets the view state: loading, content, empty or error. onStop cancels that request.
 * Row clicks from AddressAdapter arrive through onEditClick and onDeleteClick; a delete goes
 * through a confirm dialog to deleteAddress, which removes the row only after the server call
 * succeeds. Most methods first ask PatchProxy whether a replacement is registered in
 * changeQuickRedirect and, if so, run that instead of their own body.
 */
package com.meituan.retail.c.android.mine.components.address;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.meituan.retail.android.network.call.ApiCall;
import com.meituan.retail.c.android.account.RetailAccountManager;
import com.meituan.retail.c.android.mine.R;
import com.meituan.retail.c.android.mine.api.AddressApi;
import com.meituan.retail.c.android.mine.api.MineApiManager;
import com.meituan.retail.c.android.mine.model.address.AddressResponse;
import com.meituan.retail.c.android.mine.model.address.UserShippingAddressList;
import com.meituan.retail.c.android.mine.subscriber.ApiSubscriber;
import com.meituan.retail.c.android.model.base.ApiResponse;
import com.meituan.retail.c.android.model.base.BaseResponse;
import com.meituan.retail.c.android.network.ApiError;
import com.meituan.retail.c.android.network.callback.ResponseCallback;
import com.meituan.retail.c.android.poi.cache.PoiCacheManager;
import com.meituan.retail.c.android.poi.model.ShippingAddress;
import com.meituan.retail.c.android.ui.base.ActionBarConfig;
import com.meituan.retail.c.android.ui.base.RetailBaseActivity;
import com.meituan.retail.client.android.utils.CollectionUtils;
import com.meituan.retail.c.android.widget.ToastUtils2;
import com.meituan.retail.c.android.widget.dialog.AlertDialogBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class MyShippingAddressActivity extends RetailBaseActivity implements AddressAdapter.OnDeleteListener, AddressAdapter.OnEditListener {
    /**
     * Static hook read by every PatchProxy.isSupport guard below. When it supplies a handler for a
     * method, accessDispatch runs that handler with the same arguments, and the method returns its
     * result without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept so onStop can cancel an outstanding list request. requestAddressList replaces it on
     * each call, and onStop clears it to null.
     */
    private ApiCall<ApiResponse<UserShippingAddressList, BaseResponse>> addressRequest;
    /**
     * Rows shown by the adapter. This object is handed to AddressAdapter in initViews, so reloads
     * and deletes mutate it in place and then notify the adapter rather than assigning a new list.
     * Positions reported by the adapter index into it.
     */
    private List<ShippingAddress> addressList = new ArrayList<>();
    private RecyclerView recyclerView;
    /**
     * Used for both the add and the edit launches, so onActivityResult cannot tell them apart and
     * shows the same success toast for both.
     */
    private static final int REQUEST_CODE = 0;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "0195ee3ade6dcf6fab6641c1809d9a29", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "0195ee3ade6dcf6fab6641c1809d9a29", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);

        // Runs in onCreate, before onStart issues the first request, so recyclerView is set by the
        // time response callbacks call getAdapter().
        initViews();
    }

    @Override
    public View createContentView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "060f53a2aae779525d6f3ae4d394911a", 4611686018427387904L, new Class[0], View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "060f53a2aae779525d6f3ae4d394911a", new Class[0], View.class);
        }

        // Inflated with a null parent, so the layout is not attached to anything here.
        return View.inflate(this, R.layout.mine_activity_my_shipping_address, null);
    }

    @NonNull
    @Override
    public String getPageName() {
        return "c_2tcclvl";
    }

    @Override
    public void loadData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "37e22c65f487218c4411969cdef8276e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "37e22c65f487218c4411969cdef8276e", new Class[0], Void.TYPE);
            return;
        }

        // The only path to a list load. Since onStart calls this, the list is fetched again every
        // time the screen becomes visible, including on return from the editor.
        requestAddressList();
    }

    @Override
    public View createEmptyView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "066e2f2547276e2dccdca80251ce636d", 4611686018427387904L, new Class[0], View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "066e2f2547276e2dccdca80251ce636d", new Class[0], View.class);
        }

        return View.inflate(this, R.layout.mine_view_empty_shipping_address, null);
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "22abac57ea0a293fa768354f2cea1ef4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "22abac57ea0a293fa768354f2cea1ef4", new Class[0], Void.TYPE);
            return;
        }

        super.onStart();
        // The reload comes after super.onStart, so each return to this screen, such as back from
        // EditShippingAddressActivity, shows the server's current list. onActivityResult does not
        // reload.
        loadData();
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1ef2c1718000e814302ea5e7fda7b5fd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1ef2c1718000e814302ea5e7fda7b5fd", new Class[0], Void.TYPE);
            return;
        }

        super.onStop();
        // Cancelling here keeps a late response from updating views while the activity is stopped.
        // Nulling the field makes a second onStop do nothing, and the next onStart issues a new
        // request.
        if (addressRequest != null) {
            addressRequest.cancel();
            addressRequest = null;
        }
    }

    /**
     * 获取地址列表
     */
    private void requestAddressList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dca34231210c5c3664e90352cc2ddde0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dca34231210c5c3664e90352cc2ddde0", new Class[0], Void.TYPE);
            return;
        }

        RetailAccountManager accountManager = RetailAccountManager.getInstance();
        // When the user is not logged in, this starts login and returns without changing the view
        // state or making a request. The next onStart after login tries again.
        if (!accountManager.isLogin()) {
            accountManager.login();
            return;
        }
        // 0: loading
        setViewState(0);
        // The call is stored in the field before execute, so onStop can reach it while it is still
        // pending.
        addressRequest = MineApiManager.getInstance().create(AddressApi.class).getAddressList().withCallback(new ResponseCallback<UserShippingAddressList>() {
            @Override
            public void onResponse(@Nullable final UserShippingAddressList addressList) {
                handleAddressList(addressList);
            }

            /**
             * 处理地址
             *
             * @param addressList 地址列表
             */
            public void handleAddressList(@Nullable final UserShippingAddressList addressList) {
                if (PatchProxy.isSupport(new Object[]{addressList}, this, changeQuickRedirect, false, "d70fbdd6defb0212fd389e1a216ea07a", 4611686018427387904L, new Class[]{UserShippingAddressList.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{addressList}, this, changeQuickRedirect, false, "d70fbdd6defb0212fd389e1a216ea07a", new Class[]{UserShippingAddressList.class}, Void.TYPE);
                    return;
                }

                // A null body is treated like a failed request, but only this path shows the
                // load-failed toast. onError below sets the error state silently.
                if (addressList == null) {
                    // 3: error
                    setViewState(3);
                    ToastUtils2.show(R.string.app_loading_data_failed);
                } else {
                    // Cleared before refilling, so repeated loads from onStart replace the rows
                    // rather than append to them. An empty or missing server list therefore leaves
                    // the adapter with zero rows in state 2.
                    MyShippingAddressActivity.this.addressList.clear();
                    if (CollectionUtils.isEmpty(addressList.shippingAddressList)) {
                        // 2: empty
                        setViewState(2);
                    } else {
                        // 1: content
                        setViewState(1);
                        MyShippingAddressActivity.this.addressList.addAll(addressList.shippingAddressList);
                    }
                    // A full refresh, because the whole list may have changed. It runs for both
                    // the empty and the content case.
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
            }

            @Override
            public void onError(@NonNull final ApiError error) {
                if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "3eeb740674b275615615b0d88cb581ed", 4611686018427387904L, new Class[]{ApiError.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "3eeb740674b275615615b0d88cb581ed", new Class[]{ApiError.class}, Void.TYPE);
                    return;
                }

                // Error state with no toast. addressList is not cleared here, so it keeps whatever
                // rows it held before.
                setViewState(3);
            }
        });
        addressRequest.execute();
    }

    @Override
    public void configureTitleBar(final ActionBarConfig actionBarConfig) {
        if (PatchProxy.isSupport(new Object[]{actionBarConfig}, this, changeQuickRedirect, false, "1a418e62a7572dde8de98ef6baab3578", 4611686018427387904L, new Class[]{ActionBarConfig.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{actionBarConfig}, this, changeQuickRedirect, false, "1a418e62a7572dde8de98ef6baab3578", new Class[]{ActionBarConfig.class}, Void.TYPE);
            return;
        }

        actionBarConfig.setTitle(R.string.my_shipping_address_title).setShowBack(true);
    }

    /**
     * 初始化view
     */
    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c4e32717ed21ce70f150d84fae188bb2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c4e32717ed21ce70f150d84fae188bb2", new Class[0], Void.TYPE);
            return;
        }

        // A vertical list backed by addressList. The activity registers itself as the handler for
        // both row actions.
        recyclerView = (RecyclerView) findViewById(R.id.rv_my_shipping_address);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        final AddressAdapter adapter = new AddressAdapter(addressList);
        adapter.setOnDeleteListener((AddressAdapter.OnDeleteListener) this);
        adapter.setOnEditListener((AddressAdapter.OnEditListener) this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 处理删除收货地址
     *
     * @param position 位置
     */
    @Override
    public void onDeleteClick(final int position) {
        if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, false, "03a9965f0e4a5ef0887589bb87715a39", 4611686018427387904L, new Class[]{int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, false, "03a9965f0e4a5ef0887589bb87715a39", new Class[]{int.class}, Void.TYPE);
            return;
        }

        // -1 marks a row without a valid adapter position, so there is nothing to delete. Any
        // other value is used directly as an index into addressList.
        if (-1 == position) {
            return;
        }

        showDeleteDialog(position);
    }

    /**
     * 显示删除地址对话框
     *
     * @param position 位置
     */
    private void showDeleteDialog(final int position) {
        if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, false, "13d7c74c865fedd8baecf7d1fedd192f", 4611686018427387904L, new Class[]{int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, false, "13d7c74c865fedd8baecf7d1fedd192f", new Class[]{int.class}, Void.TYPE);
            return;
        }

        final AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(this);
        // The cancel button has no listener, and setCanceledOnTouchOutside lets a tap outside
        // dismiss the dialog too; neither path calls the server. The position is captured when the
        // dialog opens and is used unchanged after confirmation.
        dialogBuilder.setMessage(R.string.my_shipping_address_delete_address_msg)
                .setNegativeButton(R.string.my_shipping_address_cancel_delete, null)
                .setPositiveButton(R.string.my_shipping_address_confirm_delete, (dialogInterface, which) -> confirmDelete(position, dialogInterface, which));
        final Dialog dialog = dialogBuilder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Bridges the dialog's click-listener shape to deleteAddress. The dialog and the clicked
     * button index are accepted but not used.
     */
    private void confirmDelete(final int position, final DialogInterface dialog, final int current) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(position), dialog, Integer.valueOf(current)}, this, changeQuickRedirect, false, "f34dc7696052a77bfcb64fd2b92d45f6", 4611686018427387904L, new Class[]{int.class, DialogInterface.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(position), dialog, Integer.valueOf(current)}, this, changeQuickRedirect, false, "f34dc7696052a77bfcb64fd2b92d45f6", new Class[]{int.class, DialogInterface.class, int.class}, Void.TYPE);
            return;
        }

        deleteAddress(position);
    }

    /**
     * 删除地址
     *
     * @param position 位置
     */
    private void deleteAddress(final int position) {
        if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, false, "fbbbf837eb2005520a89087428681f2b", 4611686018427387904L, new Class[]{int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, false, "fbbbf837eb2005520a89087428681f2b", new Class[]{int.class}, Void.TYPE);
            return;
        }

        // The address is read before the request, and its id is sent as an int. The local row
        // stays until the server confirms, so a failed delete leaves the list as it was.
        final ShippingAddress address = addressList.get(position);
        MineApiManager.getInstance().create(AddressApi.class)
                .deleteAddress(address.id.intValue())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<AddressResponse, BaseResponse>(MyShippingAddressActivity.this) {
                    @Override
                    public void onSuccess(final AddressResponse result) {
                        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "43ba260d2416e3cf133329241972a93f", 4611686018427387904L, new Class[]{AddressResponse.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "43ba260d2416e3cf133329241972a93f", new Class[]{AddressResponse.class}, Void.TYPE);
                            return;
                        }

                        // Removal uses the captured position, and notifyItemRemoved updates just
                        // that row. For example, with three addresses and position 1, the list
                        // shrinks to two and only row 1 leaves the screen. Deleting the only
                        // address empties the list and switches to state 2.
                        addressList.remove(position);
                        recyclerView.getAdapter().notifyItemRemoved(position);
                        if (addressList.isEmpty()) {
                            setViewState(2);
                        }
                        // Called after every successful delete, whether or not the list became
                        // empty.
                        PoiCacheManager.refresh();
                    }

                    @Override
                    public void onError(final ApiError error) {
                        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "d623278659d90f5a744776abc6c20feb", 4611686018427387904L, new Class[]{ApiError.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "d623278659d90f5a744776abc6c20feb", new Class[]{ApiError.class}, Void.TYPE);
                            return;
                        }

                        // Failure only shows a toast. addressList and the adapter are untouched.
                        ToastUtils2.show(R.string.my_shipping_address_delete_failed);
                    }
                });
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        if (PatchProxy.isSupport(new Object[]{menu}, this, changeQuickRedirect, false, "5613adf91aba98d03ca522d5f4c8c662", 4611686018427387904L, new Class[]{Menu.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{menu}, this, changeQuickRedirect, false, "5613adf91aba98d03ca522d5f4c8c662", new Class[]{Menu.class}, Boolean.TYPE);
        }

        // A single text item is added before calling super, and getItem(0) picks it up when the
        // menu was empty beforehand. SHOW_AS_ACTION_ALWAYS keeps it in the action bar instead of
        // the overflow menu.
        menu.add(R.string.my_shipping_address_menu_add_address);
        menu.getItem(0).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "ab9ad2734759839761ac5e7f975bf94d", 4611686018427387904L, new Class[]{MenuItem.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "ab9ad2734759839761ac5e7f975bf94d", new Class[]{MenuItem.class}, Boolean.TYPE);
        }

        // Starts the editor with no extras, unlike onEditClick, which adds extra_shipping_address.
        startActivityForResult(new Intent(this, EditShippingAddressActivity.class), REQUEST_CODE);

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onEditClick(final int position) {
        if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, false, "c21aaa1ed559c85fb94df8ead42aebc1", 4611686018427387904L, new Class[]{int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, false, "c21aaa1ed559c85fb94df8ead42aebc1", new Class[]{int.class}, Void.TYPE);
            return;
        }

        // -1 means the row has no position, for example while it is being removed, so there is
        // nothing to edit.
        if (-1 == position) {
            return;
        }

        final Intent intent = new Intent(this, EditShippingAddressActivity.class);
        // Passes the ShippingAddress at this position under extra_shipping_address. The add launch
        // in onOptionsItemSelected sends no extra at all.
        intent.putExtra("extra_shipping_address", addressList.get(position));
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (PatchProxy.isSupport(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, "0842e655508359d201aafd57bfc07553", 4611686018427387904L, new Class[]{int.class, int.class, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, "0842e655508359d201aafd57bfc07553", new Class[]{int.class, int.class, Intent.class}, Void.TYPE);
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 0 shows the save toast; a canceled edit shows nothing.
        // The list itself is refreshed by onStart on return, not here.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE) {
            ToastUtils2.show(this, R.string.shipping_address_save_address_success);
        }
    }
}
