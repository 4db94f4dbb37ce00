/*
 * Builder-style options for a map polyline that keep two alternative ways of describing how it
 * looks. The state field records which one is active: STYLE_MULTI when a PolylineStyle object
 * (arrow, plain colour, texture or multi-colour) carries the appearance, and STYLE_LINETYPE once
 * any deprecated line-type, stroke-colour or texture setter is called. Points, visibility, alpha,
 * width, z-index and clickability apply in both modes. copy() reads state to decide which group of
 * fields to carry over, and each style subclass supplies its own copy() so a style can be
 * duplicated without knowing its concrete type.
 */
package com.meituan.qcs.android.map.model;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;

import com.meituan.qcs.android.map.business.CircleMarkerBitmap;
import com.meituan.qcs.android.map.factory.MarkerFactory;
import com.meituan.qcs.android.map.interfaces.BitmapProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class PolylineOptions2 {
    public static ChangeQuickRedirect redirect;
    /**
     * Values for state: 1 marks legacy line-type mode and 3 marks style-object mode. copy() treats
     * any value other than 3 as legacy.
     */
    private final int STYLE_LINETYPE = 1;
    private final int STYLE_MULTI = 3;
    /**
     * Default line width, and the default spacing used for both the legacy texture spacing and the
     * arrow spacing.
     */
    private final int DEFAULT_WIDTH = 32;
    private final int DEFAULT_SPACING = 64;
    /**
     * Same value as the default colour of ArrowStyle, ColorStyle and MultiColorStyle, so the
     * legacy stroke colour and the style defaults match.
     */
    private final int DEFAULT_COLOR = 0xff6ec310;

    /**
     * Active appearance model. It starts as STYLE_MULTI and is changed by setStyle or by any
     * deprecated setter, with the most recent call winning.
     */
    private int state;
    private List<LatLng> points;
    private boolean visible;
    private float alpha;
    private float width;
    private float zIndex;
    private boolean clickable;
    /**
     * Style object used in STYLE_MULTI mode. It is a fresh ArrowStyle by default and becomes null
     * after setStyle(null), which copy() does when the source style is null.
     */
    private PolylineStyle style;

    /**
     * Legacy appearance fields, read inside this class only by copy() and toString(). The texture,
     * borderColors, borderWidth, arrowTexture, arrowSpacing and innerType fields are assigned only
     * in initDefaults.
     */
    @Deprecated private int[] textureIndexes;
    @Deprecated private int[] textureColors;
    @Deprecated private int[] borderColors;
    @Deprecated private float borderWidth;
    @Deprecated private Bitmap texture;
    @Deprecated private Bitmap arrowTexture;
    @Deprecated private int arrowSpacing;
    @Deprecated private int lineType;
    @Deprecated private int innerType;
    @Deprecated private int strokeColor;
    @Deprecated private String textureName;
    @Deprecated private boolean defaultArrow;
    @Deprecated private int textureSpacing;
    /**
     * When true, every deprecated setter returns immediately, leaving state and the legacy fields
     * untouched. initDefaults sets it to false.
     */
    @Deprecated private boolean useNewApi;

    public PolylineOptions2() {
        // A redirect replaces the whole constructor, and the return skips both the field defaults
        // and initDefaults.
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "fa9eacd99ffeeda22d97a355964aac9b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "fa9eacd99ffeeda22d97a355964aac9b");
            return;
        }
        state = STYLE_MULTI;
        points = new ArrayList<>();
        visible = true;
        alpha = 1.0f;
        width = DEFAULT_WIDTH;
        zIndex = 0.0f;
        clickable = false;
        style = new ArrowStyle();

        // These legacy defaults are set here rather than in initDefaults: an empty texture name, a
        // spacing of 64 and no default arrow.
        textureName = "";
        textureSpacing = DEFAULT_SPACING;
        defaultArrow = false;

        // Fills the remaining legacy fields, including useNewApi = false, which every deprecated
        // setter checks.
        initDefaults();
    }

    public PolylineOptions2 addPoint(@Nullable LatLng point) {
        // When a redirect applies, its returned object is handed back in place of this and the
        // body below is skipped.
        if (PatchProxy.isSupport(new Object[]{point}, this, redirect, false, "7a2a23b2063dc423f3f7a4f716f9891a", 4611686018427387904L)) {
            return (PolylineOptions2) PatchProxy.accessDispatch(new Object[]{point}, this, redirect, false, "7a2a23b2063dc423f3f7a4f716f9891a");
        } else if (point != null) {
            points.add(point);
        }
        return this;
    }

    public PolylineOptions2 addPoints(@Nullable Iterable<LatLng> points) {
        if (PatchProxy.isSupport(new Object[]{points}, this, redirect, false, "46f0f671e363ea84f2688cc3d6d54285", 4611686018427387904L)) {
            return (PolylineOptions2) PatchProxy.accessDispatch(new Object[]{points}, this, redirect, false, "46f0f671e363ea84f2688cc3d6d54285");
        } else if (points == null) {
            return this;
        }
        // Buffering first lets addPoints(getPoints()) work on the same object: with points [A, B]
        // the list becomes [A, B, A, B] rather than being changed while it is iterated.
        List<LatLng> latLngs = new ArrayList<>();
        for (LatLng point : points) {
            latLngs.add(point);
        }
        this.points.addAll(latLngs);
        return this;
    }

    /**
     * Returns the live list. Edits made through it change these options and anything copy()
     * produces afterwards.
     */
    public List<LatLng> getPoints() {
        return points;
    }

    public PolylineOptions2 setVisible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public boolean isVisible() {
        return visible;
    }

    public PolylineOptions2 setAlpha(float alpha) {
        this.alpha = alpha;
        return this;
    }

    public float getAlpha() {
        return alpha;
    }

    public PolylineOptions2 setWidth(float width) {
        this.width = width;
        return this;
    }

    public float getWidth() {
        return width;
    }

    public PolylineOptions2 setZIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public float getZIndex() {
        return zIndex;
    }

    public PolylineOptions2 setClickable(boolean clickable) {
        this.clickable = clickable;
        return this;
    }

    /**
     * Switches back to style-object mode even after deprecated setters were used. The legacy
     * fields keep their values, but copy() no longer carries them over.
     */
    public PolylineOptions2 setStyle(PolylineStyle style) {
        state = STYLE_MULTI;
        this.style = style;
        return this;
    }

    /**
     * Returns the stored object itself, so changing it also changes these options.
     */
    public PolylineStyle getStyle() {
        return style;
    }

    /**
     * The deprecated setters all follow one pattern: do nothing when useNewApi is set, otherwise
     * switch state to STYLE_LINETYPE and store the value. Calling any one of them moves the
     * options into legacy mode.
     */
    @Deprecated
    public PolylineOptions2 setLineType(int lineType) {
        if (PatchProxy.isSupport(new Object[]{new Integer(lineType)}, this, redirect, false, "b6036e1b3f1cdede09d0b51910c5ca0d", 4611686018427387904L)) {
            return (PolylineOptions2) PatchProxy.accessDispatch(new Object[]{new Integer(lineType)}, this, redirect, false, "b6036e1b3f1cdede09d0b51910c5ca0d");
        }
        if (useNewApi) {
            return this;
        }
        state = STYLE_LINETYPE;
        this.lineType = lineType;
        return this;
    }

    @Deprecated
    public PolylineOptions2 setStrokeColor(int color) {
        if (PatchProxy.isSupport(new Object[]{new Integer(color)}, this, redirect, false, "cecc355bc1107f231040bede44df2c79", 4611686018427387904L)) {
            return (PolylineOptions2) PatchProxy.accessDispatch(new Object[]{new Integer(color)}, this, redirect, false, "cecc355bc1107f231040bede44df2c79");
        }
        if (useNewApi) {
            return this;
        }
        state = STYLE_LINETYPE;
        strokeColor = color;
        return this;
    }

    @Deprecated
    public PolylineOptions2 setTextureName(String texName) {
        if (PatchProxy.isSupport(new Object[]{texName}, this, redirect, false, "8ae2f6843d7fdc04031dc5bcfb8e936e", 4611686018427387904L)) {
            return (PolylineOptions2) PatchProxy.accessDispatch(new Object[]{texName}, this, redirect, false, "8ae2f6843d7fdc04031dc5bcfb8e936e");
        }
        if (useNewApi) {
            return this;
        }
        state = STYLE_LINETYPE;
        textureName = texName;
        return this;
    }

    @Deprecated
    public PolylineOptions2 setTextureSpacing(int spacing) {
        if (PatchProxy.isSupport(new Object[]{new Integer(spacing)}, this, redirect, false, "fb395215f5829e92b371a09ac00a6bf2", 4611686018427387904L)) {
            return (PolylineOptions2) PatchProxy.accessDispatch(new Object[]{new Integer(spacing)}, this, redirect, false, "fb395215f5829e92b371a09ac00a6bf2");
        }
        if (useNewApi) {
            return this;
        }
        state = STYLE_LINETYPE;
        textureSpacing = spacing;
        return this;
    }

    /**
     * Stores the caller's arrays by reference. copy() clones them for the duplicate.
     */
    @Deprecated
    public PolylineOptions2 setTextureColors(int[] colors, int[] indexes) {
        if (PatchProxy.isSupport(new Object[]{colors, indexes}, this, redirect, false, "b8ff2bf14a5b700020b07e5a03d03560", 4611686018427387904L)) {
            return (PolylineOptions2) PatchProxy.accessDispatch(new Object[]{colors, indexes}, this, redirect, false, "b8ff2bf14a5b700020b07e5a03d03560");
        }
        if (useNewApi) {
            return this;
        }
        state = STYLE_LINETYPE;
        textureColors = colors;
        textureIndexes = indexes;
        return this;
    }

    @Deprecated
    public PolylineOptions2 setDefaultArrow(boolean isDefaultArrow) {
        // The boolean is boxed as a Byte for the redirect check, 1 for true and 0 for false.
        if (PatchProxy.isSupport(new Object[]{new Byte(isDefaultArrow ? (byte) 1 : (byte) 0)}, this, redirect, false, "328b98372dc8d433dd18be429f3cad61", 4611686018427387904L)) {
            return (PolylineOptions2) PatchProxy.accessDispatch(new Object[]{new Byte(isDefaultArrow ? (byte) 1 : (byte) 0)}, this, redirect, false, "328b98372dc8d433dd18be429f3cad61");
        }
        if (useNewApi) {
            return this;
        }
        state = STYLE_LINETYPE;
        defaultArrow = isDefaultArrow;
        return this;
    }

    /**
     * Builds a fresh instance and replays the settings through the public setters, with state
     * choosing the branch. The LatLng objects are shared with the copy, while style objects and
     * legacy arrays are duplicated.
     */
    public PolylineOptions2 copy() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "1bb14f8f3518f5df460790b33d3000ee", 4611686018427387904L)) {
            return (PolylineOptions2) PatchProxy.accessDispatch(new Object[0], this, redirect, false, "1bb14f8f3518f5df460790b33d3000ee");
        }
        // The new instance starts with constructor defaults (STYLE_MULTI, an ArrowStyle, useNewApi
        // false), which is why the deprecated setters below take effect on it.
        PolylineOptions2 options = new PolylineOptions2();
        if (state == STYLE_MULTI) {
            if (points != null) {
                options.addPoints(points);
            }
            options.setVisible(visible);
            options.setAlpha(alpha);
            options.setWidth(width);
            options.setZIndex(zIndex);
            options.setClickable(clickable);
            // setStyle also re-asserts STYLE_MULTI on the copy. A null style stays null instead of
            // being replaced by a default.
            options.setStyle(style != null ? style.copy() : null);
        } else {
            // In the legacy branch, points go through addPoint one at a time, which drops nulls.
            // The style branch uses addPoints, which keeps them.
            if (points != null) {
                for (LatLng point : points) {
                    options.addPoint(point);
                }
            }
            options.setVisible(visible);
            // This first deprecated call flips the copy to STYLE_LINETYPE. The copy keeps its own
            // default ArrowStyle, because this branch does not copy the original's style.
            options.setLineType(lineType);
            options.setStrokeColor(strokeColor);
            options.setAlpha(alpha);
            options.setWidth(width);
            options.setZIndex(zIndex);
            options.setTextureName(textureName);
            options.setDefaultArrow(defaultArrow);
            options.setTextureSpacing(textureSpacing);
            // Colour and index arrays are cloned so that editing the copy's arrays cannot affect
            // the original. A null array stays null.
            options.setTextureColors(textureColors != null ? textureColors.clone() : null, textureIndexes != null ? textureIndexes.clone() : null);
            options.setClickable(clickable);
        }
        return options;
    }

    /**
     * Resets the legacy fields not set directly in the constructor. It runs once, at the end of
     * the constructor, after textureName, textureSpacing and defaultArrow have been assigned.
     */
    @Deprecated
    private void initDefaults() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "16a378f4f864bed19a499c31210f8f00", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "16a378f4f864bed19a499c31210f8f00");
            return;
        }
        useNewApi = false;
        lineType = -1;
        innerType = 1;
        strokeColor = DEFAULT_COLOR;

        texture = null;
        textureColors = null;
        textureIndexes = null;

        borderColors = null;
        borderWidth = 0.0f;

        arrowTexture = null;
        arrowSpacing = DEFAULT_SPACING;
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "72632fe4c10c78b22ce273d94ab16224", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, redirect, false, "72632fe4c10c78b22ce273d94ab16224");
        }
        // Arrays such as textureColors are concatenated directly, so they print as Java array
        // identities rather than element values. The style object is not included.
        return "PolylineOptions[Points:" + points + ",IsVisible:" + visible + ",Alpha:" + alpha + ",Width:" + width + ",ZIndex:" + zIndex + ",Clickable:" + clickable
                + ",LineType:" + lineType + ",Color:" + strokeColor + ",TextureName:" + textureName + ",IsDefaultArrow:" + defaultArrow + ",Texture:" + texture + ",TextureSpacing:"
                + textureSpacing + ",Colors:" + textureColors + ",Indexes:" + textureIndexes + ",BorderWidth:" + borderWidth + ",BorderColors:" + borderColors + ",ArrowTexture:"
                + arrowTexture + ",ArrowSpacing:" + arrowSpacing + ",InnerType:" + innerType + "IsUseNewApi:" + useNewApi + "]";
    }

    /**
     * Style holding a line colour, a fill colour, a border colour, an optional BitmapProvider
     * texture and a spacing that defaults to 64. Every new PolylineOptions2 uses it as its default
     * style.
     */
    public static class ArrowStyle extends PolylineStyle {
        public static ChangeQuickRedirect redirect;

        private int color;
        private int fillColor;
        private int borderColor;
        private BitmapProvider texture;
        private int spacing;

        public ArrowStyle() {
            // A redirected constructor leaves all five fields at zero or null.
            if (PatchProxy.isSupport(new Object[0], this, redirect, false, "3cef983a527c230f2e2a632840e36ec9", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, redirect, false, "3cef983a527c230f2e2a632840e36ec9");
                return;
            }
            color = 0xff6ec310;
            fillColor = 0xffec5330;
            // 0x000000 has a zero alpha byte, unlike the ff-prefixed colours above.
            borderColor = 0x000000;
            texture = null;
            spacing = 64;
        }

        public int getColor() {
            return color;
        }

        public ArrowStyle setColor(int color) {
            this.color = color;
            return this;
        }

        public ArrowStyle setFillColor(int fillColor) {
            this.fillColor = fillColor;
            return this;
        }

        public ArrowStyle setBorderColor(int borderColor) {
            this.borderColor = borderColor;
            return this;
        }

        public ArrowStyle setTexture(BitmapProvider texture) {
            this.texture = texture;
            return this;
        }

        public ArrowStyle setSpacing(int spacing) {
            this.spacing = spacing;
            return this;
        }

        /**
         * The three colours and the spacing are copied by value, but both styles hold the same
         * texture provider object rather than a duplicate.
         */
        @Override
        public PolylineStyle copy() {
            if (PatchProxy.isSupport(new Object[0], this, redirect, false, "493b821ec692b32656a9ea5b35126456", 4611686018427387904L)) {
                return (PolylineStyle) PatchProxy.accessDispatch(new Object[0], this, redirect, false, "493b821ec692b32656a9ea5b35126456");
            }
            ArrowStyle newStyle = new ArrowStyle();
            newStyle.setColor(color);
            newStyle.setFillColor(fillColor);
            newStyle.setBorderColor(borderColor);
            newStyle.setTexture(texture);
            newStyle.setSpacing(spacing);
            return newStyle;
        }
    }

    /**
     * Single-colour style whose default matches DEFAULT_COLOR. Copying it carries over only that
     * colour.
     */
    public static class ColorStyle extends PolylineStyle {
        public static ChangeQuickRedirect redirect;

        private int color;

        public ColorStyle() {
            if (PatchProxy.isSupport(new Object[0], this, redirect, false, "9851cecf4cda4fe324b9c88d12dbce64", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, redirect, false, "9851cecf4cda4fe324b9c88d12dbce64");
                return;
            }
            color = 0xff6ec310;
        }

        public int getColor() {
            return color;
        }

        public ColorStyle setColor(int color) {
            this.color = color;
            return this;
        }

        @Override
        public PolylineStyle copy() {
            if (PatchProxy.isSupport(new Object[0], this, redirect, false, "d497d628af356834a5c6199c4d639760", 4611686018427387904L)) {
                return (PolylineStyle) PatchProxy.accessDispatch(new Object[0], this, redirect, false, "d497d628af356834a5c6199c4d639760");
            }
            ColorStyle newStyle = new ColorStyle();
            newStyle.setColor(color);
            return newStyle;
        }
    }

    /**
     * Style pairing an integer width with a BitmapProvider descriptor.
     */
    public static class TextureStyle extends PolylineStyle {
        public static ChangeQuickRedirect redirect;

        private int width;
        private BitmapProvider descriptor;

        public TextureStyle() {
            if (PatchProxy.isSupport(new Object[0], this, redirect, false, "5a01f3f5931de24a616d99131f06d036", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, redirect, false, "5a01f3f5931de24a616d99131f06d036");
                return;
            }
            width = 16;
            // Every new TextureStyle builds its default descriptor by creating a circle bitmap in
            // the same colour as ArrowStyle's default fill and wrapping it through MarkerFactory.
            // This bitmap is created even when the descriptor is about to be replaced.
            descriptor = MarkerFactory.createMarker(CircleMarkerBitmap.createCircleBitmap(0xffec5330, 8));
        }

        public TextureStyle setWidth(int width) {
            this.width = width;
            return this;
        }

        public TextureStyle setDescriptor(BitmapProvider descriptor) {
            this.descriptor = descriptor;
            return this;
        }

        @Override
        public PolylineStyle copy() {
            if (PatchProxy.isSupport(new Object[0], this, redirect, false, "6dd04007049bed7f923fb55a630f892e", 4611686018427387904L)) {
                return (PolylineStyle) PatchProxy.accessDispatch(new Object[0], this, redirect, false, "6dd04007049bed7f923fb55a630f892e");
            }
            // The new instance first builds its own default bitmap, and setDescriptor then
            // replaces it with the original's provider, which is shared rather than duplicated.
            TextureStyle newStyle = new TextureStyle();
            newStyle.setWidth(width);
            newStyle.setDescriptor(descriptor);
            return newStyle;
        }
    }

    /**
     * Style built from two parallel arrays, colors and indexes, plus an arrowColors array, a float
     * width, an optional texture provider and a spacing.
     */
    public static class MultiColorStyle extends PolylineStyle {
        public static ChangeQuickRedirect redirect;

        private int[] indexes;
        private int[] colors;

        private int[] arrowColors;

        private float width;
        private BitmapProvider texture;
        private int spacing;

        public MultiColorStyle() {
            if (PatchProxy.isSupport(new Object[0], this, redirect, false, "5d98a9fc6b848ee2124a6ec915071042", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, redirect, false, "5d98a9fc6b848ee2124a6ec915071042");
                return;
            }
            // Defaults are one-element arrays, colors holding the same value as DEFAULT_COLOR and
            // indexes holding 0, so the two arrays start out the same length.
            colors = new int[]{0xff6ec310};
            indexes = new int[]{0};

            arrowColors = new int[]{0xffec5330};

            width = 0.0f;
            texture = null;
            spacing = 64;
        }

        /**
         * Stores both arrays by reference and does not compare their lengths.
         */
        public MultiColorStyle setColors(int[] colors, int[] indexes) {
            this.colors = colors;
            this.indexes = indexes;
            return this;
        }

        /**
         * Returns the stored array itself, so writing into it changes this style.
         */
        public int[] getColors() {
            return colors;
        }

        public MultiColorStyle setArrowColors(int[] arrowColors) {
            this.arrowColors = arrowColors;
            return this;
        }

        public MultiColorStyle setWidth(float width) {
            this.width = width;
            return this;
        }

        public MultiColorStyle setTexture(BitmapProvider texture) {
            this.texture = texture;
            return this;
        }

        public MultiColorStyle setSpacing(int spacing) {
            this.spacing = spacing;
            return this;
        }

        @Override
        public PolylineStyle copy() {
            if (PatchProxy.isSupport(new Object[0], this, redirect, false, "1650c69a305aa97a399a6c42f4cd3baf", 4611686018427387904L)) {
                return (PolylineStyle) PatchProxy.accessDispatch(new Object[0], this, redirect, false, "1650c69a305aa97a399a6c42f4cd3baf");
            }
            MultiColorStyle newStyle = new MultiColorStyle();
            // The arrays are cloned, so the copy and the original can be edited independently. The
            // texture provider is shared.
            newStyle.setColors(colors != null ? colors.clone() : null, indexes != null ? indexes.clone() : null);
            newStyle.setArrowColors(arrowColors != null ? arrowColors.clone() : null);
            newStyle.setWidth(width);
            newStyle.setTexture(texture);
            newStyle.setSpacing(spacing);
            return newStyle;
        }
    }

    /**
     * Common base for the style variants. copy() lets PolylineOptions2.copy duplicate whichever
     * subclass is set without knowing its type.
     */
    public static abstract class PolylineStyle {
        public abstract PolylineStyle copy();
    }
}
