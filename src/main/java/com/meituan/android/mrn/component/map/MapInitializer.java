/*
 * Contract for setup code that runs on a map whose key matches getKey.
 */
package com.meituan.android.mrn.component.map;

import android.content.Context;

import com.meituan.qcs.android.map.interfaces.QcsMap;

@Deprecated
public interface MapInitializer {
    String getKey();

    void initialize(Context context, QcsMap qcsMap);
}
