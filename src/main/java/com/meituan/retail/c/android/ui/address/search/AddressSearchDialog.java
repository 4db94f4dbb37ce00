package com.meituan.retail.c.android.ui.address.search;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;

import com.meituan.retail.c.android.home.HomeResources;

/**
 * Shown over the home page when no store could be set for the current place: it asks the user to
 * search for another address. show() adds it once under its tag, hide() removes it.
 */
public class AddressSearchDialog extends DialogFragment {
    private static final String TAG = "AddressSearchDialog";

    public static void show(FragmentManager fm) {
        if (fm == null || fm.isStateSaved() || fm.findFragmentByTag(TAG) != null) {
            return;
        }
        new AddressSearchDialog().show(fm, TAG);
    }

    public static void hide(FragmentManager fm) {
        if (fm == null) {
            return;
        }
        Fragment shown = fm.findFragmentByTag(TAG);
        if (shown instanceof DialogFragment) {
            ((DialogFragment) shown).dismissAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(HomeResources.HomeStrings.home_address_search_tip)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
