// Stand-in for the pay SDK's base fragment (com.meituan.android.paybase.common.fragment): a support
// fragment that may take the back key.
package com.meituan.android.paybase.common.fragment;

import android.support.v4.app.Fragment;

public class PayBaseFragment extends Fragment {
    /** True when the fragment handled the back key itself. */
    public boolean onBackPressed() {
        return false;
    }
}
