// Stands in for the retail router's request converter (package not in the tree).
package com.meituan.retail.android.router.converter;

import com.meituan.retail.android.router.RouterRequest;
import com.meituan.retail.android.router.action.RouterAction;

/** Finds the action for a request; null when it has none. */
public interface RequestConverter {
    RouterAction convert(RouterRequest request);
}
