/*
 * A pull-to-refresh header built from an inflated layout holding an arrow image and a tip text. It
 * shows one of three looks depending on which override is called: the pull hint in d(), the
 * release hint with an upward arrow in b(), or loading text with a spinning icon in c(). a() does
 * not reset at once but posts a HeaderResetTask 200 ms later. That task calls the static
 * resetViewsState, which stops the spin and restores the pull hint. a(float) and the frame-image
 * setters have empty bodies.
 */
package com.meituan.retail.android.mrn.views.pullrefresh;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.retail.client.android.mrn.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RefreshHeaderView extends com.handmark.pulltorefresh.library.internal.d {

	/**
	 * Static redirect handle. When PatchProxy.isSupport reports a redirect, accessDispatch runs
	 * and the method's own body is skipped.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Found by id in initView. Every state method writes to this view and tipsTextView, so
	 * initView must run before any of them.
	 */
	private ImageView arrowImage;
	private TextView tipsTextView;
	/**
	 * Created lazily on the first c() and reused afterwards. It turns 0 to 360 degrees around the
	 * icon's centre once per second and repeats until resetViewsState clears it.
	 */
	private RotateAnimation rotateAnimation;

	public RefreshHeaderView(Context context) {
		// Both shorter constructors chain to the three-argument one, which alone calls initView.
		// Their own PatchProxy checks therefore run only after initView has finished.
		this(context, null);
		if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "64fa9ad5cb326443ae79f2a8c503c9b8", 4611686018427387904L)) {
			PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "64fa9ad5cb326443ae79f2a8c503c9b8");
			return;
		}
	}

	public RefreshHeaderView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "89a271b6cc603523fbf1c8404c0d5e24", 4611686018427387904L)) {
			PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "89a271b6cc603523fbf1c8404c0d5e24");
			return;
		}
	}

	public RefreshHeaderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (PatchProxy.isSupport(new Object[]{context, attrs, defStyle}, this, changeQuickRedirect, false, "632a4d0c5e5d557ac32be7f4d3513a5e", 4611686018427387904L)) {
			PatchProxy.accessDispatch(new Object[]{context, attrs, defStyle}, this, changeQuickRedirect, false, "632a4d0c5e5d557ac32be7f4d3513a5e");
			return;
		}
		initView();
	}

	private void initView() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "550728c5fe6624aa61f227871f9cfcb6", 4611686018427387904L)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "550728c5fe6624aa61f227871f9cfcb6");
			return;
		}
		// Inflating with this view as root attaches the layout's children to the header itself, so
		// the findViewById calls below search them.
		inflate(getContext(), R.layout.maicai_controls_category_view_pull_refresh_header, this);
		arrowImage = (ImageView) findViewById(R.id.iv_scroll_img);
		tipsTextView = (TextView) findViewById(R.id.tv_scroll_tips);
	}

	// Restores the pull hint after a short delay.
	@Override
	public void a() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4a170576339ea0e8ff967cc287a80929", 4611686018427387904L)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4a170576339ea0e8ff967cc287a80929");
			return;
		}
		// Each call posts its own task on this view's message queue. The current look stays on
		// screen for 200 ms before the reset.
		postDelayed(HeaderResetTask.create(this), 200L);
	}

	/**
	 * Static so HeaderResetTask can reach the private views. clearAnimation stops the endless spin
	 * started in c(), and the text and arrow are set to the same ones d() uses.
	 */
	public static void resetViewsState(RefreshHeaderView header) {
		if (PatchProxy.isSupport(new Object[]{header}, null, changeQuickRedirect, true, "b0a2c181605cd96cb1da55ce91b540e6", 4611686018427387904L)) {
			PatchProxy.accessDispatch(new Object[]{header}, null, changeQuickRedirect, true, "b0a2c181605cd96cb1da55ce91b540e6");
			return;
		}
		header.arrowImage.clearAnimation();
		header.tipsTextView.setText(R.string.maicai_controls_category_refresh_scroll_down_tips);
		header.arrowImage.setImageResource(R.drawable.maicai_controls_category_scroll_down_arrow);
	}

	// Shows the release hint.
	@Override
	public void b() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cbadff82d31aea1de0c9d120524cd95d", 4611686018427387904L)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cbadff82d31aea1de0c9d120524cd95d");
			return;
		}
		tipsTextView.setText(R.string.maicai_controls_category_refresh_scroll_down_release_tips);
		arrowImage.setImageResource(R.drawable.maicai_controls_category_scroll_up_arrow);
	}

	@Override
	public void setFrameImageVisibility(int visibility) {
	}

	@Override
	public void setFrameImageBackground(Drawable drawable) {
	}

	// Shows the loading state with a spinning indicator.
	@Override
	public void c() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "481c7d2b555111fff3eec659b7140377", 4611686018427387904L)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "481c7d2b555111fff3eec659b7140377");
			return;
		}
		tipsTextView.setText(R.string.maicai_controls_category_refresh_scroll_down_loading_tips);
		arrowImage.setImageResource(R.drawable.maicai_controls_category_header_loading);
		// Building the animation once means repeated c() calls restart the same object instead of
		// creating new ones.
		if (rotateAnimation == null) {
			rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
					0.5f);
			rotateAnimation.setDuration(1000);
			rotateAnimation.setRepeatCount(Animation.INFINITE);
			rotateAnimation.setInterpolator(new LinearInterpolator());
		}
		arrowImage.startAnimation(rotateAnimation);
	}

	// Shows the pull hint.
	@Override
	public void d() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "daa47bab789191225b71125908fde010", 4611686018427387904L)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "daa47bab789191225b71125908fde010");
			return;
		}
		tipsTextView.setText(R.string.maicai_controls_category_refresh_scroll_down_tips);
		arrowImage.setImageResource(R.drawable.maicai_controls_category_scroll_down_arrow);
	}

	@Override
	public void a(float scale) {
	}

}
