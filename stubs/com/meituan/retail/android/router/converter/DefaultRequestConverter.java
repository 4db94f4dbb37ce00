// Stands in for the retail router's default request converter (package not in the tree).
package com.meituan.retail.android.router.converter;

import android.app.Activity;

import com.meituan.retail.android.router.RouteEntry;
import com.meituan.retail.android.router.RouteRegistry;
import com.meituan.retail.android.router.RouterRequest;
import com.meituan.retail.android.router.action.ActivityAction;
import com.meituan.retail.android.router.action.RouterAction;

/**
 * The action of the registered route that matches the request's uri: the named class itself when
 * it is an action, an ActivityAction when it names an activity; null when no route matches or its
 * class is not in the app.
 */
public class DefaultRequestConverter implements RequestConverter {

    @Override
    public RouterAction convert(RouterRequest request) {
        RouteEntry entry = RouteRegistry.find(request.getUri());
        if (entry == null) {
            return null;
        }
        try {
            Class<?> cls = Class.forName(entry.getClassName());
            if (RouterAction.class.isAssignableFrom(cls)) {
                return (RouterAction) cls.newInstance();
            }
            if (Activity.class.isAssignableFrom(cls)) {
                return new ActivityAction(cls);
            }
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            com.meituan.retail.android.router.log.Logger.log(e);
        }
        return null;
    }
}
