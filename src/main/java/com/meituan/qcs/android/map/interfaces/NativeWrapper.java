package com.meituan.qcs.android.map.interfaces;

/**
 * 本地实例包装器，表示构建这个实例时的本地引用。
 */
public interface NativeWrapper {

    /**
     * 返回原生的实例。
     *
     * @param <T> 实例类型
     * @return 原生实例 或者null
     */
    <T> T unwrap();
}
