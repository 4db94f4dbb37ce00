package com.meituan.android.common.holmes.cloner.core;

import java.util.Map;

/**
 * Deep-copies any object for an IFastCloner; mMapping maps originals to their copies.
 */
public interface IDeepCloner {
    Object deepClone(Object original, Map<Object, Object> mMapping) throws IllegalAccessException, InstantiationException;
}
