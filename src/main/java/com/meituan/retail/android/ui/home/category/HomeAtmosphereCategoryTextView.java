/*
 * A text view that recolours itself when the atmosphere image in the category row appears or
 * disappears. It registers with the shared EventBus when attached to a window and unregisters when
 * detached. While registered, its subscriber method receives each posted AtmosphereEvent, such as
 * those from CategoryViewBinder, and uses white text while the image is visible and the secondary
 * text colour otherwise. Events posted while the view is detached are not received, so its colour
 * stays as it last was until the next event arrives.
 */
package com.meituan.retail.android.ui.home.category;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.meituan.retail.c.android.home.HomeResources;
import com.meituan.retail.common.android.utils.EventBus;
import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.otto.Subscribe;

public class HomeAtmosphereCategoryTextView extends AppCompatTextView {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Used only as a prefix in debug log messages.
     */
    private static final String TAG = HomeAtmosphereCategoryTextView.class.getSimpleName();

    /**
     * Only the context-plus-attributes constructor exists, which is the one that layout inflation
     * calls.
     */
    public HomeAtmosphereCategoryTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "d9d072efded61ae7adc42e885feda55d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "d9d072efded61ae7adc42e885feda55d");
            return;
        }
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "b36277dd0d67d92be90c60e829ea75b7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "b36277dd0d67d92be90c60e829ea75b7");
            return;
        }
        super.onAttachedToWindow();
        Logger2.debugFormat("atmosphere", TAG + "#onAttachedToWindow", new Object[0]);
        // registers this view for atmosphere events
        EventBus.getInstance().register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "b0106806a8deeaf022072caac8895283", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "b0106806a8deeaf022072caac8895283");
            return;
        }
        super.onDetachedFromWindow();
        Logger2.debugFormat("atmosphere", TAG + "#onDetachedFromWindow", new Object[0]);
        // unregisters this view from atmosphere events
        EventBus.getInstance().unregister(this);
    }

    /**
     * Marked with Otto's Subscribe so the bus delivers each posted AtmosphereEvent here for as
     * long as the view stays registered between attach and detach.
     */
    @Subscribe
    public void showAtmosphere(AtmosphereEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, patchRedirect, false, "a1db4ee6e02312ba24ec67dfa127f5b0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, patchRedirect, false, "a1db4ee6e02312ba24ec67dfa127f5b0");
            return;
        }
        Logger2.debugFormat("atmosphere", TAG + "#showAtmosphere = " + event.visible, new Object[0]);
        // Colours are looked up from resources on every event, so a repeated event with the same
        // flag just sets the same colour again.
        if (event.visible) {
            setTextColor(getResources().getColor(HomeResources.ColorRes2.colorWhite));
        } else {
            setTextColor(getResources().getColor(HomeResources.ColorRes2.textColorSecondary));
        }
    }
}
