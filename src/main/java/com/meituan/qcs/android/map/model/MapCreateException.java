/*
 * Unchecked exception for failures while a map is being created.
 */
package com.meituan.qcs.android.map.model;

/**
 * 地图创建异常
 */
public class MapCreateException extends RuntimeException {
    /**
     * Carries only a message.
     */
    public MapCreateException(String message) {
        super(message);
    }

    /**
     * Wraps the original cause.
     */
    public MapCreateException(Throwable throwable) {
        super(throwable);
    }
}
