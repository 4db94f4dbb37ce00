/*
 * Wraps a TabLayout in a Runnable whose run calls AutoTabLayout.setIndicator on it, so that call
 * can be deferred.
 */
package com.meituan.retail.android.widget;

import android.support.design.widget.TabLayout;

public final class SetIndicatorRunnable implements Runnable {

  private final TabLayout layout;

  public SetIndicatorRunnable(TabLayout layout) {
    this.layout = layout;
  }

  public static Runnable create(TabLayout layout) {
    return new SetIndicatorRunnable(layout);
  }

  @Override
  public void run() {
    AutoTabLayout.setIndicator(layout);
  }
}
