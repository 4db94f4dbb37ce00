/*
 * Shows a non-cancelable message dialog on a transparent window and, when its button is pressed,
 * dismisses it and hands control back to PayActivity. newInstance stores the message in the
 * arguments Bundle under "msg", and onCreate reads it back into the message field. createDialog
 * then inflates the layout, sets the text and wires the button through
 * BindCardSuccessClickListener. A button click goes to onKnownButtonClick, which closes the
 * fragment and calls PayActivity.handleBindCardSuccess with the hosting activity.
 */
package com.meituan.android.pay.dialogfragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.meituan.android.pay.R;
import com.meituan.android.pay.activity.PayActivity;
import com.meituan.android.paybase.common.fragment.BaseDialogFragment;
import com.meituan.android.paybase.dialog.BaseDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BindCardSuccessDialogFragment extends BaseDialogFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Only onCreate assigns this. If the fragment was built without arguments it stays null, and
     * null is then handed to the tip TextView.
     */
    private String message;

    public static BindCardSuccessDialogFragment newInstance(String message) {
        if (PatchProxy.isSupport(new Object[]{message}, null, changeQuickRedirect, true, "40b0c481b29bf39a42dee02af19893a7", 4611686018427387904L)) {
            return (BindCardSuccessDialogFragment) PatchProxy.accessDispatch(new Object[]{message}, null, changeQuickRedirect, true, "40b0c481b29bf39a42dee02af19893a7");
        }
        BindCardSuccessDialogFragment dialogFragment = new BindCardSuccessDialogFragment();
        Bundle bundle = new Bundle();
        // Carrying the message in arguments rather than a field lets it survive re-creation of the
        // fragment by the framework. The "msg" key must match the one read in onCreate.
        bundle.putSerializable("msg", message);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Override
    public String getFragmentTag() {
        return "BindCardSuccessDialogFragment";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "a5ddfca312d2c44e67cf155b8c0aed77", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "a5ddfca312d2c44e67cf155b8c0aed77");
            return;
        }
        super.onCreate(savedInstanceState);
        // Arguments are missing only when the fragment was constructed directly instead of through
        // newInstance.
        if (getArguments() != null) {
            this.message = (String) getArguments().getSerializable("msg");
        }
    }

    @Override
    public BaseDialog createDialog(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "0a06805f01385e4896a86247efcdb472", 4611686018427387904L)) {
            return (BaseDialog) PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "0a06805f01385e4896a86247efcdb472");
        }
        BaseDialog dialog = new BaseDialog(getActivity(), R.style.mpay__transparent_dialog);
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.mpay__bind_card_success_dialog, null);
        ((TextView) contentView.findViewById(R.id.bind_card_tip_text)).setText(this.message);
        contentView.findViewById(R.id.btn_i_have_known).setOnClickListener(BindCardSuccessClickListener.create(this));
        // Back presses and outside taps are blocked, so the user leaves through the button.
        setCancelable(false);
        // Clears the window background so only the inflated layout draws, in keeping with the
        // transparent dialog style.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(contentView);
        return dialog;
    }

    // Invoked by the "I have known" button listener.
    public static void onKnownButtonClick(BindCardSuccessDialogFragment obj, View view) {
        // A registered redirect takes over here, and then neither the dismissal nor the activity
        // call below runs.
        if (PatchProxy.isSupport(new Object[]{obj, view}, null, changeQuickRedirect, true, "cb88e73f834cde2987478c35b3934566", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{obj, view}, null, changeQuickRedirect, true, "cb88e73f834cde2987478c35b3934566");
            return;
        }
        // The dialog is dismissed first, and only then is the hosting activity passed on to
        // PayActivity.handleBindCardSuccess.
        obj.dismiss();
        PayActivity.handleBindCardSuccess(obj.getActivity());
    }
}
