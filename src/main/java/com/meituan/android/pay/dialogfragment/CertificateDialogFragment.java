/*
 * Wraps RealNameDialog in a non-cancelable dialog fragment whose submit callback is the hosting
 * activity. newInstance packs a RealNameGuide and a string map into the arguments under
 * "realNameGuide" and "param", and onCreate unpacks them into fields. createDialog passes them,
 * along with the callback, to RealNameDialog. onAttach captures the callback and rejects any host
 * that does not implement RealNameDialog.SubmitCallback, and onDetach clears it again. If the
 * dialog is cancelled, onCancel cancels the payment through PayActivity.cancelPay.
 */
package com.meituan.android.pay.dialogfragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.meituan.android.pay.R;
import com.meituan.android.pay.activity.PayActivity;
import com.meituan.android.pay.hellodialog.RealNameDialog;
import com.meituan.android.pay.model.bean.RealNameGuide;
import com.meituan.android.paybase.common.fragment.BaseDialogFragment;
import com.meituan.android.paybase.dialog.BaseDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public class CertificateDialogFragment extends BaseDialogFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This is non-null only between onAttach and onDetach. createDialog hands whatever it holds at
     * that moment to RealNameDialog.
     */
    private RealNameDialog.SubmitCallback listener;
    private RealNameGuide realNameGuide;
    /**
     * The field is declared as HashMap rather than Map because Bundle.putSerializable needs a
     * Serializable value, and HashMap is one.
     */
    private HashMap<String, String> params;

    public static CertificateDialogFragment newInstance(RealNameGuide realNameGuide, HashMap<String, String> params) {
        if (PatchProxy.isSupport(new Object[]{realNameGuide, params}, null, changeQuickRedirect, true, "61ddfaa624b617e45cac2efbb63bc468", 4611686018427387904L)) {
            return (CertificateDialogFragment) PatchProxy.accessDispatch(new Object[]{realNameGuide, params}, null, changeQuickRedirect, true, "61ddfaa624b617e45cac2efbb63bc468");
        }
        CertificateDialogFragment certificateDialogFragment = new CertificateDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("realNameGuide", realNameGuide);
        // Both values go in through putSerializable, so RealNameGuide must be Serializable for
        // this to compile. The keys must match the ones read back in onCreate.
        bundle.putSerializable("param", params);
        certificateDialogFragment.setArguments(bundle);
        return certificateDialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "a297a9a92e11a949ce720fca4f6eaa5a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "a297a9a92e11a949ce720fca4f6eaa5a");
            return;
        }
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.realNameGuide = (RealNameGuide) getArguments().getSerializable("realNameGuide");
            // This is a raw, unchecked cast that relies on newInstance having stored a HashMap of
            // strings under "param".
            this.params = (HashMap) getArguments().getSerializable("param");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "99402651a4d511d4ba890813a3f3b28d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "99402651a4d511d4ba890813a3f3b28d");
            return;
        }
        super.onAttach(activity);
        // A host that does not implement the callback fails fast with IllegalStateException,
        // before any dialog can be built.
        if (getActivity() instanceof RealNameDialog.SubmitCallback) {
            this.listener = (RealNameDialog.SubmitCallback) getActivity();
            return;
        }
        throw new IllegalStateException("activity must implement OnClickSubmitButtonListener");
    }

    @Override
    public void onDetach() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d29374a6ba104c41d24874db22512bd6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d29374a6ba104c41d24874db22512bd6");
            return;
        }
        // Dropping the reference on detach means the fragment no longer holds the activity once it
        // has left it.
        this.listener = null;
        super.onDetach();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "a6bc16e93bf779e919add818b3c9fd4c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "a6bc16e93bf779e919add818b3c9fd4c");
            return;
        }
        // After the base handling runs, the payment is cancelled, passing the context, the
        // mpay__cancel_msg3 text and the code -11013.
        super.onCancel(dialog);
        PayActivity.cancelPay(getContext(), getString(R.string.mpay__cancel_msg3), -11013);
    }

    @Override
    public String getFragmentTag() {
        return "CertificateDialogFragment";
    }

    @Override
    public BaseDialog createDialog(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "7c56ef1a585839a756bf97d68617c690", 4611686018427387904L)) {
            return (BaseDialog) PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "7c56ef1a585839a756bf97d68617c690");
        }
        // This is set before the dialog is returned, so back presses and outside taps do not close
        // it.
        setCancelable(false);
        // The listener passed here is the host activity captured in onAttach, so the dialog's
        // submit action reaches the activity directly.
        return new RealNameDialog(getActivity(), this.listener, this.realNameGuide, this.params);
    }
}
