// Stands in for the verification SDK's stoppable animation (com.meituan.android.yoda.interfaces.Stoppable).
package com.meituan.android.yoda.interfaces;

public interface Stoppable {
    void stopAnimation();
}
