// Stands in for a part of the maker's passport (sign-in) SDK that the tree does not hold.
package com.meituan.passport.control;

import android.text.Editable;

/**
 * Decides from a field's text whether the field counts as filled (the submit button follows it).
 */
public interface EnableController {

    boolean isEnable(Editable editable);
}
