package com.meituan.android.common.locate.mtbf.impl;

/**
 * Marks a crash trace as the locate SDK's.
 */
public class MtLocPaddingNode extends ChainNode<StringBuilder> {
    public static final String PREFIX = "mtlocate|";

    @Override
    protected void process(StringBuilder value) {
        value.insert(0, PREFIX);
    }
}
