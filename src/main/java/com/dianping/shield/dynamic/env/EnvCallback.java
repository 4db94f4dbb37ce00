/*
 * Callback contract an environment invokes with any number of outputs.
 */
package com.dianping.shield.dynamic.env;

/**
 * 环境回调
 */
public interface EnvCallback {
    void invoke(Object... outputs);
}
