/*
 * Shows a list of deduction entries loaded from a remote service, with an empty-state view when
 * the server sends a no-item record. Creation builds the views and fires the page request. The
 * request callbacks show progress, render the page or an error view, and hide progress again.
 * Tapping an item row opens a detail screen for result, and a matching result code reloads the
 * list. Every method first asks PatchProxy whether to reroute the call and skips its own body if
 * so.
 */
package com.meituan.android.payaccount.deductpay;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.android.payaccount.R;
import com.meituan.android.payaccount.deductpay.bean.DeductInfo;
import com.meituan.android.payaccount.deductpay.bean.DeductItemInfo;
import com.meituan.android.payaccount.deductpay.bean.DeductPage;
import com.meituan.android.payaccount.retrofit.PayAccountRetrofitService;
import com.meituan.android.paybase.common.activity.PayBaseActivity;
import com.meituan.android.paybase.common.analyse.AnalyseUtils;
import com.meituan.android.paybase.retrofit.RetrofitCallback;
import com.meituan.android.paybase.utils.SettingItemData;
import com.meituan.android.paybase.widgets.error.ErrorView;
import com.meituan.android.paycommon.lib.retrofit.RetrofitManager;
import com.meituan.android.paycommon.lib.utils.ImageUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Serves as its own request callback, error-view retry listener and progress-dialog cancel
 * listener, so all network, retry and cancel events arrive back in this class.
 */
public class DeductActivity extends PayBaseActivity implements DialogInterface.OnCancelListener, RetrofitCallback, ErrorView.RetryListener {
    /**
     * Every method passes this field to PatchProxy.isSupport; when that reports support, the call
     * goes through accessDispatch instead of the normal body.
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Request code given to createService and checked in the success and error callbacks, so only
     * the page load updates the layout.
     */
    public static final int DEDUCT_PAGE_REQUEST = 7854;
    /**
     * Request code used when starting the detail screen; onActivityResult does not check it and
     * reacts only to the result code.
     */
    public static final int DEDUCT_DETAIL_REQUEST = 31523;

    /**
     * Same literal that getPageKey returns.
     */
    public static final String pageKey = "c_fc9tkj0w";
    /**
     * Container for the loaded content; hidden until a load succeeds and gone after a failed one.
     */
    private RelativeLayout networkNormalPage;
    private ListView deductList;
    /**
     * Empty-state view shown in place of the list when the page carries a no-item record.
     */
    private View noItemView;

    public DeductActivity() {
        // The constructor has no body of its own, so dispatching here leaves nothing else to skip.
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "823c1b5fe6123e37a48ce692a7d91b8b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "823c1b5fe6123e37a48ce692a7d91b8b", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The return matters: without it the normal setup would run a second time after a
        // dispatched call.
        if (PatchProxy.isSupport(new Object[]{bundle}, this, quickRedirect, false, "7e45fa436ec36509bcd9ec000651e775", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, quickRedirect, false, "7e45fa436ec36509bcd9ec000651e775", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        // The action bar may be missing, so the title is set only when one exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.payaccount_deduct_page);
        }
        // Views must exist before the request is fired, because the callbacks write to
        // networkNormalPage, deductList and noItemView.
        initViews();
        requestDeductPage();
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "8511b991d8b62c73134e44745878b206", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "8511b991d8b62c73134e44745878b206", new Class[0], Void.TYPE);
            return;
        }
        setContentView(R.layout.payaccount_deduct_page);
        this.networkNormalPage = (RelativeLayout) findViewById(R.id.deduct_network_normal_page);
        // INVISIBLE rather than GONE keeps the content's layout space while the first load is
        // pending.
        this.networkNormalPage.setVisibility(View.INVISIBLE);
        this.deductList = (ListView) findViewById(R.id.deduct_list);
        this.noItemView = findViewById(R.id.deduct_no_item);
        // Cancelling the progress dialog reaches onCancel, which leaves the screen.
        if (getProgressDialog() != null) {
            getProgressDialog().setOnCancelListener(this);
        }
    }

    private void requestDeductPage() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "b8ecb634f8575dd7225384105680f78c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "b8ecb634f8575dd7225384105680f78c", new Class[0], Void.TYPE);
        } else {
            // createService registers this activity with DEDUCT_PAGE_REQUEST, so onRequestStarted,
            // onRequestSuccess or onRequestError, and onRequestFinished receive that code for this
            // call.
            RetrofitManager.getInstance().createService(PayAccountRetrofitService.class, this, DEDUCT_PAGE_REQUEST).getDeductPayPage();
        }
    }

    private void showPage(DeductPage deductPage) {
        if (PatchProxy.isSupport(new Object[]{deductPage}, this, quickRedirect, false, "6dafb5e093e54e2274cf1d87714f4373", 4611686018427387904L, new Class[]{DeductPage.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{deductPage}, this, quickRedirect, false, "6dafb5e093e54e2274cf1d87714f4373", new Class[]{DeductPage.class}, Void.TYPE);
        } else if (deductPage != null) {
            // A non-null no-item record wins over any list data: the list is hidden and only the
            // icon and text that are non-empty get filled in.
            if (deductPage.getDeductInfoNoItem() != null) {
                this.deductList.setVisibility(View.GONE);
                this.noItemView.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(deductPage.getDeductInfoNoItem().getIcon())) {
                    ImageUtils.loadImage(deductPage.getDeductInfoNoItem().getIcon(), (ImageView) this.noItemView.findViewById(R.id.deduct_no_item_icon));
                }
                if (!TextUtils.isEmpty(deductPage.getDeductInfoNoItem().getText())) {
                    ((TextView) findViewById(R.id.deduct_no_item_content)).setText(deductPage.getDeductInfoNoItem().getText());
                }
                // Returning here skips adapter setup, so a page with both a no-item record and
                // entries shows only the empty state.
                return;
            }
            this.deductList.setVisibility(View.VISIBLE);
            this.noItemView.setVisibility(View.GONE);
            // A fresh adapter is built on every render, so a reload replaces the rows rather than
            // appending to them.
            DeductListAdapter deductListAdapter = new DeductListAdapter(this);
            deductListAdapter.setItems(buildItemList(deductPage));
            this.deductList.setAdapter(deductListAdapter);
            this.deductList.setOnItemClickListener((parent, view, position, id) -> onItemClicked(parent, view, position, id));
        }
    }

    private void onItemClicked(AdapterView adapterView, View view, int i, long j) {
        if (PatchProxy.isSupport(new Object[]{adapterView, view, Integer.valueOf(i), new Long(j)}, this, quickRedirect, false, "063558f609b4b189bb05ef4f467f238c", 4611686018427387904L, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{adapterView, view, Integer.valueOf(i), new Long(j)}, this, quickRedirect, false, "063558f609b4b189bb05ef4f467f238c", new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE);
        } else if (((DeductListAdapter) adapterView.getAdapter()).getItemViewType(i) == DeductListAdapter.TYPE.ITEM.ordinal()) {
            openDeductDetail((DeductItemInfo) ((DeductListAdapter) adapterView.getAdapter()).getItem(i));
        }
    }

    private void openDeductDetail(DeductItemInfo deductItemInfo) {
        if (PatchProxy.isSupport(new Object[]{deductItemInfo}, this, quickRedirect, false, "673c590c9b8f388df6da2c28998db81a", 4611686018427387904L, new Class[]{DeductItemInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{deductItemInfo}, this, quickRedirect, false, "673c590c9b8f388df6da2c28998db81a", new Class[]{DeductItemInfo.class}, Void.TYPE);
        } else if (deductItemInfo != null && deductItemInfo.getType() != null && deductItemInfo.getDeductCode() != null) {
            Intent intent = new Intent(this, DeductDetailActivity.class);
            intent.putExtra("type", deductItemInfo.getType());
            intent.putExtra("deductCode", deductItemInfo.getDeductCode());
            // Started for result so the detail screen can ask for a reload on return.
            startActivityForResult(intent, DEDUCT_DETAIL_REQUEST);
        }
    }

    /**
     * Flattens the grouped page into one row list, each group's title followed by its items. For
     * example, group A with a title and items a1, a2, plus group B with no title and item b1,
     * gives [titleA, a1, a2, b1]. Null groups and a null group list are skipped, giving an empty
     * list.
     */
    private List<Object> buildItemList(DeductPage deductPage) {
        if (PatchProxy.isSupport(new Object[]{deductPage}, this, quickRedirect, false, "70d8ecdd352a7b65d8add1a7b9d536ce", 4611686018427387904L, new Class[]{DeductPage.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{deductPage}, this, quickRedirect, false, "70d8ecdd352a7b65d8add1a7b9d536ce", new Class[]{DeductPage.class}, List.class);
        }
        ArrayList arrayList = new ArrayList();
        if (deductPage.getDeductInfoList() != null) {
            for (DeductInfo deductInfo : deductPage.getDeductInfoList()) {
                if (deductInfo != null) {
                    if (deductInfo.getDeductTitleInfo() != null) {
                        arrayList.add(deductInfo.getDeductTitleInfo());
                    }
                    // A group whose item list SettingItemData.isEmpty reports as empty adds only
                    // its title, if any.
                    if (!SettingItemData.isEmpty((Collection<?>) deductInfo.getDeductItemInfoList())) {
                        arrayList.addAll(deductInfo.getDeductItemInfoList());
                    }
                }
            }
        }
        return arrayList;
    }

    @Override // com.meituan.android.paybase.retrofit.RetrofitCallback
    public void onRequestSuccess(int i, Object obj) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), obj}, this, quickRedirect, false, "6aa836cda6c672122a656f7802194015", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i), obj}, this, quickRedirect, false, "6aa836cda6c672122a656f7802194015", new Class[]{Integer.TYPE, Object.class}, Void.TYPE);
        } else if (i == DEDUCT_PAGE_REQUEST) {
            // The content is shown and any earlier error view cleared before rendering, which
            // matters when this success follows a retry.
            this.networkNormalPage.setVisibility(View.VISIBLE);
            hideErrorView();
            showPage((DeductPage) obj);
            // The event is logged after rendering, even when the cast page is null and showPage
            // did nothing.
            AnalyseUtils.logEvent("b_vm2cosas", (Map) null);
        }
    }

    @Override // com.meituan.android.paybase.retrofit.RetrofitCallback
    public void onRequestError(int i, Exception exc) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), exc}, this, quickRedirect, false, "b126a77d23b5f081d1df1a2a2188b572", 4611686018427387904L, new Class[]{Integer.TYPE, Exception.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i), exc}, this, quickRedirect, false, "b126a77d23b5f081d1df1a2a2188b572", new Class[]{Integer.TYPE, Exception.class}, Void.TYPE);
        } else if (i == DEDUCT_PAGE_REQUEST) {
            // GONE hides the content completely so the error view stands alone; passing this makes
            // its retry button call onRetry.
            this.networkNormalPage.setVisibility(View.GONE);
            showErrorView((ErrorView.RetryListener) this);
        }
    }

    @Override // com.meituan.android.paybase.retrofit.RetrofitCallback
    public void onRequestFinished(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, quickRedirect, false, "ab60861d193e6ee44efeb1e8a8772596", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, quickRedirect, false, "ab60861d193e6ee44efeb1e8a8772596", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // Runs for every request code, success or failure, so the progress shown in
            // onRequestStarted is always closed.
            hideProgress();
        }
    }

    @Override // com.meituan.android.paybase.retrofit.RetrofitCallback
    public void onRequestStarted(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, quickRedirect, false, "859e1605b2e0114139d9acc548e6e5d6", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, quickRedirect, false, "859e1605b2e0114139d9acc548e6e5d6", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // Showing progress here covers the first load, retries and reloads after the detail
            // screen alike.
            showProgress();
        }
    }

    @Override // com.meituan.android.paybase.widgets.error.ErrorView.RetryListener
    public void onRetry() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "60835d4fd7e9e57e831404a9869691f4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "60835d4fd7e9e57e831404a9869691f4", new Class[0], Void.TYPE);
        } else {
            // Retrying repeats the same page request, so the full started, success or error,
            // finished cycle runs again.
            requestDeductPage();
        }
    }

    @Override // android.app.Activity
    public void onActivityResult(int i, int i2, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), new Integer(i2), intent}, this, quickRedirect, false, "2bea0bbac552589800a1f1c80ff9b29e", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i), new Integer(i2), intent}, this, quickRedirect, false, "2bea0bbac552589800a1f1c80ff9b29e", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        // The reload check ignores the request code, so any returning screen that sets this result
        // code triggers it.
        super.onActivityResult(i, i2, intent);
        // Result code 1316 from a returning page triggers a reload of the list
        if (i2 == 1316) {
            requestDeductPage();
        }
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public void onCancel(DialogInterface dialogInterface) {
        if (PatchProxy.isSupport(new Object[]{dialogInterface}, this, quickRedirect, false, "d29a741944c8496298e5957f5b28bd19", 4611686018427387904L, new Class[]{DialogInterface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialogInterface}, this, quickRedirect, false, "d29a741944c8496298e5957f5b28bd19", new Class[]{DialogInterface.class}, Void.TYPE);
        } else {
            // Cancelling the loading dialog is treated as leaving the screen instead of just
            // stopping the wait.
            onBackPressed();
        }
    }

    @Override // com.meituan.android.paybase.common.activity.PayBaseActivity
    public String getPageKey() {
        // Returns the literal directly rather than the pageKey field, so the two must be kept
        // equal by hand.
        return "c_fc9tkj0w";
    }
}
