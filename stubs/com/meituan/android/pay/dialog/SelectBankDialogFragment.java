// Stand-in for the pay SDK's bank picker fragment: shows the bank picker over the payment list
// page and hands the choice to the hosting activity when it listens for it.
package com.meituan.android.pay.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.meituan.android.pay.hellodialog.SelectBankDialog;
import com.meituan.android.pay.model.bean.MtPaymentListPage;
import com.meituan.android.pay.model.bean.Payment;

public class SelectBankDialogFragment extends DialogFragment {
    private MtPaymentListPage page;

    public static SelectBankDialogFragment newInstance(MtPaymentListPage page, float amount, Payment selected,
            SelectBankDialog.TitleType titleType, boolean showAddCard, boolean showBalance) {
        SelectBankDialogFragment fragment = new SelectBankDialogFragment();
        fragment.page = page;
        Bundle args = new Bundle();
        args.putFloat("amount", amount);
        args.putSerializable("selected", selected);
        args.putSerializable("title_type", titleType);
        fragment.setArguments(args);
        return fragment;
    }

    public void show(FragmentManager manager) {
        show(manager, "select_bank");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        SelectBankDialog.OnBankSelectListener listener = getActivity() instanceof SelectBankDialog.OnBankSelectListener
                ? (SelectBankDialog.OnBankSelectListener) getActivity() : null;
        return new SelectBankDialog(getActivity(), page == null ? null : page.getMtPaymentList(), listener);
    }
}
