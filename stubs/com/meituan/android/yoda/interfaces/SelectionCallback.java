// Stands in for the verification SDK's value callback (com.meituan.android.yoda.interfaces.SelectionCallback).
// Its callers use several names for the one event; each hands the value to onChanged.
package com.meituan.android.yoda.interfaces;

public interface SelectionCallback<T> {
    void onChanged(T value);

    default void onSelected(T value) {
        onChanged(value);
    }

    default void onCallback(T value) {
        onChanged(value);
    }

    default void onSelectionChanged(T value) {
        onChanged(value);
    }

    default void onResult(T value) {
        onChanged(value);
    }
}
