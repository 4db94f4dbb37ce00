// Stand-in for the pay SDK's voice-print page base (com.meituan.android.paybase.voiceprint.fragment):
// a page with a loading indicator that can ask its screen to switch to another verify page.
package com.meituan.android.paybase.voiceprint.fragment;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ProgressBar;

public class VoicePrintBaseFragment extends Fragment {
    /** The screen hears a request to switch verify page (6: the pay password page). */
    public interface OnPageListener {
        void onSwitchVerifyPage(int page);
    }

    protected ProgressBar loading;

    public void showLoading() {
        if (loading != null) {
            loading.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoading() {
        if (loading != null) {
            loading.setVisibility(View.GONE);
        }
    }

    public boolean isLoading() {
        return loading != null && loading.getVisibility() == View.VISIBLE;
    }

    protected void switchPage(int page) {
        if (getActivity() instanceof OnPageListener) {
            ((OnPageListener) getActivity()).onSwitchVerifyPage(page);
        }
    }
}
