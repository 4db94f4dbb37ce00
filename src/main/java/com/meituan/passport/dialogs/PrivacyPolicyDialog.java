package com.meituan.passport.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.passport.PassportLinkMovementMethod;
import com.meituan.passport.R;

/**
 * Asks the user to accept the user agreement and privacy policy. "Agree" calls the agree
 * listener, "Disagree" the dismiss listener; both close the dialog.
 */
public class PrivacyPolicyDialog extends DialogFragment {

    private DialogInterface.OnDismissListener onDismissListener;
    private DialogInterface.OnDismissListener onAgreeListener;

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.onDismissListener = listener;
    }

    public void setOnArgeeListener(DialogInterface.OnDismissListener listener) {
        this.onAgreeListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = Math.round(16 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(getContext());
        title.setId(R.id.tv_title);
        title.setText(R.string.passport_privacy_policy_title);
        root.addView(title);
        TextView policy = new TextView(getContext());
        policy.setId(R.id.passport_policy_first2);
        policy.setText(R.string.passport_privacy_policy_content);
        policy.setMovementMethod(PassportLinkMovementMethod.getInstance());
        root.addView(policy);
        Button agree = new Button(getContext());
        agree.setId(R.id.btn_submit);
        agree.setText(R.string.passport_privacy_policy_agree);
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deliver(onAgreeListener);
            }
        });
        root.addView(agree);
        Button disagree = new Button(getContext());
        disagree.setId(R.id.btn_cancel);
        disagree.setText(R.string.passport_privacy_policy_disagree);
        disagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deliver(onDismissListener);
            }
        });
        root.addView(disagree);
        return root;
    }

    private void deliver(DialogInterface.OnDismissListener listener) {
        Dialog dialog = getDialog();
        if (listener != null && dialog != null) {
            listener.onDismiss(dialog);
        } else {
            dismissAllowingStateLoss();
        }
    }
}
