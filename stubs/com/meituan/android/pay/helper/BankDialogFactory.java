// Stand-in for the pay SDK's bank picker factory (com.meituan.android.pay.helper): a dialog fragment
// showing the page's payments in the pay part's SelectBankDialog; the host activity, when it is a
// SelectBankDialog.BankSelectListener, hears the choice and the close.
package com.meituan.android.pay.helper;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.meituan.android.pay.hellodialog.SelectBankDialog;
import com.meituan.android.pay.model.bean.MtPaymentListPage;
import com.meituan.android.pay.model.bean.Payment;

public final class BankDialogFactory {
    private BankDialogFactory() {
    }

    public static BankDialogFragment create(MtPaymentListPage page, Object selected, SelectBankDialog.TitleType titleType) {
        BankDialogFragment fragment = new BankDialogFragment();
        fragment.page = page;
        return fragment;
    }

    public static class BankDialogFragment extends DialogFragment {
        MtPaymentListPage page;

        public void show(FragmentManager manager) {
            show(manager, "select_bank");
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final SelectBankDialog.BankSelectListener host = getActivity() instanceof SelectBankDialog.BankSelectListener
                    ? (SelectBankDialog.BankSelectListener) getActivity() : null;
            return new SelectBankDialog(getActivity(), page == null ? null : page.getMtPaymentList(),
                    new SelectBankDialog.OnBankSelectListener() {
                        @Override
                        public void onPaymentSelected(Payment payment) {
                            if (host != null) {
                                host.onPaymentSelected(payment);
                            }
                        }

                        @Override
                        public void onSelectBankDismissed() {
                            if (host != null) {
                                host.onDialogClose();
                            }
                        }
                    });
        }
    }
}
