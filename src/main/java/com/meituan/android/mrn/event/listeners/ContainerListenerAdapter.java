/*
 * Gives ContainerListener empty default callbacks, so a subclass overrides only the events it
 * handles. The listener name is fixed here, and because getName is final, subclasses cannot change
 * it.
 */
package com.meituan.android.mrn.event.listeners;

import com.meituan.android.mrn.event.BaseEvent;

/**
 * ContainerListener 默认实现，用于适配 ContainerListener 类事件注册时对未入参函数的实现
 */
public abstract class ContainerListenerAdapter extends BaseEvent implements ContainerListener {

    @Override
    public final String getName() {
        return "MRNContainerListener";
    }

    @Override
    public void onContainerStart(ContainerStartEvent e) {

    }

    @Override
    public void onContainerStop(ContainerStopEvent e) {

    }

    @Override
    public void onContainerLoad(ContainerLoadEvent e) {

    }

    @Override
    public void onContainerError(ContainerErrorEvent e) {

    }
}
