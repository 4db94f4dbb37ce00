// Stands in for a part of the maker's passport (sign-in) SDK that the tree does not hold.
package com.meituan.passport.callback;

import com.meituan.passport.converter.ConverterCallback;
import com.meituan.passport.exception.ApiException;

/**
 * A login page's say over a failed call: true lets the SDK show the error, false means the page
 * took care of it.
 */
public interface ApiCallback extends ConverterCallback {

    @Override
    boolean onFailed(ApiException e, boolean fromCache);
}
