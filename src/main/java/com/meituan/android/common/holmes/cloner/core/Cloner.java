package com.meituan.android.common.holmes.cloner.core;

import android.support.annotation.NonNull;

import java.util.Map;

/**
 * Deep-copies one kind of object; elements and values are copied through the given ObjectCloner.
 */
public interface Cloner {
    Object deepCopy(@NonNull Object source, @NonNull ObjectCloner objectCloner, @NonNull Map<Object, Object> copyRelation) throws IllegalAccessException, InstantiationException;
}
