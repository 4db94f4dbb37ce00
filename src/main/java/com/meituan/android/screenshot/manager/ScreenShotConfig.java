/*
 * Holds the screenshot display settings: item models, the event, share, action and statistics
 * listeners, a title provider, tags, two style resources and an Rx transformer from
 * ScreenshotModel to String. Callers fill a Builder through chained setters and then call build(),
 * which hands the builder to the private constructor. The constructor copies each value out, falls
 * back to default styles for zero theme values and rejects a missing transformer. After that only
 * getters are exposed, though the item and tag lists are the builder's own objects.
 */
package com.meituan.android.screenshot.manager;

import android.content.Context;
import android.support.annotation.StyleRes;

import com.meituan.android.screenshot.R;
import com.meituan.android.screenshot.listener.ScreenShotActionCallback;
import com.meituan.android.screenshot.listener.ScreenShotShareListener;
import com.meituan.android.screenshot.listener.ScreenShotEventListener;
import com.meituan.android.screenshot.listener.TitleProvider;
import com.meituan.android.screenshot.model.ScreenShotItemModel;
import com.meituan.android.screenshot.model.ScreenshotModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 截屏展示配置
 */
public class ScreenShotConfig {

    /**
     * Static hook passed to the PatchProxy check at the top of the constructor; when that check
     * reports support, the dispatched call runs in place of the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both style fields start as library defaults in the constructor and are replaced only by
     * non-zero builder values.
     */
    private int themeBase;
    private int floatThemeBase;

    /**
     * This is the same list object the builder appended to, not a copy, so it can be empty but is
     * shared with the builder.
     */
    private List<ScreenShotItemModel> items;
    private ScreenShotEventListener eventListener;
    private ScreenShotShareListener shareListener;
    private ScreenShotActionCallback actionListener;
    private com.meituan.android.screenshot.listener.StatisticsListener statisticsListener;

    private TitleProvider nameProvider;
    /**
     * Required: the constructor's normal path throws when this is null.
     */
    private rx.Observable.Transformer<ScreenshotModel, String> uploadImageTransformer;


    /**
     * Taken as-is from setTags, so it stays null unless tags were set and may be the caller's own
     * list.
     */
    private List<String> tags;


    /**
     * Runs only from Builder.build(); when the PatchProxy check reports support, the dispatched
     * call replaces everything below, including the transformer check.
     */
    private ScreenShotConfig(Builder builder) {
        if (PatchProxy.isSupport(new Object[]{builder}, this, changeQuickRedirect, false, "b238aa8feadf66c0ebf835145717d9b7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{builder}, this, changeQuickRedirect, false, "b238aa8feadf66c0ebf835145717d9b7");
            return;
        }
        // Defaults are written first so the theme lines below can keep them when the builder holds
        // 0, the int default for an unset style.
        this.themeBase = R.style.ScreenshotThemeBase;
        this.floatThemeBase = R.style.ScreenshotFloatThemeBase;
        this.items = Builder.getItems(builder);
        this.eventListener = Builder.getEventListener(builder);
        this.shareListener = Builder.getShareListener(builder);
        this.actionListener = Builder.getActionListener(builder);
        // Read straight from the builder field rather than through a static accessor, which yields
        // the same reference.
        this.statisticsListener = builder.statisticsListener;
        this.nameProvider = Builder.getNameProvider(builder);
        this.tags = Builder.getTags(builder);
        // Example: with no setFloatThemeBase call, or setFloatThemeBase(0), the default float
        // style stays; with a non-zero style id, that id is used.
        this.floatThemeBase = Builder.getFloatThemeBase(builder) != 0 ? Builder.getFloatThemeBase(builder) : this.floatThemeBase;
        // Same zero fallback for the main theme, since Android uses 0 to mean no resource.
        this.themeBase = Builder.getThemeBase(builder) != 0 ? Builder.getThemeBase(builder) : this.themeBase;
        this.uploadImageTransformer = Builder.getUploadImageTransformer(builder);

        // Checked last, after every field is copied; a builder that never got a non-null
        // transformer makes build() fail here with IllegalArgumentException.
        if (uploadImageTransformer == null) {
            throw new IllegalArgumentException("uploadImageTransformer can not be null");
        }
    }


    /**
     * Returns the list shared with the builder, so later addItem calls on that builder show up
     * here.
     */
    public List<ScreenShotItemModel> getItems() {
        return items;
    }

    /**
     * Like the share, action and name getters below, this returns null unless a non-null value
     * reached the builder, because those setters skip null and no default exists.
     */
    public ScreenShotEventListener getEventListener() {
        return eventListener;
    }

    public ScreenShotShareListener getShareListener() {
        return shareListener;
    }

    /** Told of what the user does on the screenshot screen; null when none was set. */
    public com.meituan.android.screenshot.listener.StatisticsListener getStatisticsListener() {
        return statisticsListener;
    }

    public ScreenShotActionCallback getActionListener() {
        return actionListener;
    }

    public TitleProvider getNameProvider() {
        return nameProvider;
    }

    public int getThemeBase() {
        return themeBase;
    }

    public int getFloatThemeBase() {
        return floatThemeBase;
    }

    public List<String> getTags() {
        return tags;
    }

    /**
     * Non-null whenever the constructor ran its normal path, because of the check at its end.
     */
    public rx.Observable.Transformer<ScreenshotModel, String> getUploadImageTransformer() {
        return uploadImageTransformer;
    }

    /**
     * Collects settings through chained setters that each return this. Listener, provider and
     * transformer setters ignore null, so a later null cannot clear an earlier value; setTags,
     * setFloatThemeBase and setStatisticsListener store whatever they receive.
     */
    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;

        private rx.Observable.Transformer<ScreenshotModel, String> uploadImageTransformer;
        private ScreenShotEventListener eventListener;
        private ScreenShotShareListener shareListener;
        private ScreenShotActionCallback actionListener;
        private com.meituan.android.screenshot.listener.StatisticsListener statisticsListener;
        private TitleProvider nameProvider;

        /**
         * These static accessors let the config constructor read the private builder fields,
         * returning the stored references without copying.
         */
        public static List<ScreenShotItemModel> getItems(Builder builder) {
            return builder.items;
        }

        public static ScreenShotEventListener getEventListener(Builder builder) {
            return builder.eventListener;
        }

        public static rx.Observable.Transformer<ScreenshotModel, String> getUploadImageTransformer(Builder builder) {
            return builder.uploadImageTransformer;
        }

        public static ScreenShotShareListener getShareListener(Builder builder) {
            return builder.shareListener;
        }

        public static ScreenShotActionCallback getActionListener(Builder builder) {
            return builder.actionListener;
        }

        public static TitleProvider getNameProvider(Builder builder) {
            return builder.nameProvider;
        }

        public static List<String> getTags(Builder builder) {
            return builder.tags;
        }

        public static int getFloatThemeBase(Builder builder) {
            return builder.floatThemeBase;
        }

        public static int getThemeBase(Builder builder) {
            return builder.themeBase;
        }


        /**
         * A value of 0 here tells the config constructor to keep its default style.
         */
        private int themeBase;
        private int floatThemeBase;

        private List<String> tags;
        private List<ScreenShotItemModel> items;

        private Context context;

        /**
         * Unlike the other listener setters, this accepts null and so can clear an earlier
         * listener.
         */
        public Builder setStatisticsListener(com.meituan.android.screenshot.listener.StatisticsListener listener) {
            this.statisticsListener = listener;
            return this;
        }

        /**
         * Starts items as an empty list so addItem can append without a null check.
         */
        public Builder(Context context) {
            if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "970d34333473738d5975703e1510341c", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "970d34333473738d5975703e1510341c");
                return;
            }
            this.items = new ArrayList<>();
            this.context = context;
        }

        public Builder setFloatThemeBase(@StyleRes int floatThemeBase) {
            this.floatThemeBase = floatThemeBase;
            return this;
        }


        /**
         * Null items are dropped; other items keep insertion order, and duplicates are kept.
         */
        public Builder addItem(ScreenShotItemModel item) {
            if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "862bdd5bc1bd6ec408cb187fef218ada", 4611686018427387904L)) {
                return (Builder) PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "862bdd5bc1bd6ec408cb187fef218ada");
            }
            if (item != null) {
                this.items.add(item);
            }
            return this;
        }

        /**
         * Stores the caller's list reference itself and accepts null, which sets tags back to
         * unset.
         */
        public Builder setTags(List<String> tags) {
            this.tags = tags;
            return this;
        }

        public Builder setEventListener(ScreenShotEventListener listener) {
            if (listener != null) {
                this.eventListener = listener;
            }
            return this;
        }

        public Builder setShareListener(ScreenShotShareListener listener) {
            if (listener != null) {
                this.shareListener = listener;
            }
            return this;
        }

        public Builder setActionListener(ScreenShotActionCallback listener) {
            if (listener != null) {
                this.actionListener = listener;
            }
            return this;
        }

        public Builder setNameProvider(TitleProvider listener) {
            if (listener != null) {
                this.nameProvider = listener;
            }
            return this;
        }

        /**
         * A null argument leaves any earlier transformer in place, so build() fails only if none
         * was ever set.
         */
        public Builder setUploadImageTransformer(rx.Observable.Transformer<ScreenshotModel, String> transform) {
            if (transform != null) {
                this.uploadImageTransformer = transform;
            }
            return this;
        }


        /**
         * Each call creates a new config, but every config from one builder shares its item list
         * and any tags list.
         */
        public ScreenShotConfig build() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7465e0af6650e47cf366910d806b4b8c", 4611686018427387904L)) {
                return (ScreenShotConfig) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7465e0af6650e47cf366910d806b4b8c");
            }
            ScreenShotConfig config = new ScreenShotConfig(this);
            return config;
        }
    }


}
