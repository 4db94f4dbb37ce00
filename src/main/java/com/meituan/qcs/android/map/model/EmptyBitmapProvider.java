package com.meituan.qcs.android.map.model;

/**
 * Provider with no native object behind it.
 */
public class EmptyBitmapProvider extends AbstractBitmapProvider {
    @Override
    public <T> T unwrap() {
        // Returns null for every requested type.
        return null;
    }
}
