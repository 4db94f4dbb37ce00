package com.meituan.android.pay.hellodialog;

import android.app.Dialog;
import android.view.View;

import java.util.List;

/**
 * Drives a dialog listing items (cards, ways to pay) with a primary and a secondary action on each
 * row and a close control. A row's views carry the row's index as their tag; the item at that index
 * goes to the listener, and the primary action closes the dialog.
 */
public class ListDialogPresenter {

    /** Hears the item a row's action was taken on. */
    public interface OnItemActionListener {
        void onPrimaryAction(Object item);

        void onSecondaryAction(Object item);
    }

    private final Dialog dialog;
    private final OnItemActionListener listener;

    public ListDialogPresenter(Dialog dialog, OnItemActionListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    /** Wires row {@code index}'s two action views and the close control. */
    public void bindRow(View primary, View secondary, int index, List items) {
        primary.setTag(index);
        primary.setOnClickListener(ListItemPrimaryClickListener.createPrimaryClickListener(this, items));
        secondary.setTag(index);
        secondary.setOnClickListener(ListItemSecondaryClickListener.createSecondaryClickListener(this, items));
    }

    public void bindClose(View close) {
        close.setOnClickListener(ListCloseClickListener.createCloseListener(this));
    }

    private static Object itemOf(List items, View view) {
        if (items == null || !(view.getTag() instanceof Integer)) {
            return null;
        }
        int index = (Integer) view.getTag();
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    public static void handleCloseClick(ListDialogPresenter presenter, View view) {
        presenter.dialog.dismiss();
    }

    public static void handlePrimaryClick(ListDialogPresenter presenter, List items, View view) {
        Object item = itemOf(items, view);
        if (item != null) {
            presenter.dialog.dismiss();
            presenter.listener.onPrimaryAction(item);
        }
    }

    public static void handleSecondaryClick(ListDialogPresenter presenter, List items, View view) {
        Object item = itemOf(items, view);
        if (item != null) {
            presenter.listener.onSecondaryAction(item);
        }
    }
}
