// Stands in for the verification SDK's value callback (com.meituan.android.yoda.interfaces.SelectionCallback).
// Its callers and implementers use several names for the one event; each name hands the value on to the next,
// in this order, so an implementation of any of them hears every caller: onSelected, onCallback,
// onSelectionChanged, onResult, onValueChanged, onChanged.
package com.meituan.android.yoda.interfaces;

public interface SelectionCallback<T> {
    default void onSelected(T value) {
        onCallback(value);
    }

    default void onCallback(T value) {
        onSelectionChanged(value);
    }

    default void onSelectionChanged(T value) {
        onResult(value);
    }

    default void onResult(T value) {
        onValueChanged(value);
    }

    default void onValueChanged(T value) {
        onChanged(value);
    }

    default void onChanged(T value) {
    }
}
