/*
 * Describes rounded corners for an image as one radius plus one flag per corner, tagged with shape
 * type 1 through Shape. The values are fixed at construction.
 * PlaceholderDrawables.createFromCornerShape reads them through the getters to build a
 * PlaceholderDrawable. When PatchProxy has a registered replacement, that replacement takes over
 * construction and the field assignments are skipped.
 */
package com.meituan.retail.core.android.image.options.shape;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 圆角Shape，四个角可独立控制圆角还是直角，默认四个角都是圆角
 */
public class CornerShape extends Shape {
  public static ChangeQuickRedirect changeQuickRedirect;
  private int radius;
  private boolean topLeft;
  private boolean topRight;
  private boolean bottomLeft;
  private boolean bottomRight;

  public CornerShape(int radius) {
    super(1);
    Object[] objArr = {Integer.valueOf(radius)};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f5c143c3f79fb405b70c23b44380e379", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f5c143c3f79fb405b70c23b44380e379");
      return;
    }
    this.topLeft = true;
    this.topRight = true;
    this.bottomLeft = true;
    this.bottomRight = true;
    this.radius = radius;
  }

  /**
   * Booleans are packed as bytes 1 or 0 only in the argument array handed to PatchProxy. The
   * fields keep the booleans, and false marks a corner that is drawn square.
   */
  public CornerShape(int radius, boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
    super(1);
    Object[] objArr = {Integer.valueOf(radius), Byte.valueOf(topLeft ? (byte) 1 : (byte) 0), Byte.valueOf(topRight ? (byte) 1 : (byte) 0), Byte.valueOf(bottomLeft ? (byte) 1 : (byte) 0), Byte.valueOf(bottomRight ? (byte) 1 : (byte) 0)};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e7e773859123956e52c9bf0c907a1db3", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e7e773859123956e52c9bf0c907a1db3");
      return;
    }
    this.radius = radius;
    this.topLeft = topLeft;
    this.topRight = topRight;
    this.bottomLeft = bottomLeft;
    this.bottomRight = bottomRight;
  }

  /**
   * The radius is stored as given, including negative values; PlaceholderDrawable clamps negatives
   * to 0 later.
   */
  public int getRadius() {
    return this.radius;
  }

  public boolean isTopLeft() {
    return this.topLeft;
  }

  public boolean isTopRight() {
    return this.topRight;
  }

  public boolean isBottomLeft() {
    return this.bottomLeft;
  }

  public boolean isBottomRight() {
    return this.bottomRight;
  }
}
