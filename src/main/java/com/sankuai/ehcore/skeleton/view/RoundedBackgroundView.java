/*
 * Paints a solid color from a skeleton item, clipped to a rounded rectangle. init runs once at
 * construction: it reads the color and the corner radius and sets the color as the view
 * background. onLayout resizes the shared bounds rectangle to the view's current size. draw builds
 * a rounded path from bounds and cornerRadius, clips the canvas to it, and only then lets the
 * default drawing paint the background, so the color shows only inside the rounded shape.
 */
package com.sankuai.ehcore.skeleton.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.ehcore.skeleton.view.SkeletonViewRenderer.SkeletonItem;
import com.sankuai.ehcore.util.AnimationUtil;
import com.sankuai.ehcore.util.JsonUtils;

/**
 * 背景视图，支持圆角
 */
public class RoundedBackgroundView extends View {

  public static ChangeQuickRedirect quickRedirect;
  /**
   * Taken from element 4 of config.bounds and used as both the x and y corner radius.
   */
  private int cornerRadius;
  private Paint bgPaint;
  /**
   * Kept in the view's local coordinates. It holds all zeros until the first layout sets it.
   */
  private RectF bounds;
  private SkeletonItem config;

  public RoundedBackgroundView(Context context, SkeletonItem config) {

    super(context);

    // If a patch is registered for this constructor, it runs instead and init is skipped.
    if (PatchProxy.isSupport(
            new Object[]{context, config},
            this,
            quickRedirect,
            false,
            "d664432c4b764f325325abc590029634",
            4611686018427387904L)) {
      PatchProxy.accessDispatch(
          new Object[]{context, config},
          this,
          quickRedirect,
          false,
          "d664432c4b764f325325abc590029634");
      return;
    }

    this.config = config;
    init();
  }

  private void init() {

    if (PatchProxy.isSupport(
            new Object[]{},
            this,
            quickRedirect,
            false,
            "80fcbf0a3a1ec0b13b8f36f59c9553ed",
            4611686018427387904L)) {
      PatchProxy.accessDispatch(
          new Object[]{}, this, quickRedirect, false, "80fcbf0a3a1ec0b13b8f36f59c9553ed");
      return;
    }

    bounds = new RectF();
    bgPaint = new Paint();
    // The color string comes from the "c" prop, with config.confValue passed as the default color
    // to fall back on.
    int color =
        AnimationUtil.parseColorOrDefault(
            JsonUtils.getString(config.props.get("c"), ""), config.confValue);
    bgPaint.setColor(color);
    bgPaint.setAntiAlias(true);
    bgPaint.setStyle(Paint.Style.FILL);
    config.applyLayout(this);
    // The same color becomes the view background, which super.draw paints inside the clip set in
    // draw.
    setBackgroundColor(color);
    cornerRadius = config.bounds.get(4);
  }

  @Override
  public void onLayout(boolean changed, int left, int top, int right, int bottom) {

    if (PatchProxy.isSupport(
            new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), left, top, right, bottom},
            this,
            quickRedirect,
            false,
            "5e73d20c4b39dc3922aecc61c99e03ae",
            4611686018427387904L)) {
      PatchProxy.accessDispatch(
          new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), left, top, right, bottom},
          this,
          quickRedirect,
          false,
          "5e73d20c4b39dc3922aecc61c99e03ae");
      return;
    }

    super.onLayout(changed, left, top, right, bottom);
    // Local coordinates start at the origin: a view laid out 200 wide and 80 high gives bounds (0,
    // 0, 200, 80).
    bounds.set(0, 0, getWidth(), getHeight());
  }

  @Override
  public void draw(Canvas canvas) {

    if (PatchProxy.isSupport(
            new Object[]{canvas},
            this,
            quickRedirect,
            false,
            "27b85125a8e92346ad1ab8ad0edab71a",
            4611686018427387904L)) {
      PatchProxy.accessDispatch(
          new Object[]{canvas}, this, quickRedirect, false, "27b85125a8e92346ad1ab8ad0edab71a");
      return;
    }
    // The path is rebuilt on every draw from the latest bounds and radius.
    Path path = new Path();
    path.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CCW);
    // The clip must come before super.draw; drawn the other way round, the background would keep
    // square corners. With cornerRadius 8, each corner is cut to an 8-pixel arc.
    canvas.clipPath(path);
    super.draw(canvas);
  }
}
