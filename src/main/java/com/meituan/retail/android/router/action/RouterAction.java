package com.meituan.retail.android.router.action;

import com.meituan.retail.android.router.RouterRequest;
import com.meituan.retail.android.router.RouterResponse;

/** What a route does: opens its page for the request; null when it has nothing to report. */
public interface RouterAction {
    RouterResponse action(RouterRequest routerRequest);
}
