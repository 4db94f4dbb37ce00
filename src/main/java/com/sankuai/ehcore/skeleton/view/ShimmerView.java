/*
 * Draws placeholder blocks as filled rounded rectangles in one base color, with an optional color
 * for each block. The constructor stores the color and a top-offset flag, then init prepares the
 * fill paint. When the flag is set, init also caches the status bar height as a vertical shift.
 * setData swaps in a new block list and style map, requests a redraw and notifies any registered
 * listener. onDraw then walks the list in order, moves each block down by the offset and paints
 * it.
 */
package com.sankuai.ehcore.skeleton.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.ehcore.skeleton.bean.StyleContentInfo;
import com.sankuai.ehcore.tools.Logger2;
import com.sankuai.ehcore.util.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShimmerView extends View {

  public static ChangeQuickRedirect quickRedirect;

  private int color;

  /**
   * Each entry should hold exactly five integers; null entries and entries of any other size are
   * skipped when drawing.
   */
  private List<ArrayList<Integer>> rectData;

  private RectF rect;
  private Paint fillPaint;

  /**
   * Stays zero unless hasTopOffset is set. It is read once in init, so a later change in status
   * bar height is not picked up.
   */
  private int topOffset;
  private boolean hasTopOffset;
  private boolean ready;
  /**
   * Keyed by a block's position in rectData, so the map must line up with the list order.
   */
  private HashMap<Integer, StyleContentInfo> styleMap;

  private OnInvalidateListener invalidateListener;

  public ShimmerView(Context context, int color, boolean hasTopOffset) {
    super(context);

    // When a patch replaces this constructor, the fields are left unset and init never runs.
    if (PatchProxy.isSupport(
            new Object[]{context, color, new Byte(hasTopOffset ? (byte) 1 : (byte) 0)},
            this,
            quickRedirect,
            false,
            "8379295e71b3174570db7c6a9159efc7",
            4611686018427387904L)) {
      PatchProxy.accessDispatch(
          new Object[]{context, color, new Byte(hasTopOffset ? (byte) 1 : (byte) 0)},
          this,
          quickRedirect,
          false,
          "8379295e71b3174570db7c6a9159efc7");
      return;
    }

    this.ready = true;
    this.color = color;
    this.hasTopOffset = hasTopOffset;
    init();
  }

  public void init() {
    if (PatchProxy.isSupport(
            new Object[]{},
            this,
            quickRedirect,
            false,
            "9b4df503c7072e3b267e0d4e5eec15ac",
            4611686018427387904L)) {
      PatchProxy.accessDispatch(
          new Object[]{}, this, quickRedirect, false, "9b4df503c7072e3b267e0d4e5eec15ac");
      return;
    }

    rect = new RectF();
    fillPaint = new Paint();
    // The view draws through a hardware layer, with fillPaint given as the layer's paint.
    setLayerType(View.LAYER_TYPE_HARDWARE, fillPaint);
    fillPaint.setAntiAlias(true);
    fillPaint.setColor(color);
    fillPaint.setStyle(Paint.Style.FILL);
    if (hasTopOffset) {
      topOffset = ScreenUtils.getStatusBarHeight();
    }
  }

  public void setData(
      List<ArrayList<Integer>> rectData, HashMap<Integer, StyleContentInfo> styleMap) {

    if (PatchProxy.isSupport(
            new Object[]{rectData, styleMap},
            this,
            quickRedirect,
            false,
            "4129ce866be75cc896b8657d8f9d529a",
            4611686018427387904L)) {
      PatchProxy.accessDispatch(
          new Object[]{rectData, styleMap},
          this,
          quickRedirect,
          false,
          "4129ce866be75cc896b8657d8f9d529a");
      return;
    }

    // Both collections are stored as given, without copying, so later changes by the caller show
    // on the next draw.
    this.rectData = rectData;
    this.styleMap = styleMap;
    invalidate();
    // The listener fires right after the redraw is requested, before onDraw has actually run.
    if (invalidateListener != null) {
      invalidateListener.onInvalidate();
    }
    Logger2.log("触发 Shimmer 重绘");
  }

  /**
   * Only one listener is held: a new call replaces the previous one, and null removes it.
   */
  public void setOnInvalidateListener(OnInvalidateListener invalidateListener) {
    this.invalidateListener = invalidateListener;
  }

  @Override
  public void onDraw(Canvas canvas) {
    if (PatchProxy.isSupport(
            new Object[]{canvas},
            this,
            quickRedirect,
            false,
            "634aa1d65f37dd13255e8bb7ff4b6d66",
            4611686018427387904L)) {
      PatchProxy.accessDispatch(
          new Object[]{canvas}, this, quickRedirect, false, "634aa1d65f37dd13255e8bb7ff4b6d66");
      return;
    }

    super.onDraw(canvas);
    // 每项为 [x, y, 宽, 高, 圆角半径]
    for (int i = 0; rectData != null && i < rectData.size(); i++) {
      ArrayList<Integer> item = rectData.get(i);
      // The paint is reset to the base color for each block, so a style color set for one block
      // does not carry over to the next.
      fillPaint.setColor(color);
      if (item != null && item.size() == 5) {
        // For item [10, 20, 100, 30, 4] with topOffset 60, the rectangle is left 10, top 80, right
        // 110, bottom 110, with corner radius 4.
        rect.set(
            item.get(0),
            item.get(1) + topOffset,
            item.get(0) + item.get(2),
            item.get(1) + item.get(3) + topOffset);
        // The lookup uses the loop index i, boxed to an Integer key.
        if (styleMap != null && styleMap.get(i) != null) {
          fillPaint.setColor(styleMap.get(i).getParsedColor());
        }
        canvas.drawRoundRect(rect, item.get(4), item.get(4), fillPaint);
      }
    }
  }

  /**
   * Callback run each time setData stores new data and requests a redraw.
   */
  public interface OnInvalidateListener {
    void onInvalidate();
  }
}
