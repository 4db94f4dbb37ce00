package com.meituan.android.wallet.withdrawlist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.paybase.retrofit.RetrofitCallback;
import com.meituan.android.paycommon.lib.fragment.PayBaseFragment;
import com.meituan.android.paycommon.lib.retrofit.RetrofitManager;
import com.meituan.android.wallet.retrofit.WalletRequestService;

/**
 * The user's withdrawals: loads the first page from the pay server and shows one row per
 * withdrawal (what, amount, status), then the list's foot tip.
 */
public class WithdrawListFragment extends PayBaseFragment implements RetrofitCallback {
    private static final int REQUEST_WITHDRAW_LIST = 1;
    private LinearLayout list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = new LinearLayout(inflater.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        RetrofitManager.getInstance().create(WalletRequestService.class, this, REQUEST_WITHDRAW_LIST).getWithdrawList(0);
        return list;
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        if (list == null || !isAdded()) {
            return;
        }
        list.removeAllViews();
        WithdrawListInfo info = (WithdrawListInfo) data;
        if (info.getWithdrawList() != null) {
            for (WithDraw withdraw : info.getWithdrawList()) {
                addRow(withdraw.getBusiness() + " " + withdraw.getCreditInOut() + " " + withdraw.getBusinessStatusText());
            }
        }
        if (info.getFootTip() != null) {
            addRow(info.getFootTip());
        }
    }

    private void addRow(String text) {
        TextView row = new TextView(list.getContext());
        row.setText(text);
        list.addView(row);
    }
}
