/*
 * A single shared touch listener that hands each touch event to
 * MainPagePullToRefreshRecyclerView.consumeTouch and returns its result as the consumed flag.
 */
package com.meituan.retail.android.widget;

import android.view.MotionEvent;
import android.view.View;

/**
 * PullToRefresh需要处理的touch消息监听
 */
public final class PullToRefreshTouchListener implements View.OnTouchListener {

  /**
   * Holds no state, so one instance can serve any number of views.
   */
  private static final PullToRefreshTouchListener instance = new PullToRefreshTouchListener();

  public static View.OnTouchListener getInstance() {
    return instance;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    return MainPagePullToRefreshRecyclerView.consumeTouch(v, event);
  }
}
