package com.meituan.android.neohybrid.hybrid.tunnel;

/**
 * The parameter source a tunnel starts with: it adds nothing to what the tunnel holds.
 */
public class DefaultParamSource implements ParamSource {
}
