/*
 * Ties the loading of RemoteImageSpan images to whether the TextView is attached to a window.
 * setText collects the RemoteImageSpans of spanned text into an array. It stops the old spans
 * before replacing the array and starts the new ones afterwards, but only while the view has a
 * window token. The attach and detach callbacks start and stop the same array, and refreshSpans is
 * an empty hook that subclasses override to set their text again.
 */
package com.meituan.retail.c.android.widget.richtext;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ImageSpanTextView extends AppCompatTextView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Spans of the text last set; null when that text was not Spanned.
     */
    private RemoteImageSpan[] spans;

    public ImageSpanTextView(Context context) {
        this(context, null);
        // When PatchProxy reports a redirect for a method, the call goes to accessDispatch
        // instead; the same check opens the methods below.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "cb7a82c7673eaa09474c45e86df8346a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "cb7a82c7673eaa09474c45e86df8346a");
        }
    }

    public ImageSpanTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "115be65786b61eb3a60504ef293a716b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "115be65786b61eb3a60504ef293a716b");
        }
    }

    public ImageSpanTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "4067a103a4c07bb737dd6059caec00bf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "4067a103a4c07bb737dd6059caec00bf");
        }
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        if (PatchProxy.isSupport(new Object[]{text, type}, this, changeQuickRedirect, false, "1213454859ea4d5a1d2549f0587a4c56", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{text, type}, this, changeQuickRedirect, false, "1213454859ea4d5a1d2549f0587a4c56");
            return;
        }
        // Spanned text refreshes the array. Setting any other text clears the previous spans.
        boolean attached = getWindowToken() != null;
        if (attached && spans != null) {
            for (RemoteImageSpan span : spans) {
                span.stopLoading();
            }
        }
        // The spans are collected before super.setText runs. Example: an empty Spanned gives an
        // empty array, so the loops do nothing.
        spans = text instanceof Spanned ? ((Spanned) text).getSpans(0, text.length(), RemoteImageSpan.class) : null;
        super.setText(text, type);
        if (attached && spans != null) {
            for (RemoteImageSpan span : spans) {
                span.startLoading();
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9b7fb180b2d26db115cd618c19a508c3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9b7fb180b2d26db115cd618c19a508c3");
            return;
        }
        super.onDetachedFromWindow();
        // The array is null until spanned text has been set.
        if (spans == null) {
            return;
        }
        // stopLoading only clears each span's attached flag, and it is called on every span,
        // including ones that never started.
        for (RemoteImageSpan span : spans) {
            span.stopLoading();
        }
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1e322408e8cd029dd3d52a376bcb3c8f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1e322408e8cd029dd3d52a376bcb3c8f");
            return;
        }
        super.onAttachedToWindow();
        // If no spanned text has been set there are no spans, so nothing starts loading.
        if (spans == null) {
            return;
        }
        // startLoading issues a request only for spans that are not already loading.
        for (RemoteImageSpan span : spans) {
            span.startLoading();
        }
    }

    /**
     * Empty in this class; HeadIconTextView overrides it to set its builder as the text again.
     */
    public void refreshSpans() {}
}
