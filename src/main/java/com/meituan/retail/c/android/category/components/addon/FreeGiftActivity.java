/*
 * Shows a free-gift promotion as a full-screen activity and reports how long it stayed visible.
 * onCreate reads a serialized PromotionAddonItem from the launching intent and builds a
 * FreeGiftView from it. onResume attaches that view to the content root when it has no parent yet
 * and stamps the resume time, which onPause turns into a view-time event. onCreate and finish both
 * turn off the window transition, so the screen appears and closes without animation.
 */
package com.meituan.retail.c.android.category.components.addon;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.meituan.retail.c.android.category.model.PromotionAddonItem;
import com.meituan.retail.android.report.Analytics;
import com.meituan.retail.c.android.ui.base.BaseActivity;
import com.meituan.retail.client.android.utils.LogUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class FreeGiftActivity extends BaseActivity {

    /**
     * When PatchProxy reports a replacement for a method, that method hands the call to it and
     * skips its own body.
     */
    public static ChangeQuickRedirect patchRedirect;

    public FreeGiftView giftView;

    /**
     * Wall-clock time of the latest onResume, which onPause subtracts to get the seconds viewed.
     */
    private long resumeTimeMillis;

    public FreeGiftActivity() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "0b5d8af18d1d139655d505229fcf6d07", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "0b5d8af18d1d139655d505229fcf6d07", new Class[0], Void.TYPE);
        } else {
            this.resumeTimeMillis = 0;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, "4f9ac5475579366f3a718c8d413ccc8d", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, "4f9ac5475579366f3a718c8d413ccc8d", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // The extras must carry the item under FREE_GIFT_DATA, and the same item is passed both to
        // the constructor and to setData.
        PromotionAddonItem item = (PromotionAddonItem) bundle.getSerializable("FREE_GIFT_DATA");
        giftView = new FreeGiftView(this, item);
        giftView.setData(item);
        giftView.show();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "a50c747053cacfdeab6095eff29897b3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "a50c747053cacfdeab6095eff29897b3", new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        resumeTimeMillis = System.currentTimeMillis();

        // The view is built once in onCreate, but onResume can run many times. The parent check
        // stops a second addView, which ViewGroup rejects for a child that already has a parent,
        // and it makes onAttached run only when the view was really added.
        if (giftView.getParent() == null) {
            ((ViewGroup) findViewById(android.R.id.content)).addView(giftView);
            giftView.onAttached();
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "c9801af999cd5fb0fd3e0afba600fc77", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "c9801af999cd5fb0fd3e0afba600fc77", new Class[0], Void.TYPE);
            return;
        }
        super.onPause();
        Map<String, Object> params = new HashMap<>();
        // Integer division truncates to whole seconds, so 2,700 ms since the last resume gives 2.
        // Each pause reports only the span since the latest resume.
        long viewTime = (System.currentTimeMillis() - resumeTimeMillis) / 1000;
        LogUtils2.info("FreeGiftActivity", "time dur : " + viewTime, new Object[0]);
        params.put("viewtime", viewTime);
        Analytics.reportEvent("b_hie9o9a0", params);
    }

    @Override
    public void finish() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "5da84a713826c0e49852316e9b8935d2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "5da84a713826c0e49852316e9b8935d2", new Class[0], Void.TYPE);
            return;
        }
        super.finish();
        // Reported after super.finish, so it fires on every path that closes the activity through
        // finish.
        Analytics.reportClick("b_a9qcfd4b");
        overridePendingTransition(0, 0);
    }

    @NonNull
    @Override
    public String getPageCid() {
        // Fixed page id returned to the base class.
        return "c_oly38vn5";
    }
}
