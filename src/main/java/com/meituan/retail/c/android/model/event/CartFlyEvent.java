/*
 * Event object carrying the integer start coordinates of a cart animation.
 */
package com.meituan.retail.c.android.model.event;

/**
 * 购物车动画事件，携带起点坐标
 */
public class CartFlyEvent {

    public int startX;
    public int startY;

    public CartFlyEvent(int startX, int startY) {
        this.startX = startX;
        this.startY = startY;
    }
}
