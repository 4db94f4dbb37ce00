/*
 * Wraps a drawable so it draws with rounded corners or as a circle, as a Shape describes.
 * applyShape wraps the drawable, sets the scale type on the resulting CornerDrawable (or on each
 * CornerDrawable layer of a LayerDrawable), then applyShapeToDrawable turns a CornerShape into
 * per-corner radii and a BorderShape into circle mode.
 */
package com.meituan.retail.android.image.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.meituan.retail.c.android.image.drawable.CornerDrawable;
import com.meituan.retail.core.android.image.options.shape.BorderShape;
import com.meituan.retail.core.android.image.options.shape.CornerShape;
import com.meituan.retail.core.android.image.options.shape.Shape;

public class DrawableShapeUtils {

    /**
     * 应用圆角、圆形 shape
     *
     * @param scaleType 设置给包装后的 drawable
     */
    public static Drawable applyShape(Drawable drawable, Shape shape, ImageView.ScaleType scaleType) {
        if (drawable == null) {
            return null;
        }

        // A null shape returns the original drawable without wrapping, so no CornerDrawable
        // reaches the caller.
        if (shape == null) {
            return drawable;
        }

        Drawable wrap = CornerDrawable.wrap(drawable);
        if (wrap instanceof CornerDrawable) {
            CornerDrawable cornerWrapper = (CornerDrawable) wrap;
            cornerWrapper.setScaleType(scaleType);
            applyShapeToDrawable(cornerWrapper, shape);
        } else if (wrap instanceof LayerDrawable) {
            LayerDrawable layer = (LayerDrawable) wrap;
            int layerSize = layer.getNumberOfLayers();
            for (int i = 0; i < layerSize; i++) {
                Drawable one = layer.getDrawable(i);
                // Layers that are not CornerDrawable keep their own shape and scale type.
                if (one instanceof CornerDrawable) {
                    CornerDrawable cornerWrapper = (CornerDrawable) one;
                    cornerWrapper.setScaleType(scaleType);
                    applyShapeToDrawable(cornerWrapper, shape);
                }
            }
        }
        // If the wrap is neither type, it comes back with no shape applied.
        return wrap;
    }

    private static void applyShapeToDrawable(@NonNull CornerDrawable cornerDrawable, @NonNull Shape s) {
        if (s instanceof CornerShape) {
            CornerShape cs = (CornerShape) s;

            int r = cs.getRadius();
            // Each corner gets the radius only when its flag is set; radius 8 with only the two
            // top flags gives radii 8, 8, 0, 0.
            cornerDrawable.setRadii(cs.isTopLeft() ? r : 0, cs.isTopRight() ? r : 0,
                cs.isBottomLeft() ? r : 0, cs.isBottomRight() ? r : 0);
        } else if (s instanceof BorderShape) {
            cornerDrawable.setCircle(true);
        } else {
            // Any other Shape subtype makes applyShape throw.
            throw new IllegalArgumentException("can not parse shape: " + s);
        }
    }
}
