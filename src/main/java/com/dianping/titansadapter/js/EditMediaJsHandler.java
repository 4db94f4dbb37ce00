/*
 * Routes the media-editing call through the inherited performer-based handler, choosing performer
 * id 4; all other behaviour is inherited.
 */
package com.dianping.titansadapter.js;

import com.dianping.titans.js.CommonJSBPerformerJsHandler;
import com.meituan.robust.ChangeQuickRedirect;

public class EditMediaJsHandler extends CommonJSBPerformerJsHandler {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getPerformerId() {
        return 4;
    }
}
