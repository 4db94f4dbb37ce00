/*
 * Takes one offline item described by intent extras, requests an order preview for it while a
 * loading layout shows, and closes in one of two ways. onCreate builds a one-item
 * BlgOrderPreviewReqSku and a parameter map, then hands the BlgSkuService call, a callback and the
 * helper bus to RequestExecutor. On success the activity sets an OK result, finishes, copies the
 * flow id onto the response and opens the preview screen through PreviewNavigator. On error it
 * finishes with a canceled result whose intent carries the error code, message and cart button
 * text; onDestroy clears the helper that went out with the request.
 */
package com.meituan.retail.c.android.trade.order.preview;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.meituan.retail.c.android.account.RetailAccountManager;
import com.meituan.retail.c.android.poi.PoiManager;
import com.meituan.retail.core.android.trade.TradeResources;
import com.meituan.retail.c.android.trade.function.RequestExecutor;
import com.meituan.retail.c.android.trade.model.blg.BlgOrderPreviewReqSku;
import com.meituan.retail.c.android.trade.model.order.OfflinePreview;
import com.meituan.retail.c.android.trade.model.order.ResponseErrorReason;
import com.meituan.retail.c.android.trade.api.ApiError;
import com.meituan.retail.c.android.trade.net.BlgSkuService;
import com.meituan.retail.c.android.trade.net.ServiceLocator;
import com.meituan.retail.client.android.utils.OrderEventBus;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class OfflineRequestActivity extends FragmentActivity {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Intent extra keys read in onCreate; a missing long or int extra becomes 0 and a missing
     * barcode becomes null.
     */
    private static final String EXTRA_POI_ID = "extra_poi_id";
    private static final String EXTRA_SKU_ID = "extra_sku_id";
    private static final String EXTRA_OFFLINE = "extra_offline";
    private static final String EXTRA_CATEGORY_ID = "extra_category_id";
    private static final String EXTRA_STALL_ID = "extra_stall_id";
    private static final String EXTRA_FLOW_ID = "extra_flow_id";

    /**
     * Created in the constructor unless a patch takes over, handed to RequestExecutor along with
     * the preview request, and cleared in onDestroy.
     */
    private OrderEventBus helper;

    public OfflineRequestActivity() {
        // When PatchProxy.isSupport reports a patch for this method, accessDispatch runs it in
        // place of the body; every method in these files opens with the same check.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "591f5a16548f1ab2a1894aaeb31ceaf0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "591f5a16548f1ab2a1894aaeb31ceaf0", new Class[0], Void.TYPE);
        } else {
            this.helper = new OrderEventBus();
        }
    }

    @Override // android.support.v4.app.FragmentActivity, android.app.Activity
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, "ebca4656e65fc1b35b20d0d02891f460", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, "ebca4656e65fc1b35b20d0d02891f460", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // Only a loading layout is shown; the activity has no other UI and closes itself once the
        // request returns.
        setContentView(TradeResources.Layout2.view_loading);
        // poiId is read once and used both on the SKU and as the top-level poiId parameter, so the
        // two always match.
        long poiId = getIntent().getLongExtra(EXTRA_POI_ID, 0L);
        BlgOrderPreviewReqSku blgProduct = new BlgOrderPreviewReqSku();
        // Each request previews exactly one unit of one item, and the barcode comes from the
        // offline extra.
        blgProduct.count = 1;
        blgProduct.poiId = poiId;
        blgProduct.skuId = getIntent().getLongExtra(EXTRA_SKU_ID, 0L);
        blgProduct.barCode = getIntent().getStringExtra(EXTRA_OFFLINE);
        blgProduct.categoryId = getIntent().getLongExtra(EXTRA_CATEGORY_ID, 0L);
        blgProduct.stallId = getIntent().getLongExtra(EXTRA_STALL_ID, 0L);
        int actionSelect = 1;
        // A capacity of 16 holds the seven or eight keys below (userId is optional) without
        // resizing.
        Map<String, Object> params = new HashMap(16);
        params.put("cityId", PoiManager.getInstance().getCityId());
        params.put("poiId", Long.valueOf(poiId));
        params.put("actionSelect", Integer.valueOf(actionSelect));
        // userId is added only for a logged-in user; anonymous requests leave the key out rather
        // than sending null.
        if (RetailAccountManager.getInstance().isLogin()) {
            params.put("userId", RetailAccountManager.getInstance().getUserIdAsString());
        }
        // productInfo is an immutable one-element list that wraps the SKU built above.
        params.put("productInfo", Collections.singletonList(blgProduct));
        params.put("couponId", -1);
        // flowId is captured as an effectively final local so onSuccess can copy the same value
        // onto the returned preview.
        int flowId = getIntent().getIntExtra(EXTRA_FLOW_ID, 0);
        params.put("flowId", Integer.valueOf(flowId));
        params.put("allowZeroPay", true);
        // The service call is created first, then RequestExecutor runs it and routes the outcome
        // to the anonymous callback, together with the activity's helper.
        RequestExecutor.execute(ServiceLocator.getInstance().create(BlgSkuService.class).getOfflinePreview(params), new RequestExecutor.RequestCallback<OfflinePreview>() {
            public static ChangeQuickRedirect patchRedirect;

            @Override // com.meituan.retail.c.android.trade.function.RequestExecutor.RequestCallback
            public void onSuccess(OfflinePreview preview) {
                if (PatchProxy.isSupport(new Object[]{preview}, this, patchRedirect, false, "557f192dc184d180522df00f9a60bb68", 4611686018427387904L, new Class[]{OfflinePreview.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{preview}, this, patchRedirect, false, "557f192dc184d180522df00f9a60bb68", new Class[]{OfflinePreview.class}, Void.TYPE);
                    return;
                }
                // finish() only schedules teardown, so the activity still opens the preview
                // afterwards. By that point the caller already holds RESULT_OK, because null data
                // selects it.
                OfflineRequestActivity.finishWithIntent(OfflineRequestActivity.this, null);
                // Overwrites whatever flowId the response held with the one from the launching
                // intent, so the preview continues the same flow.
                preview.flowId = flowId;
                OfflineRequestActivity.finishWithPreview(OfflineRequestActivity.this, preview);
            }

            @Override // com.meituan.retail.c.android.trade.function.RequestExecutor.RequestCallback
            public void onError(ApiError e) {
                if (PatchProxy.isSupport(new Object[]{e}, this, patchRedirect, false, "8c681c0c9b182f4b94c20119f985da07", 4611686018427387904L, new Class[]{ApiError.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{e}, this, patchRedirect, false, "8c681c0c9b182f4b94c20119f985da07", new Class[]{ApiError.class}, Void.TYPE);
                    return;
                }
                // errorReason may be null, in which case cart_button_text is put as a null extra.
                ResponseErrorReason errorReason = e.getErrorReason();
                String text = errorReason == null ? null : errorReason.cartButtonText;
                // The code, message and optional button text go back to the caller as extras. A
                // non-null intent makes setResultAndFinish report RESULT_CANCELED.
                Intent putExtra = new Intent().putExtra("error_code", e.code).putExtra("error_msg", e.getErrorMessage()).putExtra("cart_button_text", text);
                OfflineRequestActivity.finishWithIntent(OfflineRequestActivity.this, putExtra);
            }
        }, this.helper);
    }

    @Override // android.support.v4.app.FragmentActivity, android.app.Activity
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "940f604e56e5e2e6a1372af03dc21665", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "940f604e56e5e2e6a1372af03dc21665", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        // Clears the helper that was handed to RequestExecutor with the request.
        this.helper.clear();
    }

    /**
     * Shared end point for both outcomes: null data means success, and any intent means failure
     * carrying error extras.
     */
    private void setResultAndFinish(Intent data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, patchRedirect, false, "84a8007401897b7b5f30517f53219508", 4611686018427387904L, new Class[]{Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, patchRedirect, false, "84a8007401897b7b5f30517f53219508", new Class[]{Intent.class}, Void.TYPE);
            return;
        }
        // No error data means success (RESULT_OK)
        setResult(data == null ? -1 : 0, data);
        // finish() follows setResult, so the result is in place when the activity returns to its
        // caller.
        finish();
    }

    /**
     * Opens the preview screen for the returned data; it neither sets a result nor finishes.
     */
    private void navigateToPreview(OfflinePreview preview) {
        if (PatchProxy.isSupport(new Object[]{preview}, this, patchRedirect, false, "8d4a7f318e842483193d4b33980799a6", 4611686018427387904L, new Class[]{OfflinePreview.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{preview}, this, patchRedirect, false, "8d4a7f318e842483193d4b33980799a6", new Class[]{OfflinePreview.class}, Void.TYPE);
        } else {
            PreviewNavigator.open(this, preview);
        }
    }

    /**
     * These static entry points let the anonymous callback reach the private methods through an
     * explicit activity reference.
     */
    public static void finishWithPreview(OfflineRequestActivity activity, OfflinePreview preview) {
        activity.navigateToPreview(preview);
    }

    public static void finishWithIntent(OfflineRequestActivity activity, Intent intent) {
        activity.setResultAndFinish(intent);
    }
}
