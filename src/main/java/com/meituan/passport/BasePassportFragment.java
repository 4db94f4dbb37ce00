package com.meituan.passport;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A passport fragment made in three steps: its values (onCreate), its layout, then its views.
 */
public abstract class BasePassportFragment extends Fragment {

    /** A page of the class with the arguments. */
    public static <T extends Fragment> T newInstance(Class<T> cls, Bundle args) {
        T fragment = BaseFragment.newInstance(cls);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initVariables(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view, savedInstanceState);
    }

    public abstract void initVariables(Bundle savedInstanceState);

    public abstract int getLayoutId();

    public abstract void initViews(View view, Bundle savedInstanceState);
}
