// Stands in for the verification SDK's no-argument action (com.meituan.android.yoda.interfaces.ActionListener).
package com.meituan.android.yoda.interfaces;

public interface ActionListener {
    void onAction();
}
