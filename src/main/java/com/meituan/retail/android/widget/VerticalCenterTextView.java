/*
 * TextView that, once at construction, replaces all its padding with values from the current
 * paint's font metrics. For example, top -30 and ascent -28 give -2, so top padding becomes -2 -
 * ceil(1) = -3 and bottom padding -2.
 */
package com.meituan.retail.android.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

public class VerticalCenterTextView extends android.support.v7.widget.AppCompatTextView {

  public VerticalCenterTextView(Context context) {
    this(context, null);
  }

  public VerticalCenterTextView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public VerticalCenterTextView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    adjustPadding();
  }

  // evens out the font's extra space above the ascent so the text sits vertically centered
  private void adjustPadding() {
    Paint paint = getPaint();
    Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
    int extraPadding = metrics.top - metrics.ascent;
    setPadding(0, extraPadding - (int) Math.ceil(Math.abs(extraPadding) / 2.0), 0, extraPadding);
  }
}
