// Stand-in for the hybrid SDK's base JS handler (package neohybrid, absent from the tree): a web
// container bridge handler of the hybrid pages.
package com.meituan.android.neohybrid;

import com.dianping.titans.js.jshandler.BaseJsHandler;

public abstract class HybridBaseJSHandler extends BaseJsHandler {
}
