package com.meituan.android.common.locate.mtbf.impl;

/**
 * Cuts a trace to at most the given number of characters.
 */
public class RestrictTraceLength extends ChainNode<StringBuilder> {
    private final int maxLength;

    public RestrictTraceLength(int maxLength) {
        this.maxLength = maxLength;
    }

    @Override
    protected void process(StringBuilder value) {
        if (value.length() > maxLength) {
            value.setLength(maxLength);
        }
    }
}
