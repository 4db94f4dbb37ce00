/*
 * Shows React Native text as a single scrolling marquee line. Each time setText gets a text
 * update, it first lets the base class apply the text, then reapplies single-line, selection,
 * marquee ellipsizing, endless repeat, no font padding and vertical centering.
 */
package com.meituan.retail.c.android.mrn.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;

import com.facebook.react.views.text.ReactTextUpdate;
import com.facebook.react.views.text.ReactTextView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 自定义文字跑马灯效果
 */

public class MarqueeTextView extends ReactTextView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public MarqueeTextView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "ca29d60267b5bd27fdf8d6198229ce75", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "ca29d60267b5bd27fdf8d6198229ce75");
            return;
        }
    }

    @Override
    public void setText(ReactTextUpdate stringSpanBuilder) {
        if (PatchProxy.isSupport(new Object[]{stringSpanBuilder}, this, changeQuickRedirect, false, "cdf17e545b741ba8e226bebcc366e811", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{stringSpanBuilder}, this, changeQuickRedirect, false, "cdf17e545b741ba8e226bebcc366e811");
            return;
        }
        super.setText(stringSpanBuilder);
        // These settings run after super.setText, so they follow every text update and not only
        // construction.
        setSingleLine();
        // A TextView marquee scrolls only while the view is selected or focused, so selection is
        // forced on here.
        this.setSelected(true);
        // The React view's own ellipsize location is set to marquee as well as the platform
        // ellipsize below.
        this.setEllipsizeLocation(TextUtils.TruncateAt.MARQUEE);
        this.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A limit of -1 repeats the marquee without end.
        this.setMarqueeRepeatLimit(-1);
        this.setIncludeFontPadding(false);
        this.setGravity(Gravity.CENTER_VERTICAL);
    }
}
