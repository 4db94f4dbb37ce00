/*
 * Adds pause and stop callbacks to the base create, resume and destroy set.
 */
package com.dianping.imagemanager.utils.lifecycle;

public interface ExtendedLifecycleCallbacks extends LifecycleCallbacks {

    /**
     * 生命周期对象onPause
     */
    void onPause();

    /**
     * 生命周期对象onStop
     */
    void onStop();
}
