/*
 * Holds a border's stroke width in pixels and its stroke color as a fixed value, tagged with shape
 * type 2 through the Shape base. Each constructor first asks PatchProxy whether a replacement is
 * registered for it, and if one is, it dispatches to that replacement instead of assigning the
 * fields.
 */
package com.meituan.retail.core.android.image.options.shape;

import android.support.annotation.ColorInt;
import android.support.annotation.Px;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BorderShape extends Shape {
  public static ChangeQuickRedirect changeQuickRedirect;
  private int strokeWidth;
  private int strokeColor;

  /**
   * Chains to the two-argument constructor, so a default border has zero width and color 0, which
   * as an ARGB int is fully transparent black.
   */
  public BorderShape() {
    this(0, 0);
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "53874efef60b49e5f9666865742ff054", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "53874efef60b49e5f9666865742ff054");
    }
  }

  public BorderShape(@Px int strokeWidth, @ColorInt int strokeColor) {
    super(2);
    Object[] objArr = {Integer.valueOf(strokeWidth), Integer.valueOf(strokeColor)};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "807c46572fdd27da7b4265fcb1724c4a", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "807c46572fdd27da7b4265fcb1724c4a");
      return;
    }
    this.strokeWidth = strokeWidth;
    this.strokeColor = strokeColor;
  }

  public int getStrokeWidth() {
    return this.strokeWidth;
  }

  public int getStrokeColor() {
    return this.strokeColor;
  }
}
