package com.meituan.android.mrn.container;

import android.content.Context;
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

/**
 * A fragment that shows an MRN page: a loading view while the page loads and an error view when
 * it cannot. The JS runtime is not available here, so after the loading view the error view
 * shows.
 */
public class f extends Fragment {

    private MRNRootView rootView;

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

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout layout = new FrameLayout(inflater.getContext());
        rootView = new MRNRootView(inflater.getContext());
        layout.addView(rootView);
        layout.addView(b(inflater.getContext()));
        return layout;
    }

    public MRNRootView getRootView() {
        return rootView;
    }
}
