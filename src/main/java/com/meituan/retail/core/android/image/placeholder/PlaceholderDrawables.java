/*
 * Static factories that turn a radius, a circle request or a shape option into a new
 * PlaceholderDrawable. createDefault and createCircle both start from radius 0, and
 * createWithRadius clamps and truncates its float radius before construction. The two shape-based
 * factories return null for a null shape. Each factory checks PatchProxy first and returns the
 * patched result when a replacement is registered.
 */
package com.meituan.retail.core.android.image.placeholder;

import android.graphics.drawable.BitmapDrawable;
import android.util.SparseArray;

import com.meituan.retail.core.android.image.options.shape.BorderShape;
import com.meituan.retail.core.android.image.options.shape.CornerShape;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PlaceholderDrawables {
  public static ChangeQuickRedirect changeQuickRedirect;
  private static SparseArray<BitmapDrawable> drawableCache = new SparseArray<>();

  public static PlaceholderDrawable createDefault() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "277f0e9b0a9388f4f5501bb6bbd22d0f", 4611686018427387904L)) {
      return (PlaceholderDrawable) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "277f0e9b0a9388f4f5501bb6bbd22d0f");
    }
    // Radius 0 gives a plain rectangle with square corners.
    return createWithRadius(0.0f);
  }

  public static PlaceholderDrawable createWithRadius(float radius) {
    Object[] objArr = {Float.valueOf(radius)};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "9ac6fc194b6390089fcd6f93d0713da1", 4611686018427387904L)) {
      return (PlaceholderDrawable) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "9ac6fc194b6390089fcd6f93d0713da1");
    }
    // A negative radius becomes 0, and the int cast truncates toward zero, so 7.9 becomes 7.
    if (radius < 0.0f) {
      radius = 0.0f;
    }
    return new PlaceholderDrawable((int) radius);
  }

  public static PlaceholderDrawable createCircle() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "228e4c2909b5fd2304aabe9fe70a6917", 4611686018427387904L)) {
      return (PlaceholderDrawable) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "228e4c2909b5fd2304aabe9fe70a6917");
    }
    // Radius 0 is passed because circle mode in drawBackground ignores the radius.
    PlaceholderDrawable placeholderDrawable = new PlaceholderDrawable(0);
    placeholderDrawable.setCircle(true);
    return placeholderDrawable;
  }

  /**
   * The radius and all four corner flags carry over. For example, a CornerShape with only the top
   * flags true yields a placeholder with square bottom corners.
   */
  public static BitmapDrawable createFromCornerShape(CornerShape cornerShape) {
    Object[] objArr = {cornerShape};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "7de7a2edc906fab2dcd8bcc260518a75", 4611686018427387904L)) {
      return (BitmapDrawable) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "7de7a2edc906fab2dcd8bcc260518a75");
    }
    if (cornerShape == null) {
      return null;
    }
    // The bottom pair is passed as bottom-left then bottom-right into the bottom-left and
    // bottom-right parameter slots.
    return new PlaceholderDrawable(cornerShape.getRadius(), cornerShape.isTopLeft(), cornerShape.isTopRight(), cornerShape.isBottomLeft(), cornerShape.isBottomRight());
  }

  /**
   * Only the null check looks at borderShape. For any non-null shape, the result is the same
   * circular placeholder that createCircle makes, and the stroke width and color are not read.
   */
  public static BitmapDrawable createFromBorderShape(BorderShape borderShape) {
    Object[] objArr = {borderShape};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "4cf7a3a82f15408c5969beb8a0792367", 4611686018427387904L)) {
      return (BitmapDrawable) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "4cf7a3a82f15408c5969beb8a0792367");
    } else if (borderShape == null) {
      return null;
    } else {
      return createCircle();
    }
  }
}
