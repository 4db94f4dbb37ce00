/*
 * Declares two overloads of a: one returns a View, the other receives one.
 */
package com.facebook.react.fabric.mounting;

import android.view.View;

import com.facebook.react.uimanager.ab;
import com.facebook.react.uimanager.t;

public interface c {
  View a(String reactTag, t props, ab reactContext);
  void a(ab reactContext, String viewName, View nativeView);
}
