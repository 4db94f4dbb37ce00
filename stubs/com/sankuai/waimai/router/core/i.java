// Stands in for the maker's router (WMRouter).
package com.sankuai.waimai.router.core;

import android.support.annotation.NonNull;

/**
 * A step of the route chain: looks at the request and passes it on or ends it through the callback.
 */
public interface i {

    void a(@NonNull j request, @NonNull g callback);
}
