/*
 * A footer for the pull-to-refresh list that draws no loading graphics of its own. It fills its
 * parent's width at a fixed 50 dp height on a white background. Any scale value it receives goes
 * to one optional ScaleListener: a(float) logs the value and passes it on, while the no-argument
 * a() reports zero. The remaining overrides have empty bodies, so state and frame-image calls
 * change nothing on screen.
 */
package com.meituan.retail.android.mrn.views.pullrefresh;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meituan.retail.client.android.mrn.R;
import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.retail.common.android.utils.ScreenUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FooterLoadingView extends com.handmark.pulltorefresh.library.internal.d {

	/**
	 * Static redirect handle read at the top of each method. When PatchProxy.isSupport reports a
	 * redirect, accessDispatch runs instead and the local body is skipped.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Only one listener is kept, and setOnPullYListener replaces the previous one. Setting null
	 * turns reporting off, because both a() overloads check for null before calling it.
	 */
	private ScaleListener listener;

	public interface ScaleListener {
		void onScaleChanged(float percentage);
	}

	public void setOnPullYListener(ScaleListener listener) {
		this.listener = listener;
	}

	public FooterLoadingView(Context context) {
		super(context);
		// The super constructor has already run before this check, so a redirected constructor
		// keeps the base setup but skips initView.
		if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "db8147a33dcbb4f6ff1ecf7ceaa8efe5", 4611686018427387904L)) {
			PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "db8147a33dcbb4f6ff1ecf7ceaa8efe5");
			return;
		}
		initView();
	}

	private void initView() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fe251ab6c35eed54b1a3e74ef4fb97a3", 4611686018427387904L)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fe251ab6c35eed54b1a3e74ef4fb97a3");
			return;
		}
		// Layout params are set on the view itself, so a parent that adds this footer without its
		// own params keeps the full-width, 50 dp size.
		setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(getContext(), 50f)));
		setBackgroundColor(getResources().getColor(R.color.white));
	}

	// Resets the reported scale to zero.
	@Override
	public void a() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "afad7d0b78b145324ca828c9e4de3903", 4611686018427387904L)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "afad7d0b78b145324ca828c9e4de3903");
			return;
		}
		if (listener != null) {
			listener.onScaleChanged(0);
		}
	}

	@Override
	public void a(float scaleOfLayout) {
		if (PatchProxy.isSupport(new Object[]{scaleOfLayout}, this, changeQuickRedirect, false, "a39575081f6825a3bec0a1db2774a089", 4611686018427387904L)) {
			PatchProxy.accessDispatch(new Object[]{scaleOfLayout}, this, changeQuickRedirect, false, "a39575081f6825a3bec0a1db2774a089");
			return;
		}
		// The value is logged on every call before forwarding, so it appears in debug output even
		// when no listener is set.
		Logger2.debugFormat("FooterLoadingView", "scaleOfHeight = " + scaleOfLayout, new Object[0]);
		if (listener != null) {
			listener.onScaleChanged(scaleOfLayout);
		}
	}

	@Override
	public void c() {
	}

	@Override
	public void b() {
	}

	@Override
	public void d() {
	}

	@Override
	public void setFrameImageVisibility(int visibility) {
	}

	@Override
	public void setFrameImageBackground(Drawable drawable) {
	}

}
