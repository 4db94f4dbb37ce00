/*
 * Declares the single method a type-specific deep cloner implements, taking the general cloner and
 * the mapping it shares.
 */
package com.meituan.android.common.holmes.cloner.core;

import android.support.annotation.NonNull;

import java.util.Map;

public interface IFastCloner {
    Object clone(@NonNull Object obj, @NonNull IDeepCloner cloner, @NonNull Map<Object, Object> mMapping) throws IllegalAccessException, InstantiationException;
}
