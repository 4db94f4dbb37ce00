/*
 * Gives fragments a typed handle on their host activity and a way to show or hide that activity's
 * indeterminate progress indicator. Each method first asks PatchProxy whether a redirect is
 * registered for it; if one is, PatchProxy.accessDispatch runs instead and the normal body is
 * skipped.
 */
package com.sankuai.android.spawn.base;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BaseFragment extends Fragment {
    /**
     * Static, so one value governs the redirect check for every instance of this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public AppCompatActivity getHostActivity() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b37df7584367896ba150b269529e2e0b", 4611686018427387904L)) {
            return (AppCompatActivity) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b37df7584367896ba150b269529e2e0b");
        }
        // Before the fragment is attached, getActivity gives null, so this returns null. A host
        // that is not an AppCompatActivity makes the cast throw ClassCastException.
        return (AppCompatActivity) getActivity();
    }

    public void setHostVisible(boolean z) {
        Object[] objArr = {Byte.valueOf(z ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "96eebeaccd0c24744b3308e3db6c9240", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "96eebeaccd0c24744b3308e3db6c9240");
        } else if (getHostActivity() != null) {
            getHostActivity().setSupportProgressBarIndeterminateVisibility(z);
        }
    }
}
