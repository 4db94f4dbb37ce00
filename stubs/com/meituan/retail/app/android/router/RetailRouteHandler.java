// Stands in for the maker's retail router base.
package com.meituan.retail.app.android.router;

import android.support.annotation.NonNull;

import com.sankuai.waimai.router.core.g;
import com.sankuai.waimai.router.core.i;
import com.sankuai.waimai.router.core.j;

/**
 * Base of the app's route steps: each one looks at a request and passes it on (callback.a()) or
 * ends it with a result code (callback.a(code)).
 */
public abstract class RetailRouteHandler implements i {

    @Override
    public abstract void a(@NonNull j request, @NonNull g callback);
}
