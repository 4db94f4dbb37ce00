package com.dianping.shield.dynamic.fragments;

import android.support.v4.app.Fragment;

import com.dianping.shield.component.widgets.container.CommonPageContainer;

/** The page fragment of a dynamic (script-laid-out) Shield page, with its list container. */
public class DynamicFragment extends Fragment {
    private CommonPageContainer pageContainer;

    /** The page's container, made for this fragment's context when first asked for. */
    public CommonPageContainer getPageContainer() {
        if (pageContainer == null && getContext() != null) {
            pageContainer = new CommonPageContainer(getContext());
        }
        return pageContainer;
    }
}
