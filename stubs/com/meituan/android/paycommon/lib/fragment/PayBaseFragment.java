// Stand-in for the older pay SDK's base fragment (com.meituan.android.paycommon.lib.fragment): the
// pay base fragment under that version's name.
package com.meituan.android.paycommon.lib.fragment;

public class PayBaseFragment extends com.meituan.android.paybase.common.fragment.PayBaseFragment {
}
