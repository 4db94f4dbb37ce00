/*
 * Returns a Rect for a given view; both the view and the result may be null.
 */
package com.dianping.shield.bridge.feature

import android.graphics.Rect
import android.view.View

interface ViewRectProvider {
    fun getViewRect(view: View?): Rect?
}
