// Stands in for the Shield page framework library (com.dianping.shield / agentsdk), outside this tree.
package com.dianping.shield.dynamic.mapping.factory;

import com.dianping.shield.dynamic.objects.DynamicObject;
import com.dianping.shield.dynamic.objects.DynamicViewObject;

/** Makes the dynamic object and its view object for one registered key. */
public interface ObjectFactory {
    DynamicObject createObject();

    DynamicViewObject createViewObject();
}
