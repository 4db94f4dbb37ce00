/*
 * Builds every screen of this activity from one shell. setContentView wraps the caller's layout in
 * a base layout chosen by getBaseLayoutType. That base layout holds optional header, footer and
 * overlay views, plus a StatusFrameLayout configured with the content. Subclasses steer this by
 * overriding the layout-id getters, where -1 means leave that slot empty, and by overriding the
 * retry callbacks. Once setContentView has run, the show and hide methods switch what the status
 * layout displays, and updateFooter swaps the footer. layoutInflater is set in onCreate, and
 * rootLayout and statusLayout are set in setContentView, so calls must come in that order.
 */
package com.meituan.retail.c.android.goodsdetail.ui.base;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.meituan.retail.c.android.goodsdetail.GoodsDetailResources;
import com.meituan.retail.c.android.network.ApiError;
import com.meituan.retail.c.android.ui.base.BaseActivity;
import com.meituan.retail.c.android.widget.statuslayout.OnRetryListener;
import com.meituan.retail.c.android.widget.statuslayout.OnRetryListener2;
import com.meituan.retail.c.android.widget.statuslayout.StatusFrameLayout;
import com.meituan.retail.c.android.widget.statuslayout.StatusLayoutConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Registers itself as both retry listeners of the status layout, so overriding onRetry or
 * onStatusAction is how a subclass reacts to them.
 */
public class CommonActivity extends BaseActivity implements OnRetryListener, OnRetryListener2 {
    /**
     * Each method here that has a PatchProxy check hands the call to accessDispatch, and skips its
     * own body when isSupport accepts it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Values returned by getBaseLayoutType. createBaseLayout maps each one to its own base layout
     * and throws for any other value.
     */
    public static final int MODE_DEFAULT = 0x0001;
    public static final int MODE_ALTERNATE = 0x0002;
    /**
     * Source-only marker placed on getBaseLayoutType; it is not kept at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LayoutMode {
    }

    /**
     * Set twice during setContentView: first to the freshly inflated status layout, then to the
     * view found by id view_status in the attached tree. It is null before that, so the show
     * methods fail if called earlier.
     */
    private StatusFrameLayout statusLayout;
    /**
     * Created in onCreate and used by createContentView, so a setContentView call before onCreate
     * would fail on a null inflater.
     */
    public LayoutInflater layoutInflater;
    /**
     * White by default. It is only used as a flag in createContentView, where any other value
     * makes the root and status layouts transparent.
     */
    private int backgroundColor;
    /**
     * Root of the built tree; updateFooter looks up the footer slot inside it.
     */
    public RelativeLayout rootLayout;

    public CommonActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e9f1471181f61670f35311b27b88d3af", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e9f1471181f61670f35311b27b88d3af", new Class[0], Void.TYPE);
        } else {
            backgroundColor = Color.WHITE;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "07bc34bf8a351734c1dbd2bbe6503f53", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "07bc34bf8a351734c1dbd2bbe6503f53", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        layoutInflater = LayoutInflater.from(this);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        if (PatchProxy.isSupport(new Object[]{layoutResID}, this, changeQuickRedirect, false, "882cafed31b9985bfd3b2fc628a6a7e7", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{layoutResID}, this, changeQuickRedirect, false, "882cafed31b9985bfd3b2fc628a6a7e7", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // The caller's layout id does not become the content view directly; it is handed to the
        // status layout config inside the built shell.
        super.setContentView(createContentView(layoutResID));
        // Looks the status view up again by id in the attached tree, replacing the reference that
        // createContentView stored.
        statusLayout = (StatusFrameLayout) findViewById(GoodsDetailResources.GoodsDetailResId.view_status);
    }

    private View createContentView(@LayoutRes int layoutResID) {
        if (PatchProxy.isSupport(new Object[]{layoutResID}, this, changeQuickRedirect, false, "f206fffc07ff7fdac11e30a874de9d69", 4611686018427387904L, new Class[]{Integer.TYPE}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{layoutResID}, this, changeQuickRedirect, false, "f206fffc07ff7fdac11e30a874de9d69", new Class[]{Integer.TYPE}, View.class);
        }
        // Throws if getBaseLayoutType returns neither mode.
        rootLayout = createBaseLayout();
        // A header is inflated only when a subclass overrides getHeaderLayoutId, and -1 skips it.
        // The view is inflated with no parent, so its root XML layout attributes are not turned
        // into layout params.
        if (getHeaderLayoutId() != -1) {
            View headerView = layoutInflater.inflate(getHeaderLayoutId(), null);
            FrameLayout headerLayout = (FrameLayout) rootLayout.findViewById(GoodsDetailResources.GoodsDetailResId.layout_header);
            headerLayout.addView(headerView);
        }
        // Same -1 rule for the footer, which fills the layout_footer slot.
        if (getFooterLayoutId() != -1) {
            View footerView = layoutInflater.inflate(getFooterLayoutId(), null);
            FrameLayout footerLayout = (FrameLayout) rootLayout.findViewById(GoodsDetailResources.GoodsDetailResId.layout_footer);
            footerLayout.addView(footerView);
        }
        // The content is not inflated here. layoutResID goes into the config together with the
        // loading, failed, placeholder and empty ids from the overridable getters, and the status
        // layout is then given that config.
        statusLayout = (StatusFrameLayout) layoutInflater.inflate(GoodsDetailResources.GoodsDetailResLayout.goods_detail_activity_status_layout, null);
        // This activity is passed as both listeners, so retry actions end in onRetry and
        // onStatusAction.
        final StatusLayoutConfig statusLayoutConfig = StatusLayoutConfig.newBuilder(this)
                .setLoadingLayout(getLoadingLayoutId())
                .setContentLayout(layoutResID)
                .setFailedLayout(getFailedLayoutId())
                .setTipsViewId(GoodsDetailResources.GoodsDetailResId.tv_tips)
                .setRetryViewId(getRetryButtonId())
                .setPlaceholderLayout(getLoadingPlaceholderId())
                .setEmptyViewId(getEmptyLayoutId())
                .setOnRetryListener2((OnRetryListener2) this)
                .setOnRetryListener((OnRetryListener) this)
                .build();
        statusLayout.setStatusLayoutConfig(statusLayoutConfig);
        FrameLayout contentLayout = (FrameLayout) rootLayout.findViewById(GoodsDetailResources.GoodsDetailResId.layout_content);
        // The status layout fills the content slot in both directions.
        contentLayout.addView(statusLayout, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The overlay goes straight into rootLayout after all other children, so it is drawn over
        // them and covers the whole root.
        if (getOverlayLayoutId() != -1) {
            View overlayView = layoutInflater.inflate(getOverlayLayoutId(), null);
            rootLayout.addView(overlayView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        }
        // Any stored value other than Color.WHITE, the constructor default, clears both
        // backgrounds to transparent; the stored value itself is never applied. Only a
        // setBackgroundColor call made before setContentView has this effect.
        if (backgroundColor != Color.WHITE) {
            statusLayout.setBackgroundColor(Color.TRANSPARENT);
            rootLayout.setBackgroundColor(Color.TRANSPARENT);
        }

        return rootLayout;
    }

    private RelativeLayout createBaseLayout() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d9e7eaa3148bfa50637911b116e9bb3c", 4611686018427387904L, new Class[0], RelativeLayout.class)) {
            return (RelativeLayout) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d9e7eaa3148bfa50637911b116e9bb3c", new Class[0], RelativeLayout.class);
        }
        RelativeLayout layout;
        // The chosen base layout needs a layout_content slot, plus layout_header or layout_footer
        // whenever those getters return an id.
        switch (getBaseLayoutType()) {
            case MODE_DEFAULT:
                layout = (RelativeLayout) layoutInflater.inflate(GoodsDetailResources.GoodsDetailResLayout.goods_detail_activity_base_layout, null);
                return layout;
            case MODE_ALTERNATE:
                layout = (RelativeLayout) layoutInflater.inflate(GoodsDetailResources.GoodsDetailResLayout.goods_detail_activity_base_layout1, null);
                return layout;
        }
        // Reached for any other mode value; a NullPointerException is thrown rather than returning
        // null.
        throw new NullPointerException("can not finding a valid baseLayout !!!");
    }

    /**
     * Has an effect only when called before setContentView; see createContentView.
     */
    public void setBackgroundColor(@ColorRes int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    /**
     * Default ids handed to StatusLayoutConfig. A subclass can override any of these getters to
     * use its own layouts or retry button.
     */
    @LayoutRes
    public int getLoadingLayoutId() {
        return GoodsDetailResources.GoodsDetailResLayout.view_loading;
    }

    @LayoutRes
    public int getFailedLayoutId() {
        return GoodsDetailResources.GoodsDetailResLayout.include_net_request_failed;
    }

    @IdRes
    public int getRetryButtonId() {
        return GoodsDetailResources.GoodsDetailResId.btn_net_request_retry;
    }

    @IdRes
    public int getEmptyLayoutId() {
        // -1 is passed as is to setEmptyViewId. Unlike the header, footer and overlay getters, it
        // is not filtered out in createContentView.
        return -1;
    }

    public int getLoadingPlaceholderId() {
        // The placeholder reuses the loading layout by default.
        return GoodsDetailResources.GoodsDetailResLayout.view_loading;
    }

    @LayoutRes
    public int getHeaderLayoutId() {
        // -1 here, and in the footer and overlay getters, tells createContentView to skip that
        // slot.
        return -1;
    }

    @LayoutRes
    public int getFooterLayoutId() {
        return -1;
    }

    @LayoutRes
    public int getOverlayLayoutId() {
        return -1;
    }

    /**
     * No-op defaults that a subclass overrides to react to the retry view or status action.
     */
    @Override
    public void onRetry(View retryView) {

    }

    @Override
    public void onStatusAction() {

    }

    /**
     * Read on each setContentView by createBaseLayout. Returning anything other than the two MODE
     * constants makes setContentView throw.
     */
    @LayoutMode
    public int getBaseLayoutType() {
        return MODE_DEFAULT;
    }

    /**
     * Each show and hide method forwards to statusLayout, so setContentView must have run first.
     */
    public void showLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9e8909ba0c980f073c401dae4b0934e3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9e8909ba0c980f073c401dae4b0934e3", new Class[0], Void.TYPE);
            return;
        }
        statusLayout.showLoading();
    }

    public void showEmpty() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3a4b6468e77d95d3d047fdd2814ad9d0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3a4b6468e77d95d3d047fdd2814ad9d0", new Class[0], Void.TYPE);
            return;
        }
        statusLayout.showEmpty();
    }

    @Deprecated
    public void showNetError() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "13743db5ca12e42c0508af6b5e063eb3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "13743db5ca12e42c0508af6b5e063eb3", new Class[0], Void.TYPE);
            return;
        }
        statusLayout.showNetError();
    }

    public void showContent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d933b214e173080bc4a6627cbf77b64e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d933b214e173080bc4a6627cbf77b64e", new Class[0], Void.TYPE);
            return;
        }
        statusLayout.showContent();
    }

    public void showRetry() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ad56283d946e4b618b00235aff75b5bb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ad56283d946e4b618b00235aff75b5bb", new Class[0], Void.TYPE);
            return;
        }
        statusLayout.showRetry();
    }

    /**
     * Only displays the error through the status layout's showError; no request is made here.
     */
    public void loadRequest(@NonNull ApiError error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "5df66111eb4cefa4cda3e53e85babe43", 4611686018427387904L, new Class[]{ApiError.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "5df66111eb4cefa4cda3e53e85babe43", new Class[]{ApiError.class}, Void.TYPE);
            return;
        }
        statusLayout.showError(error);
    }

    public void hideStatus() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "63c7c2450693c62cc03a6232ec5ee189", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "63c7c2450693c62cc03a6232ec5ee189", new Class[0], Void.TYPE);
            return;
        }
        statusLayout.hideStatus();
    }

    /**
     * 用给定的View替换footer布局中的内容
     */
    public void updateFooter(View footerLayout) {
        if (PatchProxy.isSupport(new Object[]{footerLayout}, this, changeQuickRedirect, false, "6556c0dba9d112efa8b71118069656a8", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{footerLayout}, this, changeQuickRedirect, false, "6556c0dba9d112efa8b71118069656a8", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Needs rootLayout from setContentView. Removing all children first means the new view
        // replaces any footer from getFooterLayoutId or an earlier call, instead of joining it.
        FrameLayout mFooterLayout = (FrameLayout) rootLayout.findViewById(GoodsDetailResources.GoodsDetailResId.layout_footer);
        mFooterLayout.removeAllViews();
        mFooterLayout.addView(footerLayout);
    }
}
