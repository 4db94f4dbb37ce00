// Stands in for the verification SDK's no-argument action (com.meituan.android.yoda.interfaces.ActionListener).
// Callers fire onAction; implementations use several names for it, each handed on to the next in this order:
// onAction, onConfirm, onChooseOther, notifyLogEvent.
package com.meituan.android.yoda.interfaces;

public interface ActionListener {
    default void onAction() {
        onConfirm();
    }

    default void onConfirm() {
        onChooseOther();
    }

    default void onChooseOther() {
        notifyLogEvent();
    }

    default void notifyLogEvent() {
    }
}
