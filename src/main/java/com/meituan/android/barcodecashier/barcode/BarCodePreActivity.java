/*
 * Transparent launcher page that reads sellerId and extraInfo from the launch URI, fetches barcode
 * page info, and then forwards to the right barcode page or closes. onCreate starts the request
 * under code 1, and the RequestCallback methods receive the reply: onRequestSucc routes through
 * dispatchPageInfo, and onRequestException shows a toast, reports a code and finishes. A progress
 * dialog is shown when the request is sent and hidden in onRequestFinal. Every path that completes
 * the request ends in finish, so this activity never stays on the back stack after routing.
 */
package com.meituan.android.barcodecashier.barcode;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.meituan.android.barcodecashier.ResourceIds;
import com.meituan.android.barcodecashier.barcode.entity.BarcodeInfoRequestBean;
import com.meituan.android.barcodecashier.barcode.entity.BarcodePageInfo;
import com.meituan.android.barcodecashier.retrofit.BarcodeRequestService;
import com.meituan.android.barcodecashier.retrofit.RequestParams;
import com.meituan.android.barcodecashier.utils.BarCodeUtils;
import com.meituan.android.paybase.common.activity.PayBaseActivity;
import com.meituan.android.paybase.common.analyse.cat.CatUploader;
import com.meituan.android.paybase.dialog.ToastUtils;
import com.meituan.android.paybase.retrofit.PayException;
import com.meituan.android.paybase.retrofit.RequestCallback;
import com.meituan.android.paycommon.lib.retrofit.PayRetrofit;
import com.meituan.android.paycommon.lib.utils.IntentUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public class BarCodePreActivity extends PayBaseActivity implements RequestCallback {
    // Robust hot-patch redirect
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Each key is used twice: to read a query parameter from the launch URI, and as the extra key
     * when forwarding to the next page.
     */
    private static final String EXTRA_INFO = "extraInfo";
    private static final String SELLER_ID = "sellerId";

    /**
     * Null when the intent has no data URI or the parameter is absent; the value goes unchanged
     * into the request bean and the forwarded intent.
     */
    private String extraInfo;
    private String sellerId;

    /**
     * Reported to CatUploader when the failure is not a PayException or the user class is
     * unrecognised; successful routing reports 200 instead.
     */
    private static final int ERROR_CODE_CLICK_CANCEL = -9753;

    @Override
    public boolean isTransparentPage() {
        // Always true; paired with the transparent window background set in onCreate.
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Object[] args = {savedInstanceState};
        ChangeQuickRedirect redirect = BarCodePreActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "e7c93ef41cb3a53653c36932c83de47f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "e7c93ef41cb3a53653c36932c83de47f");
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.LayoutRes2.barcode__layout_content);

        getSupportActionBar().hide();

        // Without a data URI both fields stay null, and the request below is still sent with them
        // unset.
        if (getIntent() != null && getIntent().getData() != null) {
            Uri data = getIntent().getData();
            extraInfo = data.getQueryParameter(EXTRA_INFO);
            sellerId = data.getQueryParameter(SELLER_ID);
        }

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // Sent before the click listener is attached; the reply arrives through this activity's
        // RequestCallback methods under request code 1.
        requestBarcodeInfo();

        FrameLayout frameLayout = (FrameLayout) findViewById(ResourceIds.IdRes2.content);
        // A tap anywhere in the content frame goes to onContentClicked, which closes the page only
        // when canFinish allows it.
        frameLayout.setOnClickListener(BarCodePreClickListener.createListener(this));

    }

    /**
     * Static so the click listener can call it with the activity; canFinish, which is not defined
     * in this class, decides whether the tap closes the page.
     */
    public static void onContentClicked(BarCodePreActivity activity, View view) {
        Object[] args = {activity, view};
        ChangeQuickRedirect redirect = BarCodePreActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "1113fd7716be4de370e78495f66d3f0b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, redirect, true, "1113fd7716be4de370e78495f66d3f0b");
            return;
        }
        if (activity.canFinish(activity)) {
            activity.finish();
        }
    }

    @Override
    public void onDestroy() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = BarCodePreActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "1efc48e7aff9afcf2ef6ea8acf8d29aa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "1efc48e7aff9afcf2ef6ea8acf8d29aa");
            return;
        }
        super.onDestroy();
    }

    private void requestBarcodeInfo() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = BarCodePreActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "9c457fce99384fa3286a013ec8c872ae", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "9c457fce99384fa3286a013ec8c872ae");
            return;
        }
        // Shown here and again in onRequestStart; hideLoading in onRequestFinal hides it.
        showLoading();

        BarcodeInfoRequestBean requestBean = buildRequestBean();
        HashMap<String, String> params = RequestParams.buildBarcodeInfoParams(requestBean);
        // The final argument 1 is the request code that onRequestSucc and onRequestException check
        // before acting.
        BarcodeRequestService service = PayRetrofit.getInstance().create(BarcodeRequestService.class, this, 1);
        service.getBarcodeInfo(params);
    }

    @Override
    public void onRequestSucc(int requestCode, Object data) {
        Object[] args = {new Integer(requestCode), data};
        ChangeQuickRedirect redirect = BarCodePreActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "242c17b2a7f7fe1d364e8d997d4aff16", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "242c17b2a7f7fe1d364e8d997d4aff16");
            return;
        }

        // Replies for any other request code are ignored, and the page stays open.
        if (1 == requestCode) {
            dispatchPageInfo((BarcodePageInfo) data);
        }
    }

    @Override
    public void onRequestException(int requestCode, Exception e) {
        Object[] args = {new Integer(requestCode), e};
        ChangeQuickRedirect redirect = BarCodePreActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "56f1eb314d98fd39a972785bae1a0895", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "56f1eb314d98fd39a972785bae1a0895");
            return;
        }

        if (1 == requestCode) {
            // Generic message, used only when the failure is not a PayException.
            String unIntelligentError = getString(ResourceIds.StringRes2.paycommon__error_msg_load_later);
            boolean isV2Exception = e instanceof PayException;
            if (isV2Exception) {
                PayException exception = (PayException) e;
                ToastUtils.showToast(this, exception.getMessage(), exception.getErrorCodeStr());
            } else {
                ToastUtils.showToast(this, unIntelligentError, "");
            }
            // A PayException reports its own getCode(); any other exception reports
            // ERROR_CODE_CLICK_CANCEL, -9753.
            CatUploader.upload("paybiz_dispatch_barcoder", isV2Exception ? ((PayException) e).getCode() : ERROR_CODE_CLICK_CANCEL);
        }
        // Outside the request-code check, so a failure closes the page whatever code it carries.
        finish();
    }

    @Override
    public void onRequestFinal(int requestCode) {
        Object[] args = {new Integer(requestCode)};
        ChangeQuickRedirect redirect = BarCodePreActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "d49ee724ece4d32aa36e1e6e2f4f8ee0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "d49ee724ece4d32aa36e1e6e2f4f8ee0");
            return;
        }

        // Runs after both success and failure, so the progress never outlives the request.
        hideLoading();
    }

    @Override
    public void onRequestStart(int requestCode) {
        Object[] args = {new Integer(requestCode)};
        ChangeQuickRedirect redirect = BarCodePreActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "71918307fb6f635356e4b8d5bdeadcc4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "71918307fb6f635356e4b8d5bdeadcc4");
            return;
        }

        showLoading();
    }

    private void showLoading() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = BarCodePreActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "711b586d09db3cf6b13e4f57e1b0ca3d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "711b586d09db3cf6b13e4f57e1b0ca3d");
            return;
        }
        showProgress();
    }

    private void hideLoading() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = BarCodePreActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "c79d89467033a977b9f105b6ee1f6f0f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "c79d89467033a977b9f105b6ee1f6f0f");
            return;
        }

        // The null check covers the case where no progress dialog exists; otherwise its cancel
        // listener is detached before the dialog is hidden.
        if (getProgressDialog() != null) {
            getProgressDialog().setOnCancelListener(null);
        }
        hideProgress();
    }

    private void dispatchPageInfo(BarcodePageInfo info) {
        Object[] args = {info};
        ChangeQuickRedirect redirect = BarCodePreActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "e75532452aa63b39576b5e7f0c69fd00", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "e75532452aa63b39576b5e7f0c69fd00");
            return;
        }

        // The comparison ignores case, so "Signed" and "SIGNED" both route to BarCodeActivity;
        // null or any other value falls to the error branch.
        String userClass = info.getUserClass();
        Intent intent = new Intent();

        if ("signed".equalsIgnoreCase(userClass)) {
            intent.setClass(this, BarCodeActivity.class);
        } else if ("unsigned".equalsIgnoreCase(userClass)) {
            intent.setClass(this, BarCodeGuideOpenActivity.class);
        } else {
            // 兜底防止异常情况
            ToastUtils.showToast(this, getString(ResourceIds.StringRes2.barcode__data_error), "");
            // No page is started in this branch: the page closes, and the failure is reported with
            // ERROR_CODE_CLICK_CANCEL.
            finish();
            CatUploader.upload("paybiz_dispatch_barcoder", ERROR_CODE_CLICK_CANCEL);
            return;
        }

        // The whole page info object is forwarded along with the original sellerId and extraInfo,
        // under the same keys that were read from the URI.
        intent.putExtra("barcodePageInfo", info);
        intent.putExtra(SELLER_ID, sellerId);
        intent.putExtra(EXTRA_INFO, extraInfo);
        // Starting the next page and then finishing makes this activity a pass-through; 200 is
        // reported only on this path.
        startActivity(intent);
        finish();
        CatUploader.upload("paybiz_dispatch_barcoder", 200);
    }

    private BarcodeInfoRequestBean buildRequestBean() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = BarCodePreActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "39a21b06e3b682825116778a7853cb11", 4611686018427387904L)) {
            return (BarcodeInfoRequestBean) PatchProxy.accessDispatch(args, this, redirect, false,
                    "39a21b06e3b682825116778a7853cb11");
        }

        BarcodeInfoRequestBean bean = new BarcodeInfoRequestBean();
        bean.setSellerId(sellerId);
        bean.setExtraInfo(extraInfo);
        // Flags from BarCodeUtils.getSupportFlags are sent with the seller data so the server
        // receives them alongside sellerId and extraInfo.
        bean.setInstalledApps(BarCodeUtils.getSupportFlags(this));
        return bean;
    }

    @Override
    public void onNewIntent(Intent intent) {
        Object[] args = {intent};
        ChangeQuickRedirect redirect = BarCodePreActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "cf930ac0f33571625e9e31770cc7c2eb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "cf930ac0f33571625e9e31770cc7c2eb");
            return;
        }

        super.onNewIntent(intent);
        // An exit intent delivered to this running instance closes it; any other new intent is
        // ignored, and the URI parameters are not read again.
        if (IntentUtils.isExitIntent(intent)) {
            finish();
        }
    }
}
