/*
 * Routes the media-choosing call through the inherited performer-based handler, choosing performer
 * id 1; every other behaviour is inherited unchanged.
 */
package com.dianping.titansadapter.js;

import com.dianping.titans.js.CommonJSBPerformerJsHandler;
import com.meituan.robust.ChangeQuickRedirect;

public class ChooseMediaJsHandler extends CommonJSBPerformerJsHandler {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getPerformerId() {
        return 1;
    }
}
