package com.dianping.shield.entity;

/** The direction a list moves in. */
public enum ScrollDirection {
    STATIC, UP, DOWN, LEFT, RIGHT;

    /** A stored direction as the one it stands for; null is STATIC. */
    public static ScrollDirection resolve(ScrollDirection direction) {
        return direction == null ? STATIC : direction;
    }
}
