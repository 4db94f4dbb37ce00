/*
 * Create, resume and destroy callbacks for a lifecycle owner; extended with pause and stop.
 */
package com.dianping.imagemanager.utils.lifecycle;

public interface LifecycleCallbacks {


    /**
     * 生命周期对象onCreate
     */
    void onCreate();

    /**
     * 生命周期对象onResume
     */
    void onResume();

    /**
     * 生命周期对象onDestroy
     */
    void onDestroy();
}
