// Stands in for the statistics SDK's page-cid interface (com.dianping.judas, obfuscated name): a page tells its cid.
package com.dianping.judas.a;

import android.support.annotation.NonNull;

public interface b_2 {
    /** The page's cid. */
    @NonNull
    String o();
}
