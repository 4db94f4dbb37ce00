package com.meituan.android.neohybrid.hybrid.tunnel;

/**
 * Where a parameter tunnel takes the parameters it does not hold itself.
 */
public interface ParamSource {
}
