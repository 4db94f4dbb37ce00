package com.meituan.android.paycommon.lib.utils.dynamiclayout;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.android.paybase.common.analyse.AnalyseUtils;
import com.meituan.android.paycommon.lib.utils.dynamiclayout.bean.DynamicLayoutInfo;

import java.io.File;

/**
 * The page of DynamicLayoutActivity: shows the layout the server gave the current user for the
 * page "path" (kept in DynamicLayoutStorage) and reports the page view under "mpt". A page with
 * no stored layout shows that it has none.
 */
public class DynamicLayoutFragment extends Fragment {
    static final String CACHE_FILE = "paycommon_dynamic_layout";

    public static DynamicLayoutFragment newInstance(String path, String mpt) {
        Bundle args = new Bundle();
        args.putString(DynamicLayoutActivity.PATH_KEY, path);
        args.putString(DynamicLayoutActivity.MPT_KEY, mpt);
        DynamicLayoutFragment fragment = new DynamicLayoutFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public String getPath() {
        return getArguments() == null ? null : getArguments().getString(DynamicLayoutActivity.PATH_KEY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(inflater.getContext());
        String layout = null;
        String path = getPath();
        if (!TextUtils.isEmpty(path)) {
            String cacheFile = new File(inflater.getContext().getCacheDir(), CACHE_FILE).getPath();
            DynamicLayoutStorage storage = DynamicLayoutStorage.getInstance(inflater.getContext(), cacheFile);
            storage.setCacheDir(cacheFile);
            DynamicLayoutInfo info = storage.getDynamicLayoutInfo(inflater.getContext());
            layout = info == null ? null : info.getLayout(path);
        }
        view.setText(layout != null ? layout : "no layout for " + path);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        String mpt = getArguments() == null ? null : getArguments().getString(DynamicLayoutActivity.MPT_KEY);
        if (!TextUtils.isEmpty(mpt)) {
            AnalyseUtils.logPageView(getPath(), mpt, null);
        }
    }
}
