/*
 * Draws a placeholder for an image that is still loading: a #FAFBFC filled circle or rounded
 * rectangle, with a centered placeholder bitmap on top when the area is large enough.
 * onBoundsChange keeps the last non-empty bounds, and draw reads them to paint the background
 * first and then the icon, both with one shared Paint. The circle flag and the corner flags can be
 * changed after construction and are read on the next draw. Every method except the plain setters
 * and the fixed overrides checks PatchProxy first and returns through a registered replacement.
 */
package com.meituan.retail.core.android.image.placeholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.retail.c.android.AppDelegate;
import com.meituan.retail.c.android.controls.ControlsResources;
import com.meituan.retail.app.android.skin.SkinHelper;
import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.retail.common.android.utils.ScreenUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PlaceholderDrawable extends BitmapDrawable {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Last non-empty bounds seen. It stays all zero until the first such bounds change, and while it
   * is zero, draw paints nothing.
   */
  private RectF bounds;
  private boolean circle;
  /**
   * Icon size limits in pixels, from 25dp and 90dp in initialize; computeRadius compares half the
   * shorter side against them.
   */
  private int maxRadius;
  private int minRadius;
  private Paint paint;
  private int radius;
  // Each flag is true when that corner is drawn rounded, false when it is drawn square.
  private boolean roundBottomLeft;
  private boolean roundBottomRight;
  private boolean roundTopLeft;
  private boolean roundTopRight;

  public PlaceholderDrawable(int radius, boolean roundTopLeft, boolean roundTopRight, boolean roundBottomLeft, boolean roundBottomRight) {
    Object[] objArr = {Integer.valueOf(radius), Byte.valueOf(roundTopLeft ? (byte) 1 : (byte) 0), Byte.valueOf(roundTopRight ? (byte) 1 : (byte) 0), Byte.valueOf(roundBottomLeft ? (byte) 1 : (byte) 0), Byte.valueOf(roundBottomRight ? (byte) 1 : (byte) 0)};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "cdc4aeaf985347f8a51769cb1db92bb7", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "cdc4aeaf985347f8a51769cb1db92bb7");
      return;
    }
    this.bounds = new RectF();
    // Flag 1 is Paint.ANTI_ALIAS_FLAG.
    this.paint = new Paint(1);
    this.roundTopLeft = roundTopLeft;
    this.roundTopRight = roundTopRight;
    this.roundBottomLeft = roundBottomLeft;
    this.roundBottomRight = roundBottomRight;
    initialize(radius);
  }

  /**
   * Rounds all four corners by chaining to the full constructor. The PatchProxy check here runs
   * only after that constructor has already set the fields.
   */
  public PlaceholderDrawable(int radius) {
    this(radius, true, true, true, true);
    Object[] objArr = {Integer.valueOf(radius)};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "acafd4507b6b7ada59dc64d5bac27d80", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "acafd4507b6b7ada59dc64d5bac27d80");
    }
  }

  public void onBoundsChange(Rect rect) {
    Object[] objArr = {rect};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "8c8d84011887ad88a63a145e41c74b8e", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "8c8d84011887ad88a63a145e41c74b8e");
      return;
    }
    super.onBoundsChange(rect);
    Logger2.debugFormat("CommonPlaceholder", "onBoundsChange:" + (rect.bottom - rect.top), new Object[0]);
    // A bounds rect with zero width or height is ignored, so an empty layout pass does not wipe
    // out the last usable size.
    if (rect.width() != 0 && rect.height() != 0) {
      this.bounds.set(rect);
    }
  }

  /**
   * The circle flag overrides the radius and the corner flags in drawBackground. Neither this
   * setter nor the corner setters call invalidateSelf, so a change shows only on the next draw.
   */
  public void setCircle(boolean circle) {
    this.circle = circle;
  }

  public void setRoundTopLeft(boolean roundTopLeft) {
    this.roundTopLeft = roundTopLeft;
  }

  public void setRoundTopRight(boolean roundTopRight) {
    this.roundTopRight = roundTopRight;
  }

  public void setRoundBottomLeft(boolean roundBottomLeft) {
    this.roundBottomLeft = roundBottomLeft;
  }

  public void setRoundBottomRight(boolean roundBottomRight) {
    this.roundBottomRight = roundBottomRight;
  }

  private void initialize(int radius) {
    Object[] objArr = {Integer.valueOf(radius)};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7d623e54f79a29a1aa4545ed6112d8c1", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7d623e54f79a29a1aa4545ed6112d8c1");
      return;
    }
    if (radius < 0) {
      radius = 0;
    }
    this.radius = radius;
    // The limits follow device density; for example, if dpToPx gives 50 and 180, icons range from
    // 50 to 180 pixels.
    Context appContext = AppDelegate.getAppContext();
    this.minRadius = ScreenUtils.dpToPx(appContext, 25.0f);
    this.maxRadius = ScreenUtils.dpToPx(appContext, 90.0f);
  }

  public void draw(@NonNull Canvas canvas) {
    Object[] objArr = {canvas};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "80bdd1f150633d107ed61c8f874d25d1", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "80bdd1f150633d107ed61c8f874d25d1");
      return;
    }
    Logger2.debugFormat("CommonPlaceholder", "draw:" + this.bounds.height(), new Object[0]);
    // Sizes are truncated to int. If either one is 0, neither the background nor the icon is
    // drawn.
    int width = (int) this.bounds.width();
    int height = (int) this.bounds.height();
    if (width != 0 && height != 0) {
      drawBackground(canvas, this.bounds);
      drawPlaceholderIcon(canvas, width, height);
    }
  }

  private void drawPlaceholderIcon(Canvas canvas, int width, int height) {
    Object[] objArr = {canvas, Integer.valueOf(width), Integer.valueOf(height)};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f867f4f6a302e06849795af060ffa175", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f867f4f6a302e06849795af060ffa175");
      return;
    }
    // iconSize is the icon's target height in pixels; a value of 0 means the area is too small and
    // no icon is drawn.
    int iconSize = computeRadius(width, height);
    if (iconSize != 0) {
      Bitmap bitmap = SkinHelper.getBitmap2(AppDelegate.getAppContext(), ControlsResources.CartCountResources.maicai_controls_common_placeholder);
      // A null bitmap from SkinHelper skips the icon, while the background is still painted.
      if (bitmap != null) {
        // Scaling is by the bitmap's height. Example: 300x200 bounds with limits 50..180 give
        // iconSize 100. A 200-pixel-tall bitmap is then scaled by 0.5 and translated to (150-50,
        // 100-50) = (100, 50).
        float scale = ((float) iconSize) / ((float) bitmap.getHeight());
        Matrix matrix = new Matrix();
        matrix.preScale(scale, scale, 0.0f, 0.0f);
        matrix.postTranslate((float) ((width / 2) - (iconSize / 2)), (float) ((height / 2) - (iconSize / 2)));
        canvas.drawBitmap(bitmap, matrix, this.paint);
      }
    }
  }

  private void drawBackground(Canvas canvas, RectF rectF) {
    Object[] objArr = {canvas, rectF};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ca06cb0aef8d95162e0004604c3144ef", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ca06cb0aef8d95162e0004604c3144ef");
      return;
    }
    this.paint.setColor(Color.parseColor("#FAFBFC"));
    if (this.circle) {
      // Circle mode uses the bounds center and half the shorter side, so a 300x200 area gets a
      // circle with a 100-pixel radius.
      canvas.drawCircle(rectF.centerX(), rectF.centerY(), Math.min(rectF.width() / 2.0f, rectF.height() / 2.0f), this.paint);
      return;
    }
    // Square corners are made by drawing the round rect first, then filling a radius-by-radius
    // square over each corner whose flag is false, which covers that corner's curve.
    canvas.drawRoundRect(rectF, (float) this.radius, (float) this.radius, this.paint);
    if (!this.roundTopLeft) {
      canvas.drawRect(0.0f, 0.0f, (float) this.radius, (float) this.radius, this.paint);
    }
    if (!this.roundTopRight) {
      canvas.drawRect(rectF.right - ((float) this.radius), 0.0f, rectF.right, (float) this.radius, this.paint);
    }
    if (!this.roundBottomLeft) {
      canvas.drawRect(0.0f, rectF.bottom - ((float) this.radius), (float) this.radius, rectF.bottom, this.paint);
    }
    if (!this.roundBottomRight) {
      canvas.drawRect(rectF.right - ((float) this.radius), rectF.bottom - ((float) this.radius), rectF.right, rectF.bottom, this.paint);
    }
  }

  private int computeRadius(int width, int height) {
    Object[] objArr = {Integer.valueOf(width), Integer.valueOf(height)};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "5112841f84ba3fbd64b0f42b64d077b1", 4611686018427387904L)) {
      return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "5112841f84ba3fbd64b0f42b64d077b1")).intValue();
    }
    // Half the shorter side, clamped: above maxRadius it is capped, and below minRadius it drops
    // to 0. With limits 50..180, a 400x1000 area gives 200, capped to 180; an 80x300 area gives
    // 40, which becomes 0.
    int min = Math.min(width, height) / 2;
    if (min > this.maxRadius) {
      return this.maxRadius;
    }
    if (min < this.minRadius) {
      return 0;
    }
    return min;
  }

  public void setAlpha(int alpha) {
  }

  public void setColorFilter(@Nullable ColorFilter colorFilter) {
  }

  /**
   * -1 equals PixelFormat.OPAQUE.
   */
  public int getOpacity() {
    return -1;
  }

  /**
   * Reporting 1x1 gives the drawable no real size of its own; the area it paints comes from the
   * bounds set by its host.
   */
  public int getIntrinsicWidth() {
    return 1;
  }

  public int getIntrinsicHeight() {
    return 1;
  }
}
