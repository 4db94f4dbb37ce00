/*
 * Contract for items PopupManager queues: Comparable ordering, a numeric identity and a show
 * action.
 */
package com.meituan.retail.c.android.ui.popup;

public interface Popup extends Comparable<Popup> {

    /**
     * 唯一标识
     */
    int getIdentity();

    /**
     * 权重，值越小越先弹出
     */
    int getPriority();

    /**
     * 执行Popup
     * 注意如有异常，请在popup内部catch
     */
    void show2();

}
