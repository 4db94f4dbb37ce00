// Stands in for a part of the maker's passport (sign-in) SDK that the tree does not hold.
package com.meituan.passport.callback;

import com.meituan.passport.converter.ResponseCallback;

/**
 * Told the answer of a passport call whose result the caller casts itself (a saved address, an
 * uploaded avatar's url).
 */
@SuppressWarnings("rawtypes")
public interface AddressCallback extends ResponseCallback {

    @Override
    void onResult(Object obj);
}
