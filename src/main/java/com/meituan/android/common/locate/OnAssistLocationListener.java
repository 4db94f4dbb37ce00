package com.meituan.android.common.locate;

/**
 * Takes the fixes of an assist locator SDK.
 */
public interface OnAssistLocationListener {
    void onAssistLocationChanged(MtLocation location);
}
