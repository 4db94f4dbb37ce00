/*
 * Holds the look of a webview title bar: Android resource ids for icons, the progress background
 * and the error item layout, plus colours, title style and gravity, height and shadow. The
 * constructor loads library defaults, and the setters then replace single values. Setters store
 * values as given with no checks, so any int passes through unchanged.
 */
package com.dianping.titans.ui;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.dianping.titans.widget.Toolbar;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.R;

public class TitleBarConfig {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Fields from here to searchBoxIcon hold resource ids from R, not drawables or decoded images.
     */
    private int backIcon;
    private int shareIcon;
    private int searchIcon;
    private int backTextIcon;
    private int closeIcon;

    private int progressBg;
    private int errorItem;
    private int searchBoxIcon;

    private int normalTextColor;
    private int barBackgroundColor;
    private int backgroundColorRes;

    private int progressColor;
    private int titleColor;
    private int barColor;
    private int titleStyle;
    private int titleGravity;
    private Drawable background;
    private int dividerColor;
    private int titleBarHeight;
    private int titleShadow;
    private Toolbar toolbar;

    /**
     * Unless a patch takes over, this assigns defaults to every field except backgroundColorRes,
     * background and toolbar, which keep the Java defaults of 0 and null.
     */
    public TitleBarConfig() {
        // When PatchProxy supports a redirect for this constructor, accessDispatch runs instead
        // and none of the defaults below are set, leaving every field at 0 or null.
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "949242ce95856c8166a9f2960dc1c7f4",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "949242ce95856c8166a9f2960dc1c7f4");
            return;
        }
        // 返回键图标
        backIcon = R.drawable.ic_web_back;
        // 分享图标
        shareIcon = R.drawable.icon_web_share;
        // 搜索按钮图标
        searchIcon = R.drawable.ic_web_search;
        backTextIcon = R.drawable.ic_web_back_text;
        closeIcon = R.drawable.ic_web_close;
        progressBg = R.drawable.webview_progress_bg;
        // errorItem is a layout id, not a drawable, so values passed to setErrorItem are layout
        // ids.
        errorItem = R.layout.titans_error_item;
        searchBoxIcon = R.drawable.search_box_icon;
        // Color.parseColor on #RRGGBB adds full alpha, so #999999 becomes 0xFF999999 and #f0f0f0
        // becomes 0xFFF0F0F0.
        normalTextColor = Color.parseColor("#999999");
        barBackgroundColor = Color.parseColor("#f0f0f0");

        // These seven start at -1, unlike the resource defaults above; only progressColor has a
        // setter in this class, so the other six getters keep returning -1.
        progressColor = -1;
        titleColor = -1;
        barColor = -1;
        titleStyle = -1;
        titleGravity = -1;
        dividerColor = -1;
        titleBarHeight = -1;
        // titleShadow defaults to a drawable id rather than -1 and has no setter in this class.
        titleShadow = R.drawable.titans_title_shadow;
    }

    /**
     * 返回键图标Drawable
     */
    public void setBackIcon(int backIcon) {
        this.backIcon = backIcon;
    }

    /**
     * 分享图标
     *
     * @param shareIcon Drawable
     */
    public void setShareIcon(int shareIcon) {
        this.shareIcon = shareIcon;
    }

    /**
     * 搜索按钮图标
     *
     * @param searchIcon Drawable
     */
    public void setSearchIcon(int searchIcon) {
        this.searchIcon = searchIcon;
    }

    public void setBackTextIcon(int backTextIcon) {
        this.backTextIcon = backTextIcon;
    }

    public void setCloseIcon(int closeIcon) {
        this.closeIcon = closeIcon;
    }

    /**
     * The bar's background colour as a colour resource id (0: the default background).
     */
    public void setBackgroundColorRes(int backgroundColorRes) {
        this.backgroundColorRes = backgroundColorRes;
    }

    public int getBackgroundColorRes() {
        return backgroundColorRes;
    }

    /**
     * Takes a drawable resource id for the progress bar background.
     */
    public void setProgressBg(int progressBg) {
        this.progressBg = progressBg;
    }

    public void setErrorItem(int errorItem) {
        this.errorItem = errorItem;
    }

    public int getBackIcon() {
        return backIcon;
    }

    public int getShareIcon() {
        return shareIcon;
    }

    public int getSearchIcon() {
        return searchIcon;
    }

    public int getBackTextIcon() {
        return backTextIcon;
    }

    public int getCloseIcon() {
        return closeIcon;
    }

    public int getProgressBg() {
        return progressBg;
    }

    public int getErrorItem() {
        return errorItem;
    }

    public int getSearchBoxIcon() {
        return searchBoxIcon;
    }

    public void setSearchBoxIcon(int searchBoxIcon) {
        this.searchBoxIcon = searchBoxIcon;
    }

    /**
     * Stores a colour int as given; until this is called, getProgressColor returns -1.
     */
    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
    }

    public int getProgressColor() {
        return this.progressColor;
    }

    public int getTitleColor() {
        return this.titleColor;
    }

    public int getBarColor() {
        return this.barColor;
    }

    public int getTitleStyle() {
        return titleStyle;
    }

    public int getTitleGravity() {
        return titleGravity;
    }

    public Drawable getBackground() {
        return background;
    }

    public int getDividerColor() {
        return dividerColor;
    }

    public Toolbar getToolbar() {
        return this.toolbar;
    }

    public int getTitleBarHeight() {
        return this.titleBarHeight;
    }

    public int getTitleShadow() {
        return this.titleShadow;
    }
}
