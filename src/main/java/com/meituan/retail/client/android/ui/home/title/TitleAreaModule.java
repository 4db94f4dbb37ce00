/*
 * Runs the home page title bar: an atmosphere background image, a location icon with an address
 * bubble, a search hint box and a tool box icon, all found in a root view passed to init. init
 * must run before any other method, because it fills every view field, registers the object on the
 * event bus and adds it to AtmosphereManager under the key "titlebar". AtmosphereManager then
 * drives canRender, setData and release, which switch between an atmosphere style and a default
 * style. hideTitleArea and showTitleArea fade the icons and animate the side areas' widths. The
 * toolBoxOpened and atmosphereShown flags keep the icon choice and repeated calls consistent.
 */
package com.meituan.retail.client.android.ui.home.title;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.retail.c.android.home.HomeResources;
import com.meituan.retail.client.android.ui.home.atmosphere.AtmosphereManager;
import com.meituan.retail.client.android.ui.home.atmosphere.RenderModule;
import com.meituan.retail.c.android.ui.home.toolbox.ToolBoxLayout;
import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.retail.common.android.utils.EventBus;
import com.meituan.retail.common.android.utils.ScreenUtils;
import com.meituan.retail.common.android.utils.SearchTipsHolder;
import com.meituan.retail.c.android.utils.busmessage.BusMessageEmpty;
import com.meituan.retail.c.android.utils.busmessage.BusMessageStatus;
import com.meituan.retail.android.widget.ImmersiveUtils;
import com.meituan.retail.android.poi.location.PoiLocationHolder;
import com.meituan.retail.android.report.Reporter2;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.Map;

/**
 * Acts as both a render target for AtmosphereManager and a listener for the tool box opening and
 * closing, so the tool box icon can follow both states.
 */
public class TitleAreaModule extends FrameLayout implements RenderModule, ToolBoxLayout.VisibleListener {

    private Activity activity;
    private View rootView;
    private SimpleDraweeView atmosphereView; // 动态背景
    private RelativeLayout locationSearchLayout; // 地址搜索栏
    private FrameLayout searchTipsLayout; // 搜索hint
    private TextView searchTipsText; // 搜索hint
    private View leftArea; // 地址搜索区域左侧
    private View rightArea; // 地址搜索区域右侧

    private ImageView toolBoxIcon; // 工具栏图标
    private ImageView locationIcon; // 地址图标

    private PopupWindow locationPopWindow; // 地址PopupWindow
    private String locationText; // 地址气泡文案
    private TitleAreaEventCallBack eventCallBack; // 事件监听器

    /**
     * Set only by applyDefaultStyle (false) and applyAtmosphereStyle (true), and passed to
     * ImmersiveUtils right after, so it always matches the last status bar request; callers read
     * it through getIsSysIconWhite.
     */
    private boolean sysIconWhite; // true: 系统状态栏图标为白色
    /**
     * Read by both style methods so that a style switch keeps the opened or closed tool box icon
     * instead of resetting it.
     */
    private boolean toolBoxOpened = false; // 工具栏展开状态
    /**
     * True after hideTitleArea and false after showTitleArea; it makes each of those calls a no-op
     * when repeated.
     */
    private boolean atmosphereShown = false; // true: 标题栏已收起

    public TitleAreaModule(@NonNull final Context context) {
        super(context);
    }

    public TitleAreaModule(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleAreaModule(@NonNull final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * All view lookups use the given root, not this layout, so the ids must exist under root;
     * clicks are bound only after every field is assigned.
     */
    public void init(final Activity activity, final View root, TitleAreaEventCallBack callBack) {
        this.activity = activity;
        this.rootView = root;
        this.eventCallBack = callBack;
        atmosphereView = this.rootView.findViewById(HomeResources.IdRes2.sdv_home_titlebar_atmosphere);
        locationSearchLayout = this.rootView.findViewById(HomeResources.IdRes2.ll_location_search);
        toolBoxIcon = this.rootView.findViewById(HomeResources.IdRes2.iv_titlebar_toolbox_icon);
        locationIcon = this.rootView.findViewById(HomeResources.IdRes2.iv_location);
        searchTipsText = this.rootView.findViewById(HomeResources.IdRes2.tv_search_tips);
        searchTipsLayout = this.rootView.findViewById(HomeResources.IdRes2.fl_search_tips);
        leftArea = this.rootView.findViewById(HomeResources.IdRes2.left_area);
        rightArea = this.rootView.findViewById(HomeResources.IdRes2.right_area);
        EventBus.getInstance().register(this);
        // The same "titlebar" key is later passed to isModuleReady to pick the icon style.
        AtmosphereManager.getInstance().addRenderModule("titlebar", this);
        bindListeners();
    }

    private void bindListeners() {
        toolBoxIcon.setOnClickListener(this::onToolBoxClick);
        locationIcon.setOnClickListener(this::onLocationClick);
        searchTipsLayout.setOnClickListener(this::onSearchClick);
    }

    public void setLocationText(String locationText) {
        this.locationText = locationText;
    }

    /**
     * Shows the text only when it is non-empty, a callback exists and the callback allows it; the
     * text is cleared at the end, so each setLocationText value is shown at most once.
     */
    public void showLocationPop() {
        if (TextUtils.isEmpty(locationText) || eventCallBack == null || !eventCallBack.canShowLocationPop()) {
            return;
        }

        // The popup is built lazily on first use and reused afterwards.
        if (locationPopWindow == null) {
            Logger2.error("LocationPop", "init mPopWindow");
            View popView = LayoutInflater.from(locationIcon.getContext())
                    .inflate(HomeResources.LayoutRes2.home_top_left_location_layout, null);
            // The constructor asks for focus, but setFocusable(false) right below overrides it, so
            // the popup does not take key focus away from the page.
            locationPopWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            locationPopWindow.setFocusable(false);
            locationPopWindow.setTouchable(true);
            locationPopWindow.setOutsideTouchable(true);
            // A background drawable is set together with outside touchability so that taps outside
            // the bubble close it.
            locationPopWindow.setBackgroundDrawable(new BitmapDrawable());
            TextView popTv = locationPopWindow.getContentView().findViewById(HomeResources.IdRes2.tv_coupon_tip);

            popTv.setText(locationText);
            // Anchored below the location icon and shifted 15dp left, converted to pixels for the
            // screen density.
            locationPopWindow.showAsDropDown(locationIcon, -ScreenUtils.dpToPx(locationPopWindow.getContentView().getContext(), 15.0f), 0);

        } else if (locationPopWindow.isShowing()) {
            Logger2.error("LocationPop", "update mPopWindow");
            TextView tv = locationPopWindow.getContentView().findViewById(HomeResources.IdRes2.tv_coupon_tip);
            tv.setText(locationText);
            locationPopWindow.update();
        } else {
            Logger2.error("LocationPop", "reset mPopWindow");
            TextView tv = locationPopWindow.getContentView().findViewById(HomeResources.IdRes2.tv_coupon_tip);
            tv.setText(locationText);
            locationPopWindow.showAsDropDown(locationIcon, -ScreenUtils.dpToPx(locationPopWindow.getContentView().getContext(), 15.0f), 0);
        }
        locationText = "";
    }

    private void dismissLocationPop() {
        // 地址pop消失
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (locationPopWindow != null) {
            if (locationPopWindow.isShowing()) {
                locationPopWindow.dismiss();
            }
        }
    }

    public interface TitleAreaEventCallBack extends TitleAreaListener {
        void onLocationClick();

        void onSearchClick();

        boolean isDisplayContent();

        boolean canShowLocationPop();
    }

    public interface TitleAreaListener {
        void onToolBoxClick();
    }

    /**
     * Restores the area only if hideTitleArea collapsed it; the style depends on whether the
     * atmosphere module is ready, so a missing atmosphere image falls back to the default look.
     */
    public void showTitleArea(){
        if (!atmosphereShown){
            return;
        }
        atmosphereShown = false;
        animateAlpha(false, atmosphereView, locationIcon, toolBoxIcon);
        animateWidth(false, leftArea, rightArea);

        if (AtmosphereManager.getInstance().isModuleReady("titlebar")) {
            applyAtmosphereStyle();
        } else {
            applyDefaultStyle();
        }
    }

    public void hideTitleArea(){
        // Does nothing when the area is already collapsed or this view is GONE; the default style
        // is applied because the atmosphere image is faded out.
        if (atmosphereShown || getVisibility() == View.GONE){
            return;
        }
        atmosphereShown = true;
        animateAlpha(true, atmosphereView, locationIcon, toolBoxIcon);
        animateWidth(true, leftArea, rightArea);
        applyDefaultStyle();
    }

    /**
     * Fading out also disables each view, so an invisible icon ignores clicks until it is faded
     * back in; every fade lasts 500 ms.
     */
    private void animateAlpha(boolean dismiss, View... views) {
        for (View view: views){
            ObjectAnimator alphaAnim;
            if (dismiss){
                view.setEnabled(false);
                alphaAnim = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f);
            } else {
                view.setEnabled(true);
                alphaAnim = ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f);
            }
            alphaAnim.setDuration(500);
            alphaAnim.start();
        }
    }

    /**
     * Each view's width before its first animation is cached in a tag and reused as the full width
     * on every later call. Closing: width runs to 0 over 300 ms, then after a 300 ms delay grows 0
     * to 3dp over 200 ms. Opening: 3dp up to full over 300 ms, then a 200 ms bump to full plus 2dp
     * and back. Example with full width 120px and 3px per dp: close 120→0→9, open 9→120→126→120.
     */
    private void animateWidth(boolean close, View... views) {
        for (View view: views){
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            // The tag is written only once, so later calls cannot overwrite the cached width with
            // a width taken mid-animation or while closed.
            if (view.getTag(HomeResources.IdRes2.title_area_width) == null) {
                view.setTag(HomeResources.IdRes2.title_area_width, view.getWidth());
            }
            int originalWidth = (Integer) view.getTag(HomeResources.IdRes2.title_area_width);

            ValueAnimator widthAnim;
            if(close){
                widthAnim = ValueAnimator.ofInt(originalWidth, 0).setDuration(300);
                widthAnim.setInterpolator(new AccelerateInterpolator(0.4f));

                // Despite its name, this animator changes the view's width, giving a small
                // trailing width after the close finishes.
                ValueAnimator marginAnim = ValueAnimator.ofInt(0, ScreenUtils.dpToPx(view.getContext(), 3.0f)).setDuration(200);
                marginAnim.setStartDelay(300);
                marginAnim.setInterpolator(new AccelerateInterpolator(0.5f));
                marginAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        view.getLayoutParams().width = (Integer) animation.getAnimatedValue();
                        view.requestLayout();
                    }
                });
                marginAnim.start();
            } else {
                widthAnim = ValueAnimator.ofInt(ScreenUtils.dpToPx(view.getContext(), 3.0f), originalWidth).setDuration(300);
                widthAnim.setInterpolator(new AccelerateInterpolator(0.4f));

                ValueAnimator marginAnim = ValueAnimator.ofInt(originalWidth, originalWidth + ScreenUtils.dpToPx(view.getContext(), 2.0f), originalWidth).setDuration(200);
                marginAnim.setStartDelay(300);
                marginAnim.setInterpolator(new AccelerateInterpolator(0.5f));
                marginAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        view.getLayoutParams().width = (Integer) animation.getAnimatedValue();
                        view.requestLayout();
                    }
                });
                marginAnim.start();
            }

            // Clears the left and right alignment rules so the explicit width set by the animators
            // decides the view's size.
            layoutParams.addRule(RelativeLayout.ALIGN_LEFT, -1);
            layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, -1);

            widthAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    view.getLayoutParams().width = (Integer) animation.getAnimatedValue();
                    view.requestLayout();
                }
            });
            widthAnim.start();
        }
    }

    /**
     * The click handlers below forward to the callback and do nothing before init supplies one.
     */
    private void onToolBoxClick(View v) {
        if (eventCallBack == null) {
            return;
        }
        eventCallBack.onToolBoxClick();
    }

    private void onLocationClick(View v) {
        if (eventCallBack == null) {
            return;
        }
        eventCallBack.onLocationClick();
    }

    private void onSearchClick(View v) {
        if (eventCallBack == null) {
            return;
        }
        eventCallBack.onSearchClick();
    }

    @Override
    public boolean canRender() {
        // Depends on the callback set in init, so it must not be called before init.
        boolean canRender = eventCallBack.isDisplayContent();
        Logger2.debugFormat("atmosphere", "Titlebar#canRender#mEventCallBack.isDisplayContent()= " + canRender, new Object[0]);
        return canRender;
    }

    @Override
    public void setData(Object data) {
        // The data is expected to be the image URL string for the atmosphere background.
        renderAtmosphere((String)data);
    }

    @Override
    public void release() {
        Logger2.debugFormat("atmosphere", "Titlebar#renderDefault", new Object[0]);

        // An empty URI clears the atmosphere image before the default icons are restored.
        atmosphereView.setImageURI("");
        applyDefaultStyle();
    }

    /**
     * Sets dark status bar icons and the normal icon set; the tool box icon keeps its opened or
     * closed form.
     */
    private void applyDefaultStyle() {
        sysIconWhite = false;
        ImmersiveUtils.setLightStatusBarIcons(activity, sysIconWhite);
        locationIcon.setImageResource(HomeResources.DrawableRes2.ic_home_top_left_address);
        if (toolBoxOpened) {
            toolBoxIcon.setImageResource(HomeResources.DrawableRes2.ic_home_top_right_tool_box_opened);
        } else {
            toolBoxIcon.setImageResource(HomeResources.DrawableRes2.ic_home_top_right_tool_box);
        }
        searchTipsLayout.setBackgroundResource(HomeResources.DrawableRes2.maicai_controls_skin_shape_title_search_home_background_normal);
    }

    public void renderAtmosphere(String imageUrl) {
        Logger2.debugFormat("atmosphere", "Titlebar#renderAtmosphere# imageUrl = " + imageUrl, new Object[0]);

        atmosphereView.setImageURI(imageUrl);
        applyAtmosphereStyle();
    }

    public boolean getIsSysIconWhite(){
        return sysIconWhite;
    }

    /**
     * Mirror of applyDefaultStyle for the atmosphere background: white status bar icons and the
     * atmosphere icon variants.
     */
    private void applyAtmosphereStyle() {
        sysIconWhite = true;
        ImmersiveUtils.setLightStatusBarIcons(activity, sysIconWhite);
        locationIcon.setImageResource(HomeResources.DrawableRes2.ic_home_top_left_address_atmosphere);
        if (toolBoxOpened) {
            toolBoxIcon.setImageResource(HomeResources.DrawableRes2.ic_home_top_right_tool_box_opened_atmosphere);
        } else {
            toolBoxIcon.setImageResource(HomeResources.DrawableRes2.ic_home_top_right_tool_box_atmosphere);
        }
        searchTipsLayout.setBackgroundResource(HomeResources.DrawableRes2.maicai_controls_skin_shape_title_search_home_background_atmosphere);
    }

    public void updateSearchHint() {
        // Falls back to the built-in hint string when no shared tips exist or their text is empty.
        if (SearchTipsHolder.searchTips == null || TextUtils.isEmpty(SearchTipsHolder.searchTips.showText)) {
            searchTipsText.setText(searchTipsText.getResources().getString(HomeResources.HomeStrings.search_hint));
        } else {
            searchTipsText.setText(SearchTipsHolder.searchTips.showText);
        }
    }

    /**
     * showView and hideView only switch between VISIBLE and GONE; a view that is INVISIBLE is left
     * as it is by both.
     */
    public void showView() {
        if (getVisibility() == View.GONE) {
            setVisibility(View.VISIBLE);
        }
    }

    public void hideView() {
        if (getVisibility() == View.VISIBLE) {
            setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void handleIBusMessage(BusMessageStatus message) {
        // Only state 9 closes the address bubble; other states are ignored.
        if (message.getState() == 9) {
            dismissLocationPop();
        }
    }

    @Override
    public void onVisibilityChanged(final boolean opened) {
        toolBoxOpened = opened;
        if (AtmosphereManager.getInstance().isModuleReady("titlebar")) {
            if(toolBoxOpened) {
                toolBoxIcon.setImageResource(HomeResources.DrawableRes2.ic_home_top_right_tool_box_opened_atmosphere);
            } else {
                toolBoxIcon.setImageResource(HomeResources.DrawableRes2.ic_home_top_right_tool_box_atmosphere);
            }
        } else {
            if(toolBoxOpened) {
                toolBoxIcon.setImageResource(HomeResources.DrawableRes2.ic_home_top_right_tool_box_opened);
            } else {
                toolBoxIcon.setImageResource(HomeResources.DrawableRes2.ic_home_top_right_tool_box);
            }
        }
        reportAddressStatus(toolBoxOpened);
    }

    /**
     * Receives the tool box state. Both values use 1 for yes and 2 for no: button_status 1 means
     * opened, is_near 1 means the location holder is currently locating.
     */
    private void reportAddressStatus(boolean addressBarOpen) {
        Map<String, Object> reportMap = new HashMap<>();
        reportMap.put("button_status", addressBarOpen ? 1 : 2);
        reportMap.put("is_near", PoiLocationHolder.getInstance().isLocating() ? 1 : 2);
        Reporter2.reportDefault("b_3vuhutkl", reportMap);
    }

    @Subscribe
    public void handleIBusMessage(BusMessageEmpty message) {
        EventBus.getInstance().unregister(this);
    }
}
