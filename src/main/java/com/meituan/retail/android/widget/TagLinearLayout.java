/*
 * Builds a horizontal row of product tags from a list of StyleTag models, turning each entry into
 * a styled text chip or a sized image chip and adding it as a child of a PriorityLinearLayout.
 * setTags, setStyleMap, renderTags and renderTagsFromString all go through renderTags, which first
 * recycles the current children into a small TagPool and then rebuilds them in list order. One
 * integer tagStyle, read from XML or set in code, drives the gap between tags, the container
 * height, each child's size and, for styles 3 to 5, a bottom-aligned layout. Every method first
 * asks PatchProxy whether a redirect is registered and, if so, skips its own body.
 */
package com.meituan.retail.android.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pools;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.meituan.retail.c.android.controls.R;
import com.meituan.retail.common.android.image.mt.view.PaintView;
import com.meituan.retail.c.android.image.options.ImageOptions;
import com.meituan.retail.android.image.utils.ImageLoaderHelper;
import com.meituan.retail.c.android.model.style.Style;
import com.meituan.retail.c.android.model.style.StyleTag;
import com.meituan.retail.c.android.model.style.StyleText;
import com.meituan.retail.common.android.utils.CollectionUtils;
import com.meituan.retail.common.android.utils.ScreenUtils;
import com.meituan.retail.common.android.utils.Styles;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;
import java.util.Map;

/**
 * Row container whose tagStyle field is shared by the container and every child through
 * TagStyleable.setTagStyle, so the container height and the child sizes stay matched.
 */
public class TagLinearLayout extends PriorityLinearLayout {
    /**
     * Redirect hook consulted at the top of each method; while it holds no redirect,
     * PatchProxy.isSupport is expected to return false and the normal body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Text chip; its height and padding come from setTagStyle, its background colour from
     * setDefaultBg and its text and spans from bindStyleText.
     */
    public static class TextTag extends AppCompatTextView implements TagStyleable, PriorityLinearLayout.Prioritized {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Read by PriorityLinearLayout through the Prioritized interface; TagLinearLayout copies
         * it from StyleTag.priority on every render.
         */
        private int priority;

        public TextTag(Context context) {
            super(context);
            Object[] os = {context};
            ChangeQuickRedirect changeQuickRedirect = TextTag.changeQuickRedirect;
            if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "3527a79d979038f71cff4f7be36df271", 4611686018427387904L)) {
                PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "3527a79d979038f71cff4f7be36df271");
            }
        }

        public TextTag(Context context, AttributeSet attrs) {
            super(context, attrs);
            Object[] os = {context, attrs};
            ChangeQuickRedirect changeQuickRedirect = TextTag.changeQuickRedirect;
            if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "c9670a6222ccac97389134ca3d65e1af", 4611686018427387904L)) {
                PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "c9670a6222ccac97389134ca3d65e1af");
            }
        }

        public TextTag(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
            Object[] os = {context, attrs, new Integer(defStyle)};
            ChangeQuickRedirect changeQuickRedirect = TextTag.changeQuickRedirect;
            if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "65534b6bff8fbd8f3997df7e695346d9", 4611686018427387904L)) {
                PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "65534b6bff8fbd8f3997df7e695346d9");
            }
        }

        /**
         * Returns the value last given to setPriority, 0 on a fresh view.
         */
        @Override
        public int getPriority() {
            return priority;
        }

        public void setPriority(int priority) {
            this.priority = priority;
        }

        @Override
        public void setTagStyle(int style) {
            Object[] os = {new Integer(style)};
            ChangeQuickRedirect changeQuickRedirect = TextTag.changeQuickRedirect;
            if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "71eaf6e9c3bf6081d3fd110e187d00ae", 4611686018427387904L)) {
                PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "71eaf6e9c3bf6081d3fd110e187d00ae");
                return;
            }
            // The heights chosen here (18, 15 and 14 dp) equal the container heights that
            // setDefaultHeightByStyle picks for styles 1, 2 and 0, so a text chip fills the row;
            // styles 3 to 5 fall to the default and get 14 dp. setTextSize with a bare number uses
            // scaled pixels.
            switch (style) {
                case 1:
                    setTextSize(12);
                    // Replaces any layout params the inflater or addView gave the view with a
                    // plain ViewGroup.LayoutParams of wrap-content width and a fixed pixel height.
                    setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ScreenUtils.dpToPx(getContext(), 18.0F)));
                    setPadding(ScreenUtils.dpToPx(getContext(), 3.6F), 0,
                            ScreenUtils.dpToPx(getContext(), 3.6F), 0);
                    break;
                case 2:
                    setTextSize(10);
                    setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ScreenUtils.dpToPx(getContext(), 15.0F)));
                    setPadding(ScreenUtils.dpToPx(getContext(), 3.0F), 0,
                            ScreenUtils.dpToPx(getContext(), 3.0F), 0);
                    break;
                default:
                    setTextSize(10);
                    setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ScreenUtils.dpToPx(getContext(), 14.0F)));
                    setPadding(ScreenUtils.dpToPx(getContext(), 3.0F), 0,
                            ScreenUtils.dpToPx(getContext(), 3.0F), 0);
                    break;
            }
        }

        /**
         * Tints the background by tag type; types 1, 2, 3 and 5 have colours, any other value
         * keeps the drawable's own colour.
         */
        public void setDefaultBg(int type) {
            Object[] os = {new Integer(type)};
            ChangeQuickRedirect changeQuickRedirect = TextTag.changeQuickRedirect;
            if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "aa0452f38dabd3f0e41575fad0b3945c", 4611686018427387904L)) {
                PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "aa0452f38dabd3f0e41575fad0b3945c");
                return;
            }
            // The colour can only be set on a GradientDrawable, so with any other background, or
            // none, the method leaves the view untouched.
            Drawable drawable = getBackground();
            if (!(drawable instanceof GradientDrawable)) {
                return;
            }
            // mutate gives this view its own drawable state, so setColor does not also recolour
            // other views built from the same drawable resource.
            GradientDrawable gradientDrawable = (GradientDrawable) drawable.mutate();
            switch (type){
                // Type 5 is the only case that also sets the text colour; the other cases change
                // the fill alone.
                case 5:
                    gradientDrawable.setColor(ContextCompat.getColor(getContext(), R.color.maicai_controls_comment_tag_text_bg_color));
                    setTextColor(ContextCompat.getColor(getContext(), R.color.maicai_controls_comment_tag_text_color));
                    break;
                case 1:
                    gradientDrawable.setColor(ContextCompat.getColor(getContext(), R.color.maicai_controls_performance_tag_text_bg_color));
                    break;
                case 2:
                    gradientDrawable.setColor(ContextCompat.getColor(getContext(), R.color.maicai_controls_promotion_tag_text_bg_color));
                    break;
                case 3:
                    gradientDrawable.setColor(ContextCompat.getColor(getContext(), R.color.maicai_controls_property_tag_text_bg_color));
                    break;
            }

        }

        /**
         * Text content and rich styling are delegated to Styles.applyRichStyle, which receives the
         * shared style map as given, possibly null.
         */
        public void bindStyleText(@NonNull StyleText styleText, @Nullable Map<String, Style> styleMap) {
            Object[] os = {styleText, styleMap};
            ChangeQuickRedirect changeQuickRedirect = TextTag.changeQuickRedirect;
            if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "e33aefc9e27d850ba562f9fb87fa41b2", 4611686018427387904L)) {
                PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "e33aefc9e27d850ba562f9fb87fa41b2");
                return;
            }
            Styles.applyRichStyle(this, styleText, styleMap);
        }
    }

    /**
     * Image chip loaded from StyleTag.Image.url; unlike TextTag it keeps both its model and the
     * last tag style so whichever of setStyleTag and setTagStyle runs second can size the view.
     */
    public static class ImageTag extends PaintView implements TagStyleable, PriorityLinearLayout.Prioritized {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Same role as TextTag.priority: exposed to the parent through Prioritized and filled from
         * StyleTag.priority.
         */
        private int priority;
        /**
         * Null until setStyleTag runs; setTagStyle uses it for the image's width and height in dp
         * and does nothing to the layout while it is null.
         */
        private StyleTag.Image imageStyle;

        public ImageTag(Context context) {
            super(context);
            Object[] os = {context};
            ChangeQuickRedirect changeQuickRedirect = ImageTag.changeQuickRedirect;
            if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "6224d1e9549346a086983651afed29af", 4611686018427387904L)) {
                PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "6224d1e9549346a086983651afed29af");
            }
        }

        public ImageTag(Context context, AttributeSet attrs) {
            super(context, attrs);
            Object[] os = {context, attrs};
            ChangeQuickRedirect changeQuickRedirect = ImageTag.changeQuickRedirect;
            if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "e0310896af2eef82040f86f4ac1101ea", 4611686018427387904L)) {
                PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "e0310896af2eef82040f86f4ac1101ea");
            }
        }

        public ImageTag(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
            Object[] os = {context, attrs, new Integer(defStyle)};
            ChangeQuickRedirect changeQuickRedirect = ImageTag.changeQuickRedirect;
            if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "c25ca4a2e16ebf6f047f679b596e32b1", 4611686018427387904L)) {
                PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "c25ca4a2e16ebf6f047f679b596e32b1");
            }
        }

        /**
         * Last style passed to setTagStyle, 0 on a fresh view, so setStyleTag can size the view
         * even when no style has been set yet.
         */
        private int tagStyle;

        /**
         * Returns the value last given to setPriority.
         */
        @Override
        public int getPriority() {
            return priority;
        }

        public void setPriority(int priority) {
            this.priority = priority;
        }

        /**
         * 强制要求有宽高
         */
        public void setStyleTag(@NonNull StyleTag.Image imageStyle) {
            Object[] os = {imageStyle};
            ChangeQuickRedirect changeQuickRedirect = ImageTag.changeQuickRedirect;
            if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "ae4f78ee978ecc872dfc721ee9d5bad6", 4611686018427387904L)) {
                PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "ae4f78ee978ecc872dfc721ee9d5bad6");
                return;
            }
            // Storing the model before calling setTagStyle matters: setTagStyle returns early
            // while imageStyle is null, so this order is what lets the stored style size the view.
            this.imageStyle = imageStyle;
            setTagStyle(tagStyle);
            // FIT_XY stretches the bitmap to the layout size computed by setTagStyle, which can
            // differ from the requested image size in styles 0 and 1.
            setScaleType(ImageView.ScaleType.FIT_XY);
            // The request size is the model's width and height converted from dp, with scale 1 and
            // no placeholder, so the chip shows nothing until the image arrives.
            ImageLoaderHelper.loadOptions(new ImageOptions.Builder(this, imageStyle.url)
                    .setSize(ScreenUtils.dpToPx(getContext(), this.imageStyle.width),
                            ScreenUtils.dpToPx(getContext(), this.imageStyle.height))
                    .setScale(1)
                    .setPlaceholderEnabled(false)
                    .build());
        }

        @Override
        public void setTagStyle(int style) {
            Object[] os = {new Integer(style)};
            ChangeQuickRedirect changeQuickRedirect = ImageTag.changeQuickRedirect;
            if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "21b67c6dd4867e11e1f2ffca8b981b23", 4611686018427387904L)) {
                PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "21b67c6dd4867e11e1f2ffca8b981b23");
                return;
            }
            // The style is stored before the null check so that a later setStyleTag call can apply
            // it.
            this.tagStyle = style;
            if (imageStyle == null) {
                return;
            }
            // Styles 3, 4 and 5 use the model's own size; styles 1 and other values fix the height
            // and derive the width from the image's aspect ratio.
            switch (style) {
                case 3:
                case 4:
                case 5:
                    final int height = ScreenUtils.dpToPx(getContext(), imageStyle.height);
                    final int width = ScreenUtils.dpToPx(getContext(), imageStyle.width);
                    setLayoutParams(new ViewGroup.LayoutParams(width, height));
                    break;
                case 1:
                    final int detailHeight = ScreenUtils.dpToPx(getContext(), 18.0F);
                    // Width = model width × target height ÷ model height, with integer division
                    // truncating. Example: a 30×15 dp image with an 18 dp height that dpToPx
                    // returns as 36 px gives 30 × 36 / 15 = 72 px. A model height of 0 would throw
                    // here; createImageTagView only passes models whose width and height are
                    // positive.
                    final int detailWidth = imageStyle.width * detailHeight / imageStyle.height;
                    setLayoutParams(new ViewGroup.LayoutParams(detailWidth, detailHeight));
                    break;
                default:
                    // Same ratio as style 1 at 14 dp: a 30×15 image with a 28 px height gives 30 ×
                    // 28 / 15 = 56 px.
                    final int defHeight = ScreenUtils.dpToPx(getContext(), 14.0F);
                    final int defWidth = imageStyle.width * defHeight / imageStyle.height;
                    setLayoutParams(new ViewGroup.LayoutParams(defWidth, defHeight));
                    break;
            }
        }
    }

    /**
     * Per-layout pool of detached tag views; SimplePool has no locking, which is why the class is
     * marked for UI-thread use only.
     */
    @UiThread
    public static class TagPool {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Pools.SimplePool<TextTag> textPool;
        private Pools.SimplePool<ImageTag> imagePool;

        private TagPool() {
            Object[] os = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = TagPool.changeQuickRedirect;
            if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "3ea6c3d5c84908d933b34f9ac1dcc8a4", 4611686018427387904L)) {
                PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "3ea6c3d5c84908d933b34f9ac1dcc8a4");
                return;
            }
            // Each pool keeps at most 4 views; SimplePool.release returns false and keeps nothing
            // once full, so extra views released in one render are left for garbage collection.
            textPool = new Pools.SimplePool<>(4);
            imagePool = new Pools.SimplePool<>(4);
        }

        /**
         * Routes a recycled view to the pool for its concrete type; null and any other
         * TagStyleable are ignored.
         */
        public void recycle(TagStyleable tagStyleable) {
            Object[] os = {tagStyleable};
            ChangeQuickRedirect changeQuickRedirect = TagPool.changeQuickRedirect;
            if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "099695b80b28ad1c717ae2fe412a7525", 4611686018427387904L)) {
                PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "099695b80b28ad1c717ae2fe412a7525");
                return;
            }
            if (tagStyleable == null) {
                return;
            }
            // SimplePool.release throws IllegalStateException if the same instance is already in
            // the pool, so a view must be released once per removal.
            if (tagStyleable instanceof TextTag) {
                textPool.release(((TextTag) tagStyleable));
                return;
            }
            if (tagStyleable instanceof ImageTag) {
                imagePool.release(((ImageTag) tagStyleable));
            }
        }

        /**
         * Returns a pooled TextTag, or null when the pool is empty, in which case getNewOrReused
         * inflates a new one.
         */
        public TextTag obtainTextTag() {
            Object[] os = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = TagPool.changeQuickRedirect;
            return PatchProxy.isSupport(os, this, changeQuickRedirect, false, "5829ed2cfc7ca5ded63eda65773a7bb4", 4611686018427387904L)
                    ? (TextTag) PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "5829ed2cfc7ca5ded63eda65773a7bb4")
                    : textPool.acquire();
        }
    }

    /**
     * Lets the container push its tagStyle to every child without knowing whether the child is
     * text or image.
     */
    public interface TagStyleable {
        void setTagStyle(int style);
    }

    /**
     * 0 unless set by the maicai_controls_tagStyle attribute or setTagStyle; values 3, 4 and 5
     * switch on image-first rendering and bottom-aligned layout.
     */
    private int tagStyle = 0;
    /**
     * Last list passed to setTags, kept so setStyleMap can re-render with new styles;
     * renderTagsFromString does not update it.
     */
    private List<StyleTag> tags;
    /**
     * Last map passed to setStyleMap, used by setTags; renderTagsFromString does not update it.
     */
    private Map<String, Style> styleMap;
    /**
     * When true, every requestLayout also posts layoutRunnable; it stays false for all
     * constructors except the boolean one.
     */
    private boolean autoLayout;

    /**
     * One pool per layout instance, so views are only reused among this layout's own children.
     */
    private TagPool tagPool = new TagPool();

    public TagLinearLayout(Context context) {
        super(context);
        Object[] os = {context};
        ChangeQuickRedirect changeQuickRedirect = TagLinearLayout.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "7acf42062a96902159b6b9f4f0176e0c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "7acf42062a96902159b6b9f4f0176e0c");
            return;
        }
        init(context, null);
    }

    public TagLinearLayout(Context context, boolean autoLayout) {
        super(context);
        Object[] os = {context, new Byte(autoLayout ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = TagLinearLayout.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "9d6fa3586dbc6cbd353060311aafdb81", 4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "9d6fa3586dbc6cbd353060311aafdb81");
            return;
        }
        // autoLayout is assigned after init and after super has returned, so any requestLayout
        // made during construction does not post layoutRunnable.
        init(context, null);
        this.autoLayout = autoLayout;
    }

    public TagLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        Object[] os = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect = TagLinearLayout.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "9886a6ff0c138f17a3220e4da1530c4a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "9886a6ff0c138f17a3220e4da1530c4a");
            return;
        }
        init(context, attrs);
    }

    public TagLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Object[] os = {context, attrs, new Integer(defStyleAttr)};
        ChangeQuickRedirect changeQuickRedirect = TagLinearLayout.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "7ac189ff46133b122921cff3a2909d71", 4611686018427387904L)) {
            // When a redirect is registered, the else branch keeps init from also running,
            // matching the early returns in the other constructors.
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "7ac189ff46133b122921cff3a2909d71");
        } else {
            init(context, attrs);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TagLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        Object[] os = {context, attrs, new Integer(defStyleAttr), new Integer(defStyleRes)};
        ChangeQuickRedirect changeQuickRedirect = TagLinearLayout.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "f7cd5f61cccb2c49cb489667c7f32e17", 4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "f7cd5f61cccb2c49cb489667c7f32e17");
            return;
        }
        init(context, attrs);
    }

    /**
     * Reads tagStyle from XML when attributes are given and sets the gap between tags: 4 dp for
     * style 0, 5 dp for any other style.
     */
    private void init(Context context, AttributeSet attrs) {
        Object[] os = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect = TagLinearLayout.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "1bb42c95ee93d45acb13461501f1a5fc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "1bb42c95ee93d45acb13461501f1a5fc");
            return;
        }
        // Code-built layouts keep tagStyle at 0 and so always get the 4 dp gap here; setTagStyle
        // can change both later.
        if (attrs == null) {
            setSpaceWidthInternal(ScreenUtils.dpToPx(getContext(), 4.0F));
            return;
        }
        // The TypedArray is recycled in finally so it is returned even if reading the attribute
        // throws.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.maicai_controls_TagLinearLayout);
        try {
            tagStyle = array.getInt(R.styleable.maicai_controls_TagLinearLayout_maicai_controls_tagStyle, 0);
        } finally {
            array.recycle();
        }
        // Example: an XML tagStyle of 3 gives a 5 dp gap, while an absent attribute reads as 0 and
        // gives 4 dp.
        final int margin = tagStyle == 0 ? 4 : 5;
        setSpaceWidthInternal(ScreenUtils.dpToPx(getContext(), margin));
    }

    /**
     * Every layout params object assigned to this view has its height overwritten by the style's
     * height before the parent sees it, so a height set in XML or code does not survive.
     */
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        Object[] os = {params};
        ChangeQuickRedirect changeQuickRedirect = TagLinearLayout.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "3ce9c4ea9a2cd99ba2c7115f9895e201", 4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "3ce9c4ea9a2cd99ba2c7115f9895e201");
            return;
        }
        setDefaultHeightByStyle(params);
        super.setLayoutParams(params);
    }

    /**
     * Maps tagStyle to a container height in dp: 1→18, 2→15, 3→31, 4→38, 5→25, and 0 or any other
     * value→14.
     */
    private void setDefaultHeightByStyle(ViewGroup.LayoutParams params) {
        Object[] os = {params};
        ChangeQuickRedirect changeQuickRedirect = TagLinearLayout.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "587815ecf2c2d3949f972f567cf019e8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "587815ecf2c2d3949f972f567cf019e8");
            return;
        }
        int heightDp = 14;
        switch (tagStyle) {
            case 1:
                heightDp = 18;
                break;
            case 2:
                heightDp = 15;
                break;
            case 3:
                heightDp = 31;
                break;
            case 4:
                heightDp = 38;
                break;
            case 5:
                heightDp = 25;
                break;
            default:
                break;
        }
        // Params are null before the view has been given layout params, for example when
        // setTagStyle runs on a layout not yet added to a parent; the height is then applied later
        // by setLayoutParams.
        if (params != null) {
            params.height = ScreenUtils.dpToPx(getContext(), heightDp);
        }
    }

    /**
     * Updates spacing, container height and the size of existing children, but does not rebuild
     * them.
     */
    public void setTagStyle(int tagStyle) {
        Object[] os = {new Integer(tagStyle)};
        ChangeQuickRedirect changeQuickRedirect = TagLinearLayout.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "bfe2c1bd4bbb9d39ff5334f92f50f573", 4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "bfe2c1bd4bbb9d39ff5334f92f50f573");
            return;
        }
        this.tagStyle = tagStyle;
        // Same gap rule as init: 4 dp for style 0, 5 dp for every other style.
        final int margin = this.tagStyle == 0 ? 4 : 5;
        setSpaceWidth(ScreenUtils.dpToPx(getContext(), margin));
        // Changes the height field of the current params object in place without calling
        // setLayoutParams again.
        setDefaultHeightByStyle(getLayoutParams());
        // Children already built keep the view kind chosen when they were rendered, so a tagType 2
        // entry built as text under style 0 stays text after switching to style 3 until tags are
        // rendered again.
        if (this.getChildCount() > 0) {
            updateChildTagStyles();
        }
    }

    /**
     * Re-renders the stored tags only when there are some; with a null or empty list the map is
     * just kept for the next setTags.
     */
    public void setStyleMap(@Nullable Map<String, Style> styleMap) {
        Object[] os = {styleMap};
        ChangeQuickRedirect changeQuickRedirect = TagLinearLayout.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "245fb8e99d8bc77435d3be91151b57a2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "245fb8e99d8bc77435d3be91151b57a2");
            return;
        }
        this.styleMap = styleMap;
        if (!CollectionUtils.isEmpty(tags)) {
            renderTags(tags, this.styleMap);
        }
    }

    /**
     * Always re-renders; a null or empty list clears every child and returns the views to the
     * pool.
     */
    public void setTags(@Nullable List<StyleTag> tags) {
        Object[] os = {tags};
        ChangeQuickRedirect changeQuickRedirect = TagLinearLayout.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "0266605f96dd00bdd5538063d5945027", 4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "0266605f96dd00bdd5538063d5945027");
            return;
        }
        this.tags = tags;
        renderTags(this.tags, this.styleMap);
    }

    /**
     * With autoLayout on, a re-measure and re-layout at the current size is queued on the view's
     * message queue after the normal layout request.
     */
    @Override
    public void requestLayout() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = TagLinearLayout.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "fc58f431e99d307325b4a00cdd1e3ed0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "fc58f431e99d307325b4a00cdd1e3ed0");
            return;
        }
        super.requestLayout();
        // Each call posts the runnable again, so several calls before the queue runs lead to
        // several passes.
        if (autoLayout) {
            post(layoutRunnable);
        }
    }

    /**
     * Measures with the view's current width and height as exact sizes and lays it out at its
     * current bounds, without waiting for the parent's next layout pass.
     */
    private Runnable layoutRunnable = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            Object[] os = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = this.changeQuickRedirect;
            if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "20f11f3f7373f55884c090f4f043ff2c", 4611686018427387904L)) {
                PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "20f11f3f7373f55884c090f4f043ff2c");
                return;
            }
            // If the view has not been laid out yet, getWidth and getHeight are 0 and the children
            // are measured against a zero-size container.
            measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
            layout(getLeft(), getTop(), getRight(), getBottom());
        }
    };

    /**
     * Parses the style definitions from text and renders in one step; the parsed map and the list
     * are used only for this render and not stored.
     */
    public void renderTagsFromString(@Nullable List<StyleTag> tags, @NonNull String styleTagsText) {
        Object[] os = {tags, styleTagsText};
        ChangeQuickRedirect changeQuickRedirect = TagLinearLayout.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "abeef05102046aa9ed0809d3a53657dc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "abeef05102046aa9ed0809d3a53657dc");
            return;
        }
        final Map<String, Style> styles = Styles.getStyles(styleTagsText);
        renderTags(tags, styles);
    }

    /**
     * Recycles and removes all current children, then builds one child per usable tag in list
     * order and finally applies the layout's tagStyle to every child.
     */
    public void renderTags(@Nullable List<StyleTag> tags, @Nullable Map<String, Style> styleMap) {
        Object[] os = {tags, styleMap};
        ChangeQuickRedirect changeQuickRedirect = TagLinearLayout.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "dd99f97b709322aab9e1886035fdc89f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "dd99f97b709322aab9e1886035fdc89f");
            return;
        }
        // Runs before the null check, so a null list still empties the row.
        recycleChildViews();
        if (tags == null) {
            return;
        }
        for (final StyleTag tag : tags) {
            if (tag == null) {
                continue;
            }
            // Null tags, unknown tag types, text tags without styleText and image tags with a
            // missing or non-positive size produce no view and are skipped.
            final View tagView = createTagView(tag, styleMap);
            if (tagView != null) {
                addView(tagView);
            }
        }
        // This pass resizes each new child for the current style; ImageTag has already run
        // setTagStyle with its own stored style, which may differ on a fresh view.
        updateChildTagStyles();
    }

    /**
     * Chooses the view kind by tagType: 0 gives text, 1 gives image, 2 gives image under styles 3
     * to 5 and text otherwise, and any other value gives null.
     */
    @Nullable
    private View createTagView(StyleTag tag, @Nullable Map<String, Style> styleMap) {
        Object[] os = {tag, styleMap};
        ChangeQuickRedirect changeQuickRedirect = TagLinearLayout.changeQuickRedirect;
        return PatchProxy.isSupport(os, this, changeQuickRedirect, false, "363609577ec995c4c92ea538ef5293fc", 4611686018427387904L)
                ? (View) PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "363609577ec995c4c92ea538ef5293fc")
                : tag.tagType == 2
                        ? isSpecialTagStyle() ? createImageTagView(tag) : createTextTagView(tag, styleMap)
                        : tag.tagType == 1
                                ? createImageTagView(tag)
                                : tag.tagType == 0
                                        ? createTextTagView(tag, styleMap)
                                        : null;
    }

    /**
     * Returns null unless the model carries an image with positive width and height, which also
     * keeps ImageTag's aspect-ratio division from seeing a zero height.
     */
    @Nullable
    private View createImageTagView(StyleTag tag) {
        Object[] os = {tag};
        ChangeQuickRedirect changeQuickRedirect = TagLinearLayout.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "d899f3436aa876bb501afdf9a667dba4", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "d899f3436aa876bb501afdf9a667dba4");
        }
        if (!isValidImage(tag.image)) {
            return null;
        }
        // The view is chosen by tag.type, not tagType, and only affects which layout resource is
        // inflated.
        ImageTag imageTag = ensureItems(tag.type);
        imageTag.setPriority(tag.priority);
        // Priority is set first and setStyleTag last, because setStyleTag starts the image load
        // for the finished view.
        imageTag.setStyleTag(tag.image);
        return imageTag;
    }

    /**
     * Returns null when the tag has no styleText; otherwise reuses or inflates a TextTag, tints it
     * by tag.type and binds the text with the given style map.
     */
    @Nullable
    private View createTextTagView(StyleTag tag, @Nullable Map<String, Style> styleMap) {
        Object[] os = {tag, styleMap};
        ChangeQuickRedirect changeQuickRedirect = TagLinearLayout.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "4d9e2c0561c2b0e1574842e83dfa3dc8", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "4d9e2c0561c2b0e1574842e83dfa3dc8");
        }
        if (tag.styleText == null) {
            return null;
        }
        // The returned view always carries a freshly loaded background, so setDefaultBg's tint
        // starts from the resource colour even on a reused view.
        TextTag textTag = getNewOrReused();
        textTag.setPriority(tag.priority);
        textTag.setDefaultBg(tag.type);
        textTag.bindStyleText(tag.styleText, styleMap);
        return textTag;
    }

    /**
     * Example: a 30×0 image is rejected, a 30×15 image passes.
     */
    private boolean isValidImage(@Nullable StyleTag.Image image) {
        return image != null && image.width > 0 && image.height > 0;
    }

    /**
     * Inflates a new ImageTag on every call; under styles 3 to 5, tag types 9 and 15 use the high
     * variant of the layout and every other case uses the regular one.
     */
    @NonNull
    private ImageTag ensureItems(int tagType) {
        Object[] os = {new Integer(tagType)};
        ChangeQuickRedirect changeQuickRedirect = TagLinearLayout.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "5f9a55c6e8314ee3c1d0ff9e5713622d", 4611686018427387904L)) {
            return (ImageTag) PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "5f9a55c6e8314ee3c1d0ff9e5713622d");
        }
        ImageTag imageTag;
        // Inflating with this layout as parent but attachToRoot false gives the view layout params
        // from this layout without adding it; renderTags adds it.
        if (isSpecialTagStyle() && (tagType == 9 || tagType == 15)) {
            imageTag = (ImageTag) LayoutInflater.from(getContext()).inflate(R.layout.maicai_controls_view_image_tag_high
                    , this, false);
        } else {
            imageTag = (ImageTag) LayoutInflater.from(getContext()).inflate(R.layout.maicai_controls_view_image_tag
                    , this, false);
        }
        // Visibility is forced to VISIBLE in case the layout resource declares the view hidden.
        imageTag.setVisibility(View.VISIBLE);
        return imageTag;
    }

    /**
     * Takes a TextTag from the pool when one is there and inflates a new one otherwise; either way
     * visibility and background are reset before use.
     */
    @NonNull
    private TextTag getNewOrReused() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = TagLinearLayout.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "b1e963d44a0144d4b400501b79a37dc5", 4611686018427387904L)) {
            return (TextTag) PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "b1e963d44a0144d4b400501b79a37dc5");
        }
        TextTag textTag = this.tagPool.obtainTextTag();
        if (textTag == null) {
            textTag = (TextTag) LayoutInflater.from(getContext()).inflate(R.layout.maicai_controls_view_text_tag
                    , this, false);
        }
        textTag.setVisibility(View.VISIBLE);
        // A new drawable from the resource replaces whatever tinted background a reused view had
        // from an earlier render.
        textTag.setBackground(getResources().getDrawable(R.drawable.maicai_controls_bg_text_tag));
        return textTag;
    }

    /**
     * Returns each tag child to the pool and then removes all children; with no children nothing
     * is removed.
     */
    private void recycleChildViews() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = TagLinearLayout.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "93af7ed11df7dcdbddeb39132d3e6b55", 4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "93af7ed11df7dcdbddeb39132d3e6b55");
            return;
        }
        final int childCount = getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                final View childAt = getChildAt(i);
                // Only TagStyleable children are pooled; any other child is still removed by
                // removeAllViews below.
                if (childAt instanceof TagStyleable) {
                    tagPool.recycle(((TagStyleable) childAt));
                }
            }
            // Removal comes after the pooling loop, because removing first would shift the indices
            // read by getChildAt.
            this.removeAllViews();
        }
    }

    /**
     * Pushes the layout's current tagStyle to each TagStyleable child so the child sizes follow
     * the container's style.
     */
    private void updateChildTagStyles() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = TagLinearLayout.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "996e25382e9e804e329a7309a31f552a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "996e25382e9e804e329a7309a31f552a");
            return;
        }
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            if (view instanceof TagStyleable) {
                ((TagStyleable) view).setTagStyle(tagStyle);
            }
        }
    }

    /**
     * Styles 3, 4 and 5 switch createTagView to images for tagType 2, pick the high image layout
     * for some types and use bottom-aligned layout.
     */
    private boolean isSpecialTagStyle() {
        return this.tagStyle == 3 || this.tagStyle == 4 || this.tagStyle == 5;
    }

    /**
     * Styles 3 to 5 use this class's own placement; the others use the parent's onLayout.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        Object[] os = {new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r),
                new Integer(b)};
        ChangeQuickRedirect changeQuickRedirect = TagLinearLayout.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "505537fbfa73aeb6f9b4fbd05116f2a0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "505537fbfa73aeb6f9b4fbd05116f2a0");
            return;
        }
        if (isSpecialTagStyle()) {
            layoutChildrenBottomAligned();
        } else {
            super.onLayout(changed, l, t, r, b);
        }
    }

    /**
     * 子标签底部对齐, 从左到右按 spaceWidth 间隔排列
     */
    private void layoutChildrenBottomAligned() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = TagLinearLayout.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "22ad6b4b1fdd22705f69a451bf36bec6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "22ad6b4b1fdd22705f69a451bf36bec6");
            return;
        }
        // Children are placed from x = 0 in index order, each separated by spaceWidth, with no
        // wrapping.
        final int childCount = this.getChildCount();
        int left = 0;
        View child;
        int top;
        for (int i = 0; i < childCount; i++) {
            child = this.getChildAt(i);
            // do not layout gone child
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Top is the container's measured height minus the child's, clamped at 0 for a child
            // taller than the container. Example: a 62 px container and a 36 px child give top 26.
            top = this.getMeasuredHeight() - child.getMeasuredHeight();
            top = top < 0 ? 0 : top;
            // The bottom edge is the container's measured height, not top plus the child's height;
            // both match when the child fits, but a taller child is laid out at the container's
            // height.
            final int childHeight = getMeasuredHeight();
            child.layout(left, top, left + child.getMeasuredWidth(), childHeight);
            // Example: with a 10 px gap, widths of 40 and 56 put the second child at x = 50 and
            // move the next start to 116.
            left += spaceWidth + child.getMeasuredWidth();
        }
    }
}
