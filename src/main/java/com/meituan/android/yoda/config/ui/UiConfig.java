/*
 * Defines the look of the verification screens: theme, colours, icons and optional slider and
 * nine-diagram art, whose default methods return null or false. DefaultUiConfig gives the SDK's
 * own look. Most of its colours are read from colour resources through DimenUtils on first use and
 * kept in fields, with -1 meaning not yet read. Every icon getter returns null. A host customises
 * one getter at a time by overriding it in a subclass. Because the colour fields are protected, a
 * subclass can also preset a colour, and the getter then returns it without reading the resource.
 */
package com.meituan.android.yoda.config.ui;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.meituan.android.yoda.YodaResources;
import com.meituan.android.yoda.util.DimenUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

/**
 * An implementation must supply every abstract getter declared here and in UiBaseConfig; the
 * slider, branding, theme-colour and nine-diagram getters have defaults and may be left out.
 */
public interface UiConfig extends UiBaseConfig {

    /**
     * 获取默认 YodaStyle
     *
     * @return 默认 YodaStyle
     */
    int getDefaultStyle();

    /**
     * 获取副标题
     *
     * @return 副标题
     */
    String getSubtitle();

    /**
     * 获取标头可见性
     *
     * @return 标头是否显示
     */
    boolean isTitleVisible();

    /**
     * 是否全屏
     *
     * @return 是否全屏
     */
    boolean isFullScreen();

    /**
     * 标头背景色
     *
     * @return 标头背景色
     */
    int getPrimaryColor();

    /**
     * 箭头图标颜色
     *
     * @return 箭头图标颜色
     */
    int getStatusArrowColor();

    /**
     * 标头文字颜色
     *
     * @return 标头文字颜色
     */
    int getStatusTitleColor();

    /**
     * 标头背景
     *
     * @return 标头背景
     */
    Drawable getStatusBackground();

    /**
     * 输入框边框颜色
     *
     * @return 输入框边框颜色
     */
    int getFrameColor();

    /**
     * 输入框光标颜色
     *
     * @return 输入框光标颜色
     */
    int getCursorColor();

    /**
     * 辅助文字颜色
     *
     * @return 辅助文字颜色
     */
    int getTextColor();

    /**
     * 主按钮激活颜色
     *
     * @return 主按钮激活颜色
     */
    int getActiveButtonColor();

    /**
     * 主按钮常态颜色
     *
     * @return 主按钮常态颜色
     */
    int getNormalButtonColor();

    /**
     * 主按钮封禁颜色
     *
     * @return 主按钮封禁颜色
     */
    int getBanButtonColor();

    /**
     * 获取关闭图标
     *
     * @return 关闭图标
     */
    Drawable getCloseIcon();

    /**
     * 获取返回图标
     *
     * @return 返回图标
     */
    Drawable getBackIcon();

    /**
     * 获取帮助图标
     *
     * @return 帮助图标
     */
    Drawable getHelpIcon();

    /**
     * 获取刷新图标
     *
     * @return 刷新图标
     */
    Drawable getRefreshIcon();

    /**
     * 获取错误图标
     *
     * @return 错误图标
     */
    Drawable getErrorIcon();

    /**
     * 获取加载图标
     *
     * @return 加载图标
     */
    Drawable getLoadingIcon();

    /**
     * 获取验证成功图标
     *
     * @return 验证成功图标
     */
    Drawable getSuccessIcon();

    /**
     * 获取输入图标
     *
     * @return 输入图标
     */
    Drawable getInputIcon();

    /**
     * 获取箭头图标
     *
     * @return 箭头图标
     */
    Drawable getArrowIcon();

    /**
     * 获取MORE图标
     *
     * @return MORE图标
     */
    Drawable getMoreIcon();

    /** The slider's tip ("first-second" shows two parts); null: the layout's own. */
    default String getSliderTip() {
        // DefaultUiConfig overrides neither this nor any other default method below, so it and its
        // subclasses inherit these null and false results unless they override them.
        return null;
    }

    /** Slider art of a host's own; null: the SDK's drawables. */
    default Drawable getSliderActiveBackground() {
        return null;
    }

    default Drawable getSliderBlockDrawable() {
        return null;
    }

    default Drawable getSliderSuccessDrawable() {
        return null;
    }

    default Drawable getSliderFailedDrawable() {
        return null;
    }

    default Drawable getSliderFailedBackground() {
        return null;
    }

    /** Whether the slider art is tinted in the host's brand colour. */
    default boolean isBrandingEnabled() {
        return false;
    }

    default boolean hasThemeColor() {
        return false;
    }

    /** The nine-diagram check's divider and close art of a host's own; null: the SDK's. */
    default Drawable getDividerDrawable() {
        return null;
    }

    default Drawable getCloseDrawable() {
        return null;
    }

    /**
     * Each getter can be overridden on its own. A subclass that overrides none gets the base
     * theme, a default style of -1, a visible title and no full screen. It also gets an empty name
     * and a null subtitle, extra and description.
     */
    class DefaultUiConfig implements UiConfig {
        /* patch code start */
        public static ChangeQuickRedirect changeQuickRedirect;
        /* patch code end */
        protected int primaryColor;
        /**
         * Colour fields hold -1 until their getter reads the resource; a subclass may store a
         * colour here first, and the getter then returns that value as it is.
         */
        protected int statusArrowColor;
        protected int statusTitleColor;
        protected int frameColor;
        protected int cursorColor;
        protected int textColor;
        protected int activeButtonColor;
        protected int normalButtonColor;
        protected int banButtonColor;

        /**
         * Sets each colour to -1, the not-yet-read mark. Opaque white, 0xFFFFFFFF, is also -1 as
         * an int, so a resource that resolves to white is read again on every call instead of
         * being cached.
         */
        public DefaultUiConfig() {
            /* patch code start */
            Object[] objArr = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            // Robust patch hook: a supporting redirect takes over construction, and the -1 marks
            // below are then not written.
            if (PatchProxy.isSupport(objArr, this, redirect, false, "4ba878bd82b7730a078d73be1955a07c", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, redirect, false, "4ba878bd82b7730a078d73be1955a07c");
                return;
            }
            /* patch code end */
            this.primaryColor = -1;
            this.statusArrowColor = -1;
            this.statusTitleColor = -1;
            this.frameColor = -1;
            this.cursorColor = -1;
            this.textColor = -1;
            this.activeButtonColor = -1;
            this.normalButtonColor = -1;
            this.banButtonColor = -1;
        }

        /**
         * The base theme style from YodaResources; a host that wants another theme overrides this
         * getter, as nothing here takes a theme as input.
         */
        @Override
        public int getThemeId() {
            return YodaResources.ResStyle.YodaThemeBase;
        }

        @Override
        public int getDefaultStyle() {
            return -1;
        }

        @Override
        public String getSubtitle() {
            return null;
        }

        @Override
        public boolean isTitleVisible() {
            return true;
        }

        @Override
        public String getName() {
            return "";
        }

        @Override
        public JSONObject getExtra() {
            return null;
        }

        @Override
        public String getDescription() {
            return null;
        }

        @Override
        public boolean isFullScreen() {
            return false;
        }

        @Override
        public int getPrimaryColor() {
            /* patch code start */
            Object[] objArr = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            // Robust patch hook: a supporting redirect supplies the colour, boxed as an Integer,
            // and the cached field is neither read nor filled.
            if (PatchProxy.isSupport(objArr, this, redirect, false, "825ea544098890c89d23742c0cf4ee1a", 4611686018427387904L)) {
                return ((Integer) PatchProxy.accessDispatch(objArr, this, redirect, false, "825ea544098890c89d23742c0cf4ee1a")).intValue();
            }
            /* patch code end */
            if (this.primaryColor != (-1)) {
                return this.primaryColor;
            } else {
                // DimenUtils turns the resource id into an ARGB int; storing it here is what lets
                // later calls skip the lookup.
                this.primaryColor = DimenUtils.getColor(YodaResources.ColorResources.yoda_colorPrimary);
                return this.primaryColor;
            }
        }

        @Override
        public int getStatusArrowColor() {
            /* patch code start */
            Object[] objArr = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, redirect, false, "b939e546df34a0fbc705b1c8fed23f2f", 4611686018427387904L)) {
                return ((Integer) PatchProxy.accessDispatch(objArr, this, redirect, false, "b939e546df34a0fbc705b1c8fed23f2f")).intValue();
            }
            /* patch code end */
            if (this.statusArrowColor != (-1)) {
                return this.statusArrowColor;
            } else {
                this.statusArrowColor =
                        DimenUtils.getColor(YodaResources.ColorResources.yoda_default_status_arrow_color);
                return this.statusArrowColor;
            }
        }

        @Override
        public int getStatusTitleColor() {
            /* patch code start */
            Object[] objArr = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, redirect, false, "5ad2f6eb04cd12712a202f819a67cc2e", 4611686018427387904L)) {
                return ((Integer) PatchProxy.accessDispatch(objArr, this, redirect, false, "5ad2f6eb04cd12712a202f819a67cc2e")).intValue();
            }
            /* patch code end */
            if (this.statusTitleColor != (-1)) {
                return this.statusTitleColor;
            } else {
                this.statusTitleColor =
                        DimenUtils.getColor(YodaResources.ColorResources.yoda_default_status_title_color);
                return this.statusTitleColor;
            }
        }

        /**
         * Nothing is cached here, unlike the colour getters. Each call reads the background colour
         * resource and wraps it in a new ColorDrawable, so no two callers receive the same
         * drawable instance.
         */
        @Override
        public Drawable getStatusBackground() {
            /* patch code start */
            Object[] objArr = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            // Robust hook as above; the redirect's Drawable is returned instead of a newly built
            // one.
            if (PatchProxy.isSupport(objArr, this, redirect, false, "76c33c8ee3517597484339ec44cf3334", 4611686018427387904L)) {
                return (Drawable) PatchProxy.accessDispatch(objArr, this, redirect, false, "76c33c8ee3517597484339ec44cf3334");
            } else {
                /* patch code end */
                return new ColorDrawable(
                        DimenUtils.getColor(YodaResources.ColorResources.yoda_default_status_background_color));
            }
        }

        @Override
        public int getFrameColor() {
            /* patch code start */
            Object[] objArr = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, redirect, false, "343d44ce292287eecdce3be64e7fa6c1", 4611686018427387904L)) {
                return ((Integer) PatchProxy.accessDispatch(objArr, this, redirect, false, "343d44ce292287eecdce3be64e7fa6c1")).intValue();
            }
            /* patch code end */
            if (this.frameColor != (-1)) {
                return this.frameColor;
            } else {
                this.frameColor =
                        DimenUtils.getColor(YodaResources.ColorResources.yoda_default_frame_color);
                return this.frameColor;
            }
        }

        /**
         * Reads the cursor colour resource on every call, storing nothing, so each call costs one
         * DimenUtils lookup.
         */
        @Override
        public int getCursorColor() {
            /* patch code start */
            Object[] objArr = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, redirect, false, "a37e396e73d67ab86032c2da2f6c9d26", 4611686018427387904L)) {
                return ((Integer) PatchProxy.accessDispatch(objArr, this, redirect, false, "a37e396e73d67ab86032c2da2f6c9d26")).intValue();
            }
            /* patch code end */
            return DimenUtils.getColor(YodaResources.ColorResources.yoda_default_cursor_color);
        }

        @Override
        public int getTextColor() {
            /* patch code start */
            Object[] objArr = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, redirect, false, "a3df70baa8dc3efaa2252087cb180a97", 4611686018427387904L)) {
                return ((Integer) PatchProxy.accessDispatch(objArr, this, redirect, false, "a3df70baa8dc3efaa2252087cb180a97")).intValue();
            }
            /* patch code end */
            if (this.textColor != (-1)) {
                return this.textColor;
            } else {
                this.textColor =
                        DimenUtils.getColor(YodaResources.ColorResources.yoda_default_text_color);
                return this.textColor;
            }
        }

        @Override
        public int getActiveButtonColor() {
            /* patch code start */
            Object[] objArr = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, redirect, false, "0e3c5a4c76bba77ea0096f4970e11101", 4611686018427387904L)) {
                return ((Integer) PatchProxy.accessDispatch(objArr, this, redirect, false, "0e3c5a4c76bba77ea0096f4970e11101")).intValue();
            }
            /* patch code end */
            if (this.activeButtonColor != (-1)) {
                return this.activeButtonColor;
            } else {
                this.activeButtonColor =
                        DimenUtils.getColor(YodaResources.ColorResources.yoda_default_btn_background_active_color);
                return this.activeButtonColor;
            }
        }

        @Override
        public int getNormalButtonColor() {
            /* patch code start */
            Object[] objArr = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, redirect, false, "8575a9ca7ef2f86f24d1e497da2c53a7", 4611686018427387904L)) {
                return ((Integer) PatchProxy.accessDispatch(objArr, this, redirect, false, "8575a9ca7ef2f86f24d1e497da2c53a7")).intValue();
            }
            /* patch code end */
            if (this.normalButtonColor != (-1)) {
                return this.normalButtonColor;
            } else {
                this.normalButtonColor = DimenUtils.getColor(
                        YodaResources.ColorResources.yoda_default_btn_background_normal_color);
                return this.normalButtonColor;
            }
        }

        @Override
        public int getBanButtonColor() {
            /* patch code start */
            Object[] objArr = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, redirect, false, "d4f4392110c57de50c95d275f11fbfb2", 4611686018427387904L)) {
                return ((Integer) PatchProxy.accessDispatch(objArr, this, redirect, false, "d4f4392110c57de50c95d275f11fbfb2")).intValue();
            }
            /* patch code end */
            if (this.banButtonColor != (-1)) {
                return this.banButtonColor;
            } else {
                this.banButtonColor = DimenUtils.getColor(
                        YodaResources.ColorResources.yoda_default_btn_background_ban_color);
                return this.banButtonColor;
            }
        }

        /**
         * This and every other icon getter below return null; a subclass supplies a Drawable by
         * overriding only the getters it needs.
         */
        @Override
        public Drawable getCloseIcon() {
            return null;
        }

        @Override
        public Drawable getBackIcon() {
            return null;
        }

        @Override
        public Drawable getHelpIcon() {
            return null;
        }

        @Override
        public Drawable getRefreshIcon() {
            return null;
        }

        @Override
        public Drawable getErrorIcon() {
            return null;
        }

        @Override
        public Drawable getLoadingIcon() {
            return null;
        }

        @Override
        public Drawable getSuccessIcon() {
            return null;
        }

        @Override
        public Drawable getInputIcon() {
            return null;
        }

        @Override
        public Drawable getArrowIcon() {
            return null;
        }

        @Override
        public Drawable getMoreIcon() {
            return null;
        }
    }
}
