/*
 * Receives the outcome of an update check: either a thrown error, or a success flag with the two
 * bundle lists.
 */
package com.meituan.android.mrn.update;

import java.util.List;

public interface CheckUpdateListener {
    void onError(Throwable throwable);

    void onResult(boolean success, List<Bundle> bundles, List<BundleInfo> bundlesToDel);
}
