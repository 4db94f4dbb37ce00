/*
 * A translucent host that looks up one goods item by bar code and store id, shows it through
 * BlgGoodsPresenter as a dialog, and closes with a result code for the caller. onCreate reads the
 * poi_id and barCode extras and calls loadGoods, whose response is delivered on the main thread
 * and dropped once the activity is destroyed. A found SKU creates and shows the presenter; a null
 * SKU or a failed request finishes with 6. The presenter later reports through onDialogResult,
 * which maps changed to 5 and unchanged to 6; onDestroy detaches the presenter from this view.
 */
package com.meituan.retail.c.android.trade.ui.blg.entrance;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.retail.c.android.model.base.BaseResponse;
import com.meituan.retail.c.android.model.base.ResponseEntity;
import com.meituan.retail.c.android.model.blg.BlgSku;
import com.meituan.retail.c.android.network.ApiError;
import com.meituan.retail.c.android.network.RequestCallback;
import com.meituan.retail.core.android.trade.TradeResources;
import com.meituan.retail.c.android.trade.function.router.RouterUtils;
import com.meituan.retail.c.android.trade.service.BlgSkuService;
import com.meituan.retail.c.android.trade.service.ServiceLocator;
import com.meituan.retail.c.android.trade.tracker.CartTracker;
import com.meituan.retail.c.android.ui.base.BaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.trello.rxlifecycle.ActivityEvent;

import rx.android.schedulers.AndroidSchedulers;

public class BlgGoodsDialogActivity extends BaseActivity implements BlgGoodsPresenter.BlgGoodsView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Key of the store id extra; onCreate reads the same literal rather than this constant.
     */
    public static final String POI_ID_EXTRA = "poi_id";
    public static final String BAR_CODE_EXTRA = "barCode";
    /**
     * Inside this class these names hide Activity.RESULT_CANCELED and add RESULT_CHANGED;
     * setResult below uses the literal values 6 and 5.
     */
    public static final int RESULT_CANCELED = 6;
    public static final int RESULT_CHANGED = 5;
    public static int limit;
    /**
     * Holds this activity so the anonymous request callback can hand it to the presenter as the
     * view.
     */
    private BlgGoodsDialogActivity self;
    /**
     * Stays null until a SKU arrives, which is why onDestroy checks it.
     */
    private BlgGoodsPresenter presenter;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "ebefc5d3a9597ce297e87b3ece778c05", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "ebefc5d3a9597ce297e87b3ece778c05", new Class[0], Void.TYPE);
        } else {
            // Static, so the value 100 is shared by every instance of this activity.
            limit = 100;
        }
    }

    public BlgGoodsDialogActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "98b30b056326ea439d606ff9a4ddc45c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "98b30b056326ea439d606ff9a4ddc45c", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "87146dda0a386549f117a9837dc70f71", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "87146dda0a386549f117a9837dc70f71", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        setContentView(TradeResources.Layout2.trade_activity_blg_goods_dialog);
        this.self = this;
        // A missing poi_id gives -1, while a value that is not a number makes Long.valueOf throw
        // here.
        long poiId = Long.valueOf(RouterUtils.getString(getIntent(), "poi_id", "-1")).longValue();
        // A missing barCode becomes the empty string, which loadGoods still trims and sends.
        loadGoods(RouterUtils.getString(getIntent(), "barCode", ""), poiId);
    }

    private void loadGoods(@NonNull String barCode, long poiId) {
        if (PatchProxy.isSupport(new Object[]{barCode, new Long(poiId)}, this, changeQuickRedirect, false, "66e6d18ff423202407ff092ddf284c4f", 4611686018427387904L, new Class[]{String.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{barCode, new Long(poiId)}, this, changeQuickRedirect, false, "66e6d18ff423202407ff092ddf284c4f", new Class[]{String.class, Long.TYPE}, Void.TYPE);
            return;
        }
        // The bar code is trimmed before the lookup; observeOn moves the callback to the main
        // thread so it can show fragments, and bindUntilEvent(DESTROY) stops delivery after the
        // activity is destroyed.
        ServiceLocator.getInstance().create(BlgSkuService.class).getBlgSku(poiId, barCode.trim()).observeOn(AndroidSchedulers.mainThread()).<ResponseEntity<BlgSku, BaseResponse>>compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new RequestCallback<BlgSku, BaseResponse>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(@Nullable BlgSku blgSku) {
                if (PatchProxy.isSupport(new Object[]{blgSku}, this, changeQuickRedirect, false, "47bfe3c7f9e38ed0019bbb99e001fa65", 4611686018427387904L, new Class[]{BlgSku.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{blgSku}, this, changeQuickRedirect, false, "47bfe3c7f9e38ed0019bbb99e001fa65", new Class[]{BlgSku.class}, Void.TYPE);
                } else if (blgSku == null) {
                    // A successful response without a SKU is treated like a failure: the caller
                    // gets 6 and no dialog opens.
                    BlgGoodsDialogActivity.this.setResult(6);
                    BlgGoodsDialogActivity.this.finish();
                } else {
                    BlgGoodsDialogActivity.this.presenter = BlgGoodsPresenter.create(blgSku);
                    // The view is attached before show so the presenter already has it when the
                    // dialog is displayed.
                    BlgGoodsDialogActivity.this.presenter.setView(BlgGoodsDialogActivity.this.self);
                    BlgGoodsDialogActivity.this.presenter.show(BlgGoodsDialogActivity.this.self.getSupportFragmentManager(), null);
                    // The SKU is tracked only once its dialog has been shown.
                    CartTracker.trackSku(blgSku.skuId);
                }
            }

            @Override
            public void onFailure(@NonNull ApiError<BaseResponse> apiError) {
                if (PatchProxy.isSupport(new Object[]{apiError}, this, changeQuickRedirect, false, "f5955f0c8a1913678068e7de9c052b25", 4611686018427387904L, new Class[]{ApiError.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{apiError}, this, changeQuickRedirect, false, "f5955f0c8a1913678068e7de9c052b25", new Class[]{ApiError.class}, Void.TYPE);
                    return;
                }
                BlgGoodsDialogActivity.this.setResult(6);
                BlgGoodsDialogActivity.this.finish();
            }
        });
    }

    @Override
    @NonNull
    public String getPageCid() {
        return "c_e54r69s3";
    }

    @Override
    public void onDialogResult(boolean changed) {
        if (PatchProxy.isSupport(new Object[]{new Byte(changed ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "fa1570ef2e653871c98892119575d1fe", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(changed ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "fa1570ef2e653871c98892119575d1fe", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Example: a dialog closed with changed=true gives 5, otherwise 6; either way the activity
        // finishes.
        if (changed) {
            setResult(5);
        } else {
            setResult(6);
        }
        finish();
    }

    @Override
    public boolean isTranslucent() {
        // Returning true marks this dialog host as translucent to BaseActivity.
        return true;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7e234cd30de54ea179a58a63f1ce606e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7e234cd30de54ea179a58a63f1ce606e", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        // presenter is null when no SKU arrived; otherwise its view is cleared so it no longer
        // refers to this destroyed activity.
        if (this.presenter != null) {
            this.presenter.setView((BlgGoodsPresenter.BlgGoodsView) null);
        }
    }
}
