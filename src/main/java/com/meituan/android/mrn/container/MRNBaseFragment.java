package com.meituan.android.mrn.container;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.react.MRNRootView;
import com.facebook.react.ReactInstanceManager;

/**
 * A fragment that shows an MRN page: a loading view while the page loads and an error view when
 * it cannot. The JS runtime is not available here, so after the loading view the error view
 * shows. Its presenter (b()) hears the fragment's resume and pause, and, when g() is true, its
 * being shown and hidden.
 */
public class MRNBaseFragment extends Fragment implements MRNPageContainer {

    private MRNRootView rootView;
    private FrameLayout layout;
    private MRNPagePresenter presenter;

    /** The loading view. */
    public View a(Context context) {
        return new ProgressBar(context);
    }

    /** The error view. */
    public View b(Context context) {
        TextView text = new TextView(context);
        text.setText("page unavailable");
        return text;
    }

    /** The page's React instance; none here, where the JS runtime can't run. */
    public ReactInstanceManager c() {
        return null;
    }

    /** Creates the presenter that drives the page. */
    public MRNPagePresenter b() {
        return new MRNPagePresenter(getActivity(), this);
    }

    /** Whether being shown or hidden reaches the presenter (f() and g()); off by default. */
    public boolean g() {
        return false;
    }

    /** The page's route: the data of the intent that opened the screen. */
    @Override
    public Uri e() {
        return getActivity() == null || getActivity().getIntent() == null ? null : getActivity().getIntent().getData();
    }

    /** The options handed to the page: the fragment's arguments. */
    @Override
    public Bundle r() {
        return getArguments();
    }

    /** Loads the page again: the loading view, then, with no JS runtime, the error view. */
    public void h() {
        if (layout == null) {
            return;
        }
        layout.removeAllViews();
        layout.addView(rootView);
        layout.addView(a(layout.getContext()));
        layout.removeViewAt(1);
        layout.addView(b(layout.getContext()));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = b();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layout = new FrameLayout(inflater.getContext());
        rootView = new MRNRootView(inflater.getContext());
        layout.addView(rootView);
        layout.addView(b(inflater.getContext()));
        return layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.e();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.h();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (g()) {
            if (hidden) {
                presenter.g();
            } else {
                presenter.f();
            }
        }
    }

    @Override
    public MRNRootView getRootView() {
        return rootView;
    }
}
