/*
 * Base hook for supplying a raw call factory, returning null unless a subclass overrides it.
 */
package com.meituan.android.common.horn;

import com.sankuai.meituan.retrofit2.raw.RawCall;

public abstract class HornCallProvider {
    public RawCall.Factory getCallFactory() {
        return null;
    }
}
