// Stands in for the verification SDK's value callback (com.meituan.android.yoda.interfaces.SelectionCallback).
package com.meituan.android.yoda.interfaces;

public interface SelectionCallback<T> {
    void onChanged(T value);

    default void onSelected(T value) {
        onChanged(value);
    }

    default void onSelectionChanged(T value) {
        onChanged(value);
    }

    default void onCallback(T value) {
        onChanged(value);
    }
}
