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

    /** P35: the dialog page's analytics id; dialogs that report give theirs. */
    public String getPageCid() {
        return null;
    }

    /** P35: values the dialog page reports with its page view. */
    public java.util.HashMap<String, Object> getPageProperties() {
        return new java.util.HashMap<>();
    }
}
