/*
 * A confirm bar holding one button that starts hidden; a tap on the button notifies an optional
 * listener, hides the soft keyboard of the hosting activity, then hides the bar again. Callers
 * register the listener with setOnInputConfirm and must make the bar visible themselves, because
 * nothing shown here does. Detaching from the window drops the listener. Each method first asks
 * PatchProxy whether to dispatch elsewhere and, if so, skips its own body.
 */
package com.meituan.mmp.lib.widget;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.meituan.mmp.lib.utils.KeyboardUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class InputConfirmBar extends LinearLayout implements View.OnClickListener {
    // Hot-patch hook; when set, methods are dispatched to the patch instead
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Single callback, replaced by every setOnInputConfirm call and cleared on detach; null is
     * allowed.
     */
    private OnInputConfirmListener listener;

    public void setOnInputConfirm(OnInputConfirmListener callback) {
        listener = callback;
    }

    public InputConfirmBar(Context context) {
        this(context, null);
        // This constructor delegates to the two-argument one, so the button is added and the bar starts hidden.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "39fa4ff85ebb9a718249795cc8310c32", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "39fa4ff85ebb9a718249795cc8310c32");
            return;
        }
    }

    public InputConfirmBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "21e22fa83af9780377de7f154aa4e8e1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "21e22fa83af9780377de7f154aa4e8e1");
            return;
        }
        // The button fills the bar's height, wraps its label's width and has no background, so
        // only the label shows.
        Button btn = new Button(context);
        btn.setText("确定");
        btn.setBackground(null);
        addView(btn, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        btn.setOnClickListener(this);
        // The bar itself does not take clicks; the button is the only view wired to onClick.
        setClickable(false);

        setVisibility(View.GONE);
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a24a81e624a4f92abdaa05eecafcc3d9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a24a81e624a4f92abdaa05eecafcc3d9");
            return;
        }
        // After detaching, a click without a new setOnInputConfirm call only hides the keyboard
        // and the bar.
        listener = null;
        super.onDetachedFromWindow();
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "977b9c00fc03fe8b5308ce4cd2759891", 4611686018427387906L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "977b9c00fc03fe8b5308ce4cd2759891");
            return;
        }
        // Only the button is registered, and this check ignores any other view passed in.
        if (v instanceof Button) {
            if (listener != null) {
                listener.onConfirm();
            }

            // The cast requires an Activity context; any other Context throws ClassCastException
            // here.
            KeyboardUtils.hideKeyboard((Activity) getContext());

            // The listener runs while the bar is still visible, since the bar is hidden only after
            // it.
            setVisibility(GONE);
        }
    }

    public interface OnInputConfirmListener {
        public void onConfirm();
    }
}
