package com.meituan.android.wallet.index;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.paybase.utils.UrlNavigator;
import com.meituan.android.wallet.index.bean.BaseFunction;
import com.meituan.android.wallet.index.bean.SettingInfo;
import com.meituan.android.wallet.index.bean.WalletInfo;
import com.meituan.android.wallet.index.bean.WalletInfoStorage;

import java.io.File;

/**
 * The wallet home: the function entries and settings rows of the user's wallet info (the cached
 * one, else the built-in defaults); a row with a link opens it.
 */
public class WalletIndexFragment extends Fragment {
    static final String ARG_OTHER_FLAG = "other_flag";
    static final String ARG_PAY_FLAG = "pay_flag";
    static final String ARG_SCENE = "scene";
    private static final String CACHE_FILE = "wallet_info_storage";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        String cachePath = new File(context.getCacheDir(), CACHE_FILE).getPath();
        WalletInfoStorage storage = WalletInfoStorage.getInstance(context, cachePath);
        storage.setCacheDir(cachePath);
        WalletInfo info = storage.getWalletInfo(context);
        if (info != null && info.getFuncsInfo() != null) {
            for (BaseFunction function : info.getFuncsInfo()) {
                addRow(list, function.getName(), function.getLink(), function.getDefaultImg());
            }
        }
        if (info != null && info.getSettingsInfo() != null) {
            for (SettingInfo setting : info.getSettingsInfo()) {
                addRow(list, setting.getName(), setting.getLink(), 0);
            }
        }
        return list;
    }

    private void addRow(LinearLayout list, String name, final String link, int icon) {
        TextView row = new TextView(list.getContext());
        row.setText(name);
        row.setPadding(32, 32, 32, 32);
        if (icon != 0) {
            row.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        }
        if (link != null) {
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlNavigator.open(v.getContext(), link);
                }
            });
        }
        list.addView(row);
    }
}
