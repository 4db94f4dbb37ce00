// Stands in for the maker's router (WMRouter).
package com.sankuai.waimai.router.core;

import android.support.annotation.NonNull;

/**
 * Told how a request ended.
 */
public interface e {

    void onSuccess(@NonNull j request);

    void onError(@NonNull j request, int resultCode);
}
