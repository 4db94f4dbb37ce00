// Stand-in for the pay SDK's base dialog fragment (com.meituan.android.paybase.common.fragment): a
// support dialog fragment whose dialog comes from createDialog and which is shown under its
// fragment tag.
package com.meituan.android.paybase.common.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.meituan.android.paybase.dialog.BaseDialog;

public abstract class BaseDialogFragment extends DialogFragment {
    public abstract BaseDialog createDialog(Bundle savedInstanceState);

    public String getFragmentTag() {
        return getClass().getSimpleName();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return createDialog(savedInstanceState);
    }

    public void show(FragmentManager manager) {
        show(manager, getFragmentTag());
    }

    /** Shows the dialog under its fragment tag. */
    public void showDialog(FragmentManager manager) {
        show(manager);
    }

    /** Closes the dialog, also after its page saved its state. */
    public void dismissDialog() {
        dismissAllowingStateLoss();
    }

    /** The dialog's name in reports. */
    public String getDialogName() {
        return getClass().getSimpleName();
    }

    /** The page id reports of the dialog carry: its host page's, else the dialog's name. */
    public String getPageCid() {
        if (getActivity() instanceof com.meituan.android.paybase.common.activity.PayBaseActivity) {
            return ((com.meituan.android.paybase.common.activity.PayBaseActivity) getActivity()).getCid();
        }
        return getDialogName();
    }

    /** Parameters the dialog's reports carry; dialogs add their own. */
    public java.util.HashMap<String, Object> getAnalyseParams() {
        java.util.HashMap<String, Object> params = new java.util.HashMap<>();
        params.put("dialog", getDialogName());
        return params;
    }

    /** Values the dialog page reports with its page view. */
    public java.util.HashMap<String, Object> getPageProperties() {
        return new java.util.HashMap<>();
    }
}
