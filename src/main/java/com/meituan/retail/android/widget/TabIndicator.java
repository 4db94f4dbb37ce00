/*
 * A LinearLayout whose direct children act as tabs. After inflation each child forwards its clicks
 * here, and a click reports the previous and clicked indexes to the OnInnerSelectListener.
 * Clicking alone never changes the selection. setSelect must be called to record the index, mark
 * that child and all its descendants selected, and clear every other child.
 */
package com.meituan.retail.android.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class TabIndicator extends LinearLayout implements View.OnClickListener {

  public TabIndicator(Context context) {
    super(context);
  }

  public TabIndicator(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public TabIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @TargetApi(21)
  public TabIndicator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  /**
   * Stays -1 until setSelect accepts an index, so a click before that reports -1 as lastIndex.
   */
  private int selectedIndex = -1;
  private List<OnInnerSelectListener> tabs = new ArrayList<>();
  private OnInnerSelectListener innerSelectListener;

  @Override
  public void onFinishInflate() {
    super.onFinishInflate();
    // Only children present at inflation are wired; views added later send no clicks here.
    final int count = getChildCount();
    for (int i = 0; i < count; i++) {
      getChildAt(i).setOnClickListener(this);
    }
  }

  public void setInnerSelectListener(OnInnerSelectListener innerSelectListener) {
    this.innerSelectListener = innerSelectListener;
  }

  public void setSelect(int index) {
    int count = getChildCount();
    // An out-of-range index is ignored and keeps the old selection; with 3 children, both -1 and 3
    // return here.
    if (index < 0 || index > count - 1) {
      return;
    }
    this.selectedIndex = index;
    for (int i = 0; i < count; i++) {
      View v = getChildAt(i);
      if (index == i) {
        setViewSelected(v, true);
      } else {
        setViewSelected(v, false);
      }
    }
  }

  private void setViewSelected(View v, boolean selected) {
    if (v == null) {
      return;
    }
    v.setSelected(selected);
    // Recursion carries the selected state into every nested view of the tab.
    if (v instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) v;
      int count = group.getChildCount();
      for (int i = 0; i < count; i++) {
        setViewSelected(group.getChildAt(i), selected);
      }
    }
  }

  @Override
  public void onClick(View v) {
    int index = indexOfChild(v);
    if (innerSelectListener != null) {
      innerSelectListener.onTabSelected(this.selectedIndex, index);
    }
  }

  public interface OnInnerSelectListener {
    void onTabSelected(int lastIndex, int index);
  }
}
