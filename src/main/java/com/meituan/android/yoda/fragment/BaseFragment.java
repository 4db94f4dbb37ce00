package com.meituan.android.yoda.fragment;

import android.content.Context;
import android.view.View;

import com.meituan.android.yoda.interfaces.ActionCallback;
import com.meituan.android.yoda.interfaces.ActionListener;

/**
 * Base of the completion pages that name their parts differently: the host's callback is the
 * listener, the page type is its order, and the hidden state and view release have their own
 * hooks.
 */
public abstract class BaseFragment extends YodaBaseFragment {
    protected ActionCallback listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = actionCallback;
    }

    /** The verification type of the page. */
    public int getOrder() {
        return 0;
    }

    @Override
    public int getPageType() {
        return getOrder();
    }

    @Override
    public int getPageFlags() {
        return getMode();
    }

    @Override
    public void onVisibleChanged(boolean isVisible) {
        onVisibilityChanged(!isVisible);
    }

    public void onVisibilityChanged(boolean hidden) {
    }

    @Override
    public void release() {
        releaseViews();
    }

    public void releaseViews() {
    }

    protected void bindViewBid(View root, int id, String bid, ActionListener beforeSwitch) {
        setupOtherTypeView(root, id, bid, beforeSwitch);
    }
}
