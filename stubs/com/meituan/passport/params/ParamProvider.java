// Stands in for a part of the maker's passport (sign-in) SDK that the tree does not hold.
package com.meituan.passport.params;

/**
 * An input that gives a request parameter (read when the request is sent).
 */
public interface ParamProvider<T> {

    T getParam();
}
