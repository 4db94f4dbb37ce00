// Stands in for a part of the maker's passport (sign-in) SDK that the tree does not hold.
package com.meituan.passport.control;

/**
 * An input whose "filled" rule the page can set.
 */
public interface EnableControllable {

    void setEnableController(EnableController enableController);
}
