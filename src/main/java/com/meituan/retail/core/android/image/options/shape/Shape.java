/*
 * Base class that records which kind of shape a subclass is as an int type code: CornerShape
 * passes 1 and BorderShape passes 2. The code is set once in the constructor and read back by
 * getType.
 */
package com.meituan.retail.core.android.image.options.shape;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Shape {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Source-only retention means the annotation performs no runtime check on the int.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface ShapeType {}

  private @ShapeType int type;

  public Shape(@ShapeType int type) {
    Object[] objArr = {Integer.valueOf(type)};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2a79a857f0b33dd540d3e649ea86ab03", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2a79a857f0b33dd540d3e649ea86ab03");
      return;
    }
    this.type = type;
  }

  public @ShapeType int getType() {
    return type;
  }
}
