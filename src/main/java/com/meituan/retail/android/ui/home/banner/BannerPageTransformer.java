/*
 * Gives the banner ViewPager a carousel look. The centered page is full size, and its neighbours
 * shrink toward 83% and slide toward the center in step with their distance from it.
 */
package com.meituan.retail.android.ui.home.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BannerPageTransformer implements ViewPager.PageTransformer {

    public  static ChangeQuickRedirect quickRedirect;

    @Override
    public void transformPage(View page, float position) {
        if (PatchProxy.isSupport(new Object[]{page, new Float(position)}, this, quickRedirect, false, "20104be1efd16bbb60f4e260c4498ebf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{page, new Float(position)}, this, quickRedirect, false, "20104be1efd16bbb60f4e260c4498ebf");
            return;
        }
        // position is the page's offset from center in page widths. With pageWidth 1000, the full
        // shift is 1000 × 0.17000002 / 2.8 ≈ 60.7 px; at position -0.5 the scale is 0.83 + 0.17 ×
        // 0.5 = 0.915 and translationX ≈ 30.4.
        int pageWidth = page.getWidth();
        // Pages more than one width away keep the values the middle branches reach at ±1, so
        // nothing jumps as a page crosses that edge.
        if (position < -1f) {//远离中心的往前
            page.setScaleX(0.83f);
            page.setScaleY(0.83f);
            page.setTranslationX(pageWidth * 0.17000002f / 2.8f);
        } else if (position <= 0f) {//当前屏幕的往前
            page.setScaleX(0.83f + 0.17000002f * (1 - Math.abs(position)));
            page.setScaleY(0.83f + 0.17000002f * (1 - Math.abs(position)));
            page.setTranslationX(pageWidth * 0.17000002f / 2.8f * Math.abs(position));
        } else if (position <= 1f) {//当前屏幕的往后
            page.setScaleX(0.83f + 0.17000002f * (1 - Math.abs(position)));
            page.setScaleY(0.83f + 0.17000002f * (1 - Math.abs(position)));
            page.setTranslationX(pageWidth * (-0.17000002f) / 2.8f * (Math.abs(position)));
        } else {//远离当前屏幕的往后
            page.setScaleX(0.83f);
            page.setScaleY(0.83f);
            page.setTranslationX(pageWidth * (-0.17000002f) / 2.8f);
        }

    }
}
