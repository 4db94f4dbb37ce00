package com.sankuai.conch.discount.selectbanks;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sankuai.conch.discount.bean.Bank;
import com.sankuai.conch.discount.bean.BanksListInfo;

/**
 * The bank list the select bank page loads: its title and one row per bank, checked where the
 * server marks the bank as chosen.
 */
public class BankListFragment extends Fragment {
    private static final String KEY_BANKS = "banks_list_info";

    public static BankListFragment newInstance(BanksListInfo info) {
        BankListFragment fragment = new BankListFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_BANKS, info);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout list = new LinearLayout(inflater.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        BanksListInfo info = getArguments() == null ? null : (BanksListInfo) getArguments().getSerializable(KEY_BANKS);
        if (info == null) {
            return list;
        }
        TextView title = new TextView(inflater.getContext());
        title.setText(info.getTitle());
        list.addView(title);
        if (info.getBankInfos() != null) {
            for (Bank bank : info.getBankInfos()) {
                CheckedTextView row = new CheckedTextView(inflater.getContext());
                row.setText(bank.getBankName());
                row.setChecked(bank.isSelected());
                list.addView(row);
            }
        }
        return list;
    }

    /** The list keeps no state of its own to unwind, so back always goes to the page. */
    public boolean handleBackPressed() {
        return false;
    }
}
