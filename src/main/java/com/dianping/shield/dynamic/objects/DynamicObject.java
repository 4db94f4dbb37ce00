/*
 * Abstract base for dynamic objects, declaring type, span, data and validity accessors, with an
 * empty attach-status hook and a static factory that builds instances through the ObjectFactory
 * registered in MappingRegistry under a session's key.
 */
package com.dianping.shield.dynamic.objects;

import com.dianping.shield.dynamic.mapping.factory.ObjectFactory;
import com.dianping.shield.dynamic.mapping.registry.MappingRegistry;
import com.dianping.shield.entity.ScrollDirection;
import com.dianping.shield.node.cellnode.AttachStatus;

/**
 * 动态对象
 */
public abstract class DynamicObject implements Cloneable{

    public abstract int getType();

    public abstract int getSpan();

    public abstract Object getData();

    public abstract void setData(Object object);

    public abstract boolean isValid();

    /**
     * Empty by default, so subclasses override it only when they need attach or scroll-direction
     * events.
     */
    public void onAttachStatusChanged(AttachStatus attachStatus, ScrollDirection scrollDirection){

    }

    public static DynamicObject createObject(UserSession userSession){
        // Returns null when no mapping is registered for the session's key.
        if(MappingRegistry.getMappings().get(userSession.getKey()) != null){
            return ((ObjectFactory) MappingRegistry.getMappings().get(userSession.getKey())).createObject();
        }
        return null;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
