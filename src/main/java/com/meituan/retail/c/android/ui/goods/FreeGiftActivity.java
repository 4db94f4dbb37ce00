/*
 * Shows a FreeGiftView in the activity's content root for one promotion item, with no transition
 * animations, and reports viewing time and closing to analytics. start packs the
 * PromotionAddonItem into the intent under FREE_GIFT_DATA, and onCreate reads it back to build,
 * bind and prepare the view without setting a content layout. onResume attaches the view and shows
 * it only the first time, while stamping resumeTime. onPause turns the time since that stamp into
 * whole seconds for the viewtime report. Each method first hands the call to PatchProxy when a
 * patch applies.
 */
package com.meituan.retail.c.android.ui.goods;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.meituan.retail.c.android.model.goods.PromotionAddonItem;
import com.meituan.retail.c.android.report.AnalyticsReporter;
import com.meituan.retail.c.android.ui.base.BaseActivity;
import com.meituan.retail.android.utils.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class FreeGiftActivity extends BaseActivity {
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Extra key shared by start and onCreate; the item must be written and read under this same
     * key.
     */
    private static final String FREE_GIFT_DATA = "FREE_GIFT_DATA";
    public FreeGiftView giftView;
    /**
     * Millisecond timestamp from the latest onResume, read by onPause; it is 0 until the first
     * resume.
     */
    private long resumeTime;

    public FreeGiftActivity() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "7d1ba7620b2f63a920c2762ba05c8199", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "7d1ba7620b2f63a920c2762ba05c8199", new Class[0], Void.TYPE);
            return;
        }
        this.resumeTime = 0L;
    }

    public static void start(Context context, PromotionAddonItem promotionAddonItem) {
        if (PatchProxy.isSupport(new Object[]{context, promotionAddonItem}, null, quickRedirect, true, "df159c4981bac8660e1d4b87e312d21e", 4611686018427387904L, new Class[]{Context.class, PromotionAddonItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, promotionAddonItem}, null, quickRedirect, true, "df159c4981bac8660e1d4b87e312d21e", new Class[]{Context.class, PromotionAddonItem.class}, Void.TYPE);
            return;
        }
        Intent intent = new Intent(context, FreeGiftActivity.class);
        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which is required when launching from a
        // context that is not an Activity, such as an application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(268435456);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable(FREE_GIFT_DATA, promotionAddonItem);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, quickRedirect, false, "b6195b30f9b438e20bfbccb55de993bb", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, quickRedirect, false, "b6195b30f9b438e20bfbccb55de993bb", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        // The same item is used both to construct the view and to bind it; getExtras() assumes the
        // activity was launched through start.
        PromotionAddonItem promotionAddonItem = (PromotionAddonItem) getIntent().getExtras().getSerializable(FREE_GIFT_DATA);
        this.giftView = new FreeGiftView(this, promotionAddonItem);
        this.giftView.bindData(promotionAddonItem);
        this.giftView.prepare();
        overridePendingTransition(0, 0);
    }

    @Override // android.app.Activity
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "2b21b059e568f216d52b7d5283379ded", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "2b21b059e568f216d52b7d5283379ded", new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        this.resumeTime = System.currentTimeMillis();
        // A view that is already attached keeps its parent, so later resumes after a pause neither
        // re-add it nor call show again.
        if (this.giftView.getParent() == null) {
            ((ViewGroup) findViewById(android.R.id.content)).addView(this.giftView);
            this.giftView.show();
        }
    }

    @Override // android.app.Activity
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "1a62bc0e0b48f2980d390760b0580029", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "1a62bc0e0b48f2980d390760b0580029", new Class[0], Void.TYPE);
            return;
        }
        super.onPause();
        Map<String, Object> hashMap = new HashMap<>();
        // Integer division truncates, so 2,999 ms on screen reports 2 seconds. This report is sent
        // on every pause, not only when the activity closes.
        long durationSeconds = (System.currentTimeMillis() - this.resumeTime) / 1000;
        Logger.log("FreeGiftActivity", "time dur : " + durationSeconds, new Object[0]);
        hashMap.put("viewtime", Long.valueOf(durationSeconds));
        AnalyticsReporter.reportWithValues("b_hie9o9a0", hashMap);
    }

    @Override // android.app.Activity
    public void finish() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "75e20ec92e13c907ad1c0522d0415ceb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "75e20ec92e13c907ad1c0522d0415ceb", new Class[0], Void.TYPE);
            return;
        }
        super.finish();
        // Reported after super.finish. The following overridePendingTransition(0, 0) removes the
        // exit animation, just as onCreate removed the enter one.
        AnalyticsReporter.report("b_a9qcfd4b");
        overridePendingTransition(0, 0);
    }

    @Override
    @NonNull
    public String getPageId() {
        return "c_oly38vn5";
    }
}
