/*
 * Callback for integer share progress and per-share-type status changes.
 */
package com.sankuai.android.share.interfaces;

public interface ShareStatusListener {
    void onProgress(int i);

    void onShareStatusChanged(IShareBase.ShareType shareType, OnShareListener.ShareStatus shareStatus);
}
