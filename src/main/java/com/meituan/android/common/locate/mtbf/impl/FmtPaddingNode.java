package com.meituan.android.common.locate.mtbf.impl;

/**
 * Marks a trace as a caught (handled) exception rather than a crash.
 */
public class FmtPaddingNode extends ChainNode<StringBuilder> {
    public static final String PREFIX = "handled|";

    @Override
    protected void process(StringBuilder value) {
        value.insert(0, PREFIX);
    }
}
