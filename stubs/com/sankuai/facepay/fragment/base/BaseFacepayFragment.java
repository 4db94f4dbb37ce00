// Stands in for the face pay SDK's base fragment (com.sankuai.facepay.fragment.base): a pay base
// fragment whose progress is the face pay page's own loading dialog (FacePayBaseActivity), that
// reports its page view with its page id and properties when it shows, and is a request host.
package com.sankuai.facepay.fragment.base;

import com.meituan.android.paybase.common.analyse.AnalyseUtils;
import com.meituan.android.paybase.common.fragment.PayBaseFragment;
import com.meituan.android.paybase.retrofit.RequestHost;
import com.sankuai.facepay.activity.base.FacePayBaseActivity;

import java.util.HashMap;

public class BaseFacepayFragment extends PayBaseFragment implements RequestHost {

    /** The page's analytics id; fragments name theirs. */
    public String getPageId() {
        return getClass().getSimpleName();
    }

    /** What the page view report carries; fragments add theirs. */
    public HashMap<String, Object> getPageProperties() {
        return new HashMap<>();
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyseUtils.logPageView(getPageId(), getPageId(), getPageProperties());
    }

    @Override
    public void showProgress() {
        if (getActivity() instanceof FacePayBaseActivity) {
            ((FacePayBaseActivity) getActivity()).showLoading();
        } else {
            super.showProgress();
        }
    }
}
