/*
 * Contract for a host of a React view. It exposes the root views, permission listener, module and
 * bundle names, start time, debug flag, launch options and React packages. It also receives
 * onResume, onPause and onDestroy lifecycle calls and reports whether it is active.
 */
package com.meituan.android.mrn.container;

import android.os.Bundle;
import android.view.View;

import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;

import java.util.List;

public interface MRNContainer extends com.facebook.react.log.b {
    /**
     * Returns the React root view, while getRootView returns a plain View.
     */
    ReactRootView getReactRootView();

    com.facebook.react.modules.core.b getPermissionListener();

    String getModuleName();

    String getBundleName();

    void onResume();

    void onPause();

    void onDestroy();

    boolean isActive();

    View getRootView();
    //开始时间
    long getStartTime();

    boolean isDebugMode();

    Bundle getLaunchOptions();

  /**
   * Returns the React packages the container supplies as a List.
   */
  List<ReactPackage> getPackages();
}
