package com.meituan.android.common.holmes.cloner.core;

import java.util.Map;

/**
 * Deep-copies any object; copyRelation maps each original already copied to its copy, so shared
 * references and cycles are copied once.
 */
public interface ObjectCloner {
    Object cloneObject(Object source, Map<Object, Object> copyRelation) throws IllegalAccessException, InstantiationException;

    Object deepCopy(Object source, Map<Object, Object> copyRelation) throws IllegalAccessException, InstantiationException;
}
