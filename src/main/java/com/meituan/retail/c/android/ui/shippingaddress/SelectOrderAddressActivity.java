/*
 * Lets the user pick a delivery address for an order from the addresses saved for the current POI,
 * and returns the choice to the calling screen as an activity result. Each time the screen starts
 * it fetches the list, clears and refills the shared addresses list in place, moves the previously
 * chosen address to the top, and refreshes the adapter, which holds that same list. The adapter
 * reports select, edit and delete actions back through the three listener interfaces. Selecting an
 * address, saving a new one, or pressing back all end with finishWithAddress or
 * finishWithoutSelection. Every method first hands the call to PatchProxy.accessDispatch when
 * PatchProxy.isSupport reports a redirect on quickRedirect, skipping its own body.
 */
package com.meituan.retail.c.android.ui.shippingaddress;

import android.app.Activity;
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
import com.meituan.retail.customer.android.app.AppSession;
import com.meituan.retail.c.android.model.base.BaseResponse;
import com.meituan.retail.c.android.model.shippingaddress.AddressIdEntry;
import com.meituan.retail.c.android.model.shippingaddress.ShippingAddress;
import com.meituan.retail.c.android.model.shippingaddress.UserShippingAddressList;
import com.meituan.retail.c.android.network.ActivityMutationSubscriber;
import com.meituan.retail.c.android.network.ApiCallback;
import com.meituan.retail.c.android.network.ApiClient;
import com.meituan.retail.c.android.network.ApiError;
import com.meituan.retail.c.android.network.api.IAddressService;
import com.meituan.retail.c.android.ui.base.RetailBaseActivity;
import com.meituan.retail.c.android.ui.base.TitleBarBuilder;
import com.meituan.retail.android.utils.CollectionUtils;
import com.meituan.retail.android.utils.ToastUtils3;
import com.meituan.retail.c.android.widget.AlertDialogBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Serves as the adapter's listener for item select, edit and delete callbacks; the same instance
 * is passed to all three setters in setupRecyclerView.
 */
public class SelectOrderAddressActivity extends RetailBaseActivity implements ShippingAddressAdapter.OnItemDeleteListener, ShippingAddressAdapter.OnDeleteListener, ShippingAddressAdapter.OnEditListener {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Result extra holding the chosen ShippingAddress; finishWithoutSelection leaves it out, so
     * callers can tell a choice from none by its absence.
     */
    public static final String EXTRA_SELECTED_ORDER_ADDRESS = "extra_selected_order_address";
    /**
     * Input extra written by launch and read once in readIntentExtras.
     */
    public static final String EXTRA_LAST_SELECTED_ORDER_ADDRESS_ID = "extra_last_selected_order_address_id";
    /**
     * Same value as the literal request code passed to startForPoiResult and matched in
     * onActivityResult.
     */
    private static final int REQUEST_ADD_ADDRESS = 1;
    /**
     * Same value as the literal request code passed by onEditItem and matched in onActivityResult.
     */
    private static final int REQUEST_EDIT_ADDRESS = 0;
    private ShippingAddressAdapter adapter;
    /**
     * Id of the address chosen last time, or -1 when the extra is absent; used to reorder the
     * loaded list and to decide whether a selection counts as a change.
     */
    private int lastSelectedAddressId;
    /**
     * Owned by the activity but handed to the adapter by reference, so every change here must be
     * followed by an adapter notify call to keep rows and indices in step.
     */
    private List<ShippingAddress> addresses;

    public SelectOrderAddressActivity() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "ae860f43ad3e0f0f8721d77eed1cd940", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "ae860f43ad3e0f0f8721d77eed1cd940", new Class[0], Void.TYPE);
            return;
        }
        // Created here rather than in onCreate so the list exists before setupRecyclerView gives
        // it to the adapter.
        this.addresses = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, quickRedirect, false, "07011f2f8b06a19e397a4e370bff4ce0", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, quickRedirect, false, "07011f2f8b06a19e397a4e370bff4ce0", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // The list view is looked up by id afterwards, so the base onCreate has to run first.
        super.onCreate(bundle);
        setupRecyclerView();
        // Reading the extra in onCreate is early enough: the first load is started from onStart,
        // which follows onCreate.
        readIntentExtras();
    }

    private void readIntentExtras() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "ef1d5b69d287b61f09a47debc18c0c6a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "ef1d5b69d287b61f09a47debc18c0c6a", new Class[0], Void.TYPE);
        } else {
            // With no extra, -1 is stored, and the reorder loop in loadAddresses then finds no
            // match unless an address happens to have id -1.
            this.lastSelectedAddressId = getIntent().getIntExtra(EXTRA_LAST_SELECTED_ORDER_ADDRESS_ID, -1);
        }
    }

    @Override
    public View getContentView() {
        // Inflated with a null parent; its rv_shipping_address view is what setupRecyclerView
        // looks up.
        return PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "3fa6f879ecd6309c4d866cb4716f8453", 4611686018427387904L, new Class[0], View.class) ? (View) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "3fa6f879ecd6309c4d866cb4716f8453", new Class[0], View.class) : View.inflate(this, R.layout.activity_select_order_address, null);
    }

    @Override
    public void loadData() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "086a001eb5aa727a897ae2415351a05c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "086a001eb5aa727a897ae2415351a05c", new Class[0], Void.TYPE);
        } else {
            // Delegates to loadAddresses; onStart calls this, so each return to the screen reloads
            // the list.
            loadAddresses();
        }
    }

    @Override
    public View createEmptyView() {
        // Layout used for the empty state.
        return PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "91e1eae5831e9649f11f253e4729e08c", 4611686018427387904L, new Class[0], View.class) ? (View) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "91e1eae5831e9649f11f253e4729e08c", new Class[0], View.class) : View.inflate(this, R.layout.view_empty_shipping_address, null);
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "3ce232bc967e10917176763050315f3f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "3ce232bc967e10917176763050315f3f", new Class[0], Void.TYPE);
            return;
        }
        super.onStart();
        // Reloading on every start picks up addresses changed in the edit screen, which reports
        // back only a toast-worthy result and no data for edits.
        loadData();
    }

    @Override
    public void onBackPressed() {
        // Back does not call super.onBackPressed; the screen always finishes through one of the
        // two finish helpers, both with result -1 (RESULT_OK). Because loadAddresses moves the
        // last selected address to index 0, that address wins here whenever it is deliverable.
        // Example: list [B(isDispatch 0), A(isDispatch 1)] returns A; if no entry has isDispatch
        // 1, or nothing has loaded yet, the result carries no address extra.
        if (!PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "88ad35bc50035e65ca5698dcf6a45555", 4611686018427387904L, new Class[0], Void.TYPE)) {
            // Return the first deliverable address, if there is one
            Iterator<ShippingAddress> it = this.addresses.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                ShippingAddress next = it.next();
                if (next.isDispatch == 1) {
                    finishWithAddress(next);
                    return;
                }
            }
            // No deliverable address was found, including when the list is empty.
            finishWithoutSelection();
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "88ad35bc50035e65ca5698dcf6a45555", new Class[0], Void.TYPE);
    }

    private void loadAddresses() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "9986396c8a68db06e8ebaaa1a6e1e527", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "9986396c8a68db06e8ebaaa1a6e1e527", new Class[0], Void.TYPE);
            return;
        }
        // Shown while the request is in flight; the success and failure callbacks switch to state
        // 1, 2 or 3.
        showState(0);
        // The request is bound until ACTIVITY STOP, so a response that arrives after the screen
        // stops is dropped; the next onStart issues a fresh request. Results are delivered on the
        // main thread because the callback mutates the adapter's list.
        ApiClient.getInstance().create(IAddressService.class).getUserShippingAddressListByPoiId(AppSession.getInstance().getPoiId()).observeOn(AndroidSchedulers.mainThread()).compose(bindUntilEvent(ActivityEvent.STOP)).subscribe(new ApiCallback<UserShippingAddressList, BaseResponse>() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void onSuccess(UserShippingAddressList userShippingAddressList) {
                // i is the scan index; selectedPosition stays 0 only when the last selected
                // address is found and moved to the front.
                int i = 0;
                int selectedPosition = 0;
                if (PatchProxy.isSupport(new Object[]{userShippingAddressList}, this, quickRedirect, false, "05f38bc28c6b6655e284d795f710d2a6", 4611686018427387904L, new Class[]{UserShippingAddressList.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{userShippingAddressList}, this, quickRedirect, false, "05f38bc28c6b6655e284d795f710d2a6", new Class[]{UserShippingAddressList.class}, Void.TYPE);
                } else if (userShippingAddressList == null) {
                    // A null body is treated like a failure, and the previous list and adapter
                    // contents are left as they were.
                    SelectOrderAddressActivity.this.showState(3);
                } else {
                    // Cleared in place rather than replaced, because the adapter holds this exact
                    // list object.
                    SelectOrderAddressActivity.this.addresses.clear();
                    if (CollectionUtils.isEmpty(userShippingAddressList.shippingAddressList)) {
                        SelectOrderAddressActivity.this.showState(2);
                        // No rows, so no row is marked as selected.
                        selectedPosition = -1;
                    } else {
                        SelectOrderAddressActivity.this.showState(1);
                        SelectOrderAddressActivity.this.addresses.addAll(userShippingAddressList.shippingAddressList);
                        int size = SelectOrderAddressActivity.this.addresses.size();
                        // Move the last selected address to the top and select it
                        while (true) {
                            // Reaching the end without a match leaves no row selected.
                            if (i >= size) {
                                selectedPosition = -1;
                                break;
                            }
                            ShippingAddress shippingAddress = SelectOrderAddressActivity.this.addresses.get(i);
                            // Example: ids [5, 7, 9] with lastSelectedAddressId 7 match at i = 1;
                            // the list becomes [7, 5, 9] and selectedPosition stays 0.
                            if (shippingAddress.id.intValue() == SelectOrderAddressActivity.this.lastSelectedAddressId) {
                                // Removing before inserting at 0 keeps exactly one copy of the
                                // address; the loop stops at the first match.
                                SelectOrderAddressActivity.this.addresses.remove(i);
                                SelectOrderAddressActivity.this.addresses.add(0, shippingAddress);
                                break;
                            }
                            i++;
                        }
                    }
                    SelectOrderAddressActivity.this.adapter.setSelectedPosition(selectedPosition);
                    // A full refresh is needed because the whole list was replaced and possibly
                    // reordered.
                    SelectOrderAddressActivity.this.adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(ApiError apiError) {
                if (PatchProxy.isSupport(new Object[]{apiError}, this, quickRedirect, false, "43eb8fbb5fe42d890e6f11c93afff8ad", 4611686018427387904L, new Class[]{ApiError.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{apiError}, this, quickRedirect, false, "43eb8fbb5fe42d890e6f11c93afff8ad", new Class[]{ApiError.class}, Void.TYPE);
                } else {
                    // Same state as a null response; the current list is kept.
                    SelectOrderAddressActivity.this.showState(3);
                }
            }
        });
    }

    @Override
    public void setupTitleBar(TitleBarBuilder titleBarBuilder) {
        if (PatchProxy.isSupport(new Object[]{titleBarBuilder}, this, quickRedirect, false, "bf2d569c87a872ea610ab59afb6d825a", 4611686018427387904L, new Class[]{TitleBarBuilder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{titleBarBuilder}, this, quickRedirect, false, "bf2d569c87a872ea610ab59afb6d825a", new Class[]{TitleBarBuilder.class}, Void.TYPE);
        } else {
            titleBarBuilder.setTitle(R.string.shipping_address_title_select_address).setShowBack(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (PatchProxy.isSupport(new Object[]{menu}, this, quickRedirect, false, "f89d47075b71c87cd946abf4c2ed1ae5", 4611686018427387904L, new Class[]{Menu.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{menu}, this, quickRedirect, false, "f89d47075b71c87cd946abf4c2ed1ae5", new Class[]{Menu.class}, Boolean.TYPE)).booleanValue();
        }
        menu.add(R.string.shipping_address_add_address);
        // Flag value 2 is MenuItem.SHOW_AS_ACTION_ALWAYS, so the add action appears in the bar
        // rather than in the overflow menu.
        menu.getItem(0).setShowAsActionFlags(2);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The menu holds a single item, so any selection is treated as the add action without checking
     * its id.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (PatchProxy.isSupport(new Object[]{menuItem}, this, quickRedirect, false, "e0de1297ffe90f9de45b4414b13d982d", 4611686018427387904L, new Class[]{MenuItem.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{menuItem}, this, quickRedirect, false, "e0de1297ffe90f9de45b4414b13d982d", new Class[]{MenuItem.class}, Boolean.TYPE)).booleanValue();
        }
        AddressTracker.reportAddAddress();
        // Request code 1 routes the result to the add branch of onActivityResult.
        EditShippingAddressActivity.startForPoiResult(this, AppSession.getInstance().getPoiId(), 1);
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), new Integer(i2), intent}, this, quickRedirect, false, "63dd42048b0029a39f2272791cf65b3c", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i), new Integer(i2), intent}, this, quickRedirect, false, "63dd42048b0029a39f2272791cf65b3c", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        super.onActivityResult(i, i2, intent);
        // Only RESULT_OK (-1) is acted on; cancelled add or edit screens change nothing here.
        if (i2 == -1) {
            if (i == 1) {
                ToastUtils3.show(this, R.string.shipping_address_save_address_success);
                // A newly saved address ends this screen at once and is returned to the caller,
                // read from the same extra key that onEditItem writes; this path makes no
                // isDispatch check.
                finishWithAddress((ShippingAddress) intent.getSerializableExtra("extra_shipping_address"));
            } else if (i == 0) {
                // After an edit, only the toast is shown; the updated data comes from the reload
                // in onStart.
                ToastUtils3.show(this, R.string.shipping_address_save_address_success);
            }
        }
    }

    private void setupRecyclerView() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "1da3cc4d20bc5c9bd78a2863e0503dd5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "1da3cc4d20bc5c9bd78a2863e0503dd5", new Class[0], Void.TYPE);
            return;
        }
        // The adapter receives the activity's own list, so later clear, add and remove calls on
        // addresses are what it displays.
        this.adapter = new ShippingAddressAdapter(this.addresses);
        this.adapter.setOnItemDeleteListener((ShippingAddressAdapter.OnItemDeleteListener) this);
        this.adapter.setOnEditListener((ShippingAddressAdapter.OnEditListener) this);
        this.adapter.setOnDeleteListener((ShippingAddressAdapter.OnDeleteListener) this);
        // Select mode makes taps report through onSelectItem rather than opening an editor.
        this.adapter.enterSelectMode();
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_shipping_address);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(this.adapter);
    }

    private void finishWithAddress(@NonNull ShippingAddress shippingAddress) {
        if (PatchProxy.isSupport(new Object[]{shippingAddress}, this, quickRedirect, false, "6e7db6545a98f1b9a631535202e9e7bd", 4611686018427387904L, new Class[]{ShippingAddress.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{shippingAddress}, this, quickRedirect, false, "6e7db6545a98f1b9a631535202e9e7bd", new Class[]{ShippingAddress.class}, Void.TYPE);
            return;
        }
        Intent intent = new Intent();
        intent.putExtra(EXTRA_SELECTED_ORDER_ADDRESS, shippingAddress);
        // -1 is Activity.RESULT_OK; the address travels as a Serializable extra under
        // EXTRA_SELECTED_ORDER_ADDRESS.
        setResult(-1, intent);
        finish();
    }

    private void finishWithoutSelection() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "e9db0f19c1b1f2af1dd8944ec7cbc65b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "e9db0f19c1b1f2af1dd8944ec7cbc65b", new Class[0], Void.TYPE);
            return;
        }
        // Also RESULT_OK, but with an empty Intent, so the caller must check for the missing extra
        // rather than the result code.
        setResult(-1, new Intent());
        finish();
    }

    @Override
    public void onDeleteItem(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, quickRedirect, false, "f7e903b9017b29ac7f7ee65bc897736d", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, quickRedirect, false, "f7e903b9017b29ac7f7ee65bc897736d", new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (i != -1) {
            // -1 marks an item with no position and is ignored; any other index goes to
            // confirmation before anything is deleted.
            showDeleteDialog(i);
        }
    }

    private void showDeleteDialog(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, quickRedirect, false, "3b728683a7ed7d4833c6621097f8022f", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, quickRedirect, false, "3b728683a7ed7d4833c6621097f8022f", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(this);
        // Only the confirm button has an action; the index i captured here is used later both for
        // the request and for removing the row.
        alertDialogBuilder.setMessage(R.string.my_shipping_address_delete_address_msg).setNegativeButton(R.string.my_shipping_address_cancel_delete, null).setPositiveButton(R.string.my_shipping_address_confirm_delete, (dialogInterface, which) -> onDeleteConfirmed(i, dialogInterface, which));
        Dialog dialog = alertDialogBuilder.create();
        // Touching outside closes the dialog without deleting.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void onDeleteConfirmed(int i, DialogInterface dialogInterface, int i2) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), dialogInterface, new Integer(i2)}, this, quickRedirect, false, "a70691ef8977400da22b7720f9281841", 4611686018427387904L, new Class[]{Integer.TYPE, DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i), dialogInterface, new Integer(i2)}, this, quickRedirect, false, "a70691ef8977400da22b7720f9281841", new Class[]{Integer.TYPE, DialogInterface.class, Integer.TYPE}, Void.TYPE);
        } else {
            deleteAddress(i);
        }
    }

    /**
     * Sends the delete request for the address at index i, then drops that row locally once the
     * server confirms.
     */
    private void deleteAddress(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, quickRedirect, false, "43ebcdb384f1eb6d93fa7d0e4e3c219a", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, quickRedirect, false, "43ebcdb384f1eb6d93fa7d0e4e3c219a", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // The id is read when the request is made, and the subscription lives until DESTROY
            // rather than STOP, so a success arriving while the screen is stopped still updates
            // the list.
            ApiClient.getInstance().create(IAddressService.class).deleteShippingAddress(this.addresses.get(i).id.intValue()).observeOn(AndroidSchedulers.mainThread()).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new ActivityMutationSubscriber<AddressIdEntry, BaseResponse>(this) {
                public static ChangeQuickRedirect quickRedirect;

                @Override
                public void onSuccess(AddressIdEntry addressIdEntry) {
                    if (PatchProxy.isSupport(new Object[]{addressIdEntry}, this, quickRedirect, false, "bc678e693a82fb9146eb126df8b7a7c5", 4611686018427387904L, new Class[]{AddressIdEntry.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{addressIdEntry}, this, quickRedirect, false, "bc678e693a82fb9146eb126df8b7a7c5", new Class[]{AddressIdEntry.class}, Void.TYPE);
                        return;
                    }
                    // Removing from the shared list and calling notifyItemRemoved with the same
                    // index keeps the adapter's rows aligned with the data.
                    SelectOrderAddressActivity.this.addresses.remove(i);
                    SelectOrderAddressActivity.this.adapter.notifyItemRemoved(i);
                    // Deleting the last row switches to the same state as loading an empty list.
                    if (SelectOrderAddressActivity.this.addresses.isEmpty()) {
                        SelectOrderAddressActivity.this.showState(2);
                    }
                }

                @Override
                public void onFailure(ApiError apiError) {
                    if (PatchProxy.isSupport(new Object[]{apiError}, this, quickRedirect, false, "e23bf48f54f1c3208d6ae4c5397fdc35", 4611686018427387904L, new Class[]{ApiError.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{apiError}, this, quickRedirect, false, "e23bf48f54f1c3208d6ae4c5397fdc35", new Class[]{ApiError.class}, Void.TYPE);
                    } else {
                        // On failure the row stays in place; only a toast is shown.
                        ToastUtils3.show(R.string.shipping_address_delete_failed);
                    }
                }
            });
        }
    }

    @Override
    public void onSelectItem(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, quickRedirect, false, "15bcd8b099b71177d43662fb87726073", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, quickRedirect, false, "15bcd8b099b71177d43662fb87726073", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        ShippingAddress shippingAddress = this.addresses.get(i);
        // Non-deliverable addresses cannot be chosen; the screen stays open and shows a message.
        if (shippingAddress.isDispatch != 1) {
            ToastUtils3.show(R.string.pick_address_msg_not_dispatchable);
            return;
        }
        // A change is reported only when the pick differs from the address passed in through
        // launch.
        if (shippingAddress.id.intValue() != this.lastSelectedAddressId) {
            AddressTracker.reportAddressChanged();
        }
        // Returns the tapped address with RESULT_OK.
        finishWithAddress(this.addresses.get(i));
    }

    @Override
    public void onEditItem(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, quickRedirect, false, "da05410a93b824560b8421c1c2edbef9", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, quickRedirect, false, "da05410a93b824560b8421c1c2edbef9", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        AddressTracker.reportEditAddress();
        Intent intent = new Intent(this, EditShippingAddressActivity.class);
        // Passes the full address under the key the edit screen and onActivityResult both use.
        intent.putExtra("extra_shipping_address", this.addresses.get(i));
        // Request code 0 routes the result to the edit branch of onActivityResult.
        startActivityForResult(intent, 0);
    }

    /**
     * Entry point for callers: i is the previously chosen address id and i2 is the caller's own
     * request code, under which the caller later receives EXTRA_SELECTED_ORDER_ADDRESS or an empty
     * result.
     */
    public static void launch(Activity activity, int i, int i2) {
        if (!PatchProxy.isSupport(new Object[]{activity, new Integer(i), new Integer(i2)}, null, quickRedirect, true, "2994258539a4bfedbb615bf78f3250cd", 4611686018427387904L, new Class[]{Activity.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            Intent intent = new Intent(activity, SelectOrderAddressActivity.class);
            intent.putExtra(EXTRA_LAST_SELECTED_ORDER_ADDRESS_ID, i);
            activity.startActivityForResult(intent, i2);
            return;
        }
        PatchProxy.accessDispatch(new Object[]{activity, new Integer(i), new Integer(i2)}, null, quickRedirect, true, "2994258539a4bfedbb615bf78f3250cd", new Class[]{Activity.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
    }

    @Override
    @NonNull
    public String getPageCid() {
        // Returns a constant literal, so the @NonNull contract holds on every call.
        return "c_t962lpo";
    }
}
