package com.meituan.android.common.dfingerprint.collection.models;

/**
 * Summary of the camera pictures on the device.
 */
public class ImageBatch {
    public int count;
    public long lastModified;
}
