/*
 * Static helpers that turn a View into tracking data: a short element id taken from its resource
 * id name, and the click or view EventInfo of views that implement GAViewDotter.
 */
package com.valritor.judas.util;

import android.view.View;

import com.valritor.judas.interfaces.GAViewDotter;
import com.meituan.android.common.statistics.entity.EventInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ViewUtils {

  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * get view element Id
   */
  public static String getElementId(View view) {
    if (PatchProxy.isSupport(new Object[]{view}, null, changeQuickRedirect, true, "dcd6a416e02bc736071253ba563b973c", 4611686018427387904L)) {
      return (String) PatchProxy.accessDispatch(new Object[]{view}, null, changeQuickRedirect, true, "dcd6a416e02bc736071253ba563b973c");
    }
    // A null view yields "" without touching resources.
    if (view == null) return "";

    String resourceName;
    String elementId;
    try {
      resourceName = view.getResources().getResourceName(view.getId());
      // Keeps the part after the last slash: "com.example:id/buy_button" gives "buy_button"; a
      // name with no slash gives lastIndexOf -1 + 1 = 0, the whole string.
      elementId = resourceName.substring(resourceName.lastIndexOf("/") + 1);
    } catch (Exception e) {
      Logger2.log("get elementId failed, no view.getId()");
      elementId = view.getClass().getName();
    }
    return elementId;
  }

  public static EventInfo getEventInfo(View view, String type) {
    if (PatchProxy.isSupport(new Object[]{view, type}, null, changeQuickRedirect, true, "028b5efb4646a9f34ff7d68ca6892cb3", 4611686018427387904L)) {
      return (EventInfo) PatchProxy.accessDispatch(new Object[]{view, type}, null, changeQuickRedirect, true, "028b5efb4646a9f34ff7d68ca6892cb3");
    }
    // Returns null for a view that is not a GAViewDotter, and for any type other than "click" or
    // "view". For dotters, type must not be null.
    if (view instanceof GAViewDotter) {
      if (type.equals("click")) {
        return ((GAViewDotter) view).getEventInfo(GAViewDotter.EventType.CLICK);
      } else if (type.equals("view")) {
        return ((GAViewDotter) view).getEventInfo(GAViewDotter.EventType.VIEW);
      }
    }
    return null;
  }
}
