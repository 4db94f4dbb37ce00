/*
 * Abstract base for dynamic view objects, which take a Context and bound data and expose a View,
 * created through the ObjectFactory registered for a session's key.
 */
package com.dianping.shield.dynamic.objects;

import android.content.Context;
import android.view.View;

import com.dianping.shield.dynamic.mapping.factory.ObjectFactory;
import com.dianping.shield.dynamic.mapping.registry.MappingRegistry;

public abstract class DynamicViewObject{

    public abstract void bindData(Object object, UserSession userSession);

    public abstract View getView();

    public abstract void bindContext(Context context);

    // Creates the view object through the factory registered for the session's key
    public static DynamicViewObject createViewObject(UserSession userSession){
        return ((ObjectFactory) MappingRegistry.getMappings().get(userSession.getKey())).createViewObject();
    }
}
