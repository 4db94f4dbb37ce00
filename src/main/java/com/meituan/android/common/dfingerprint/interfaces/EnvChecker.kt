package com.meituan.android.common.dfingerprint.interfaces

/**
 * Runtime environment checks whose results go into the fingerprint.
 */
interface EnvChecker {
    fun accInfo(): String
    fun isAccEnabled(): Boolean
    fun isEmulator(): Boolean
    fun isProxy(): Boolean
    fun isRooted(): Boolean
    fun strategyProbe(): Int
    fun romCheck(): Boolean
    fun uiCounts(): Int
    fun sigCheck(): Boolean
    fun isSandbox(): Boolean
    fun isHooked(): Boolean
    fun loaderCheck(): Boolean
    fun isDebugged(): Boolean
}
