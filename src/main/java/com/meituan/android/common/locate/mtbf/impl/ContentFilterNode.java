package com.meituan.android.common.locate.mtbf.impl;

/**
 * Drops control characters other than line breaks and tabs from a trace.
 */
public class ContentFilterNode extends ChainNode<StringBuilder> {

    @Override
    protected void process(StringBuilder value) {
        for (int i = value.length() - 1; i >= 0; i--) {
            char c = value.charAt(i);
            if (Character.isISOControl(c) && c != '\n' && c != '\t') {
                value.deleteCharAt(i);
            }
        }
    }
}
