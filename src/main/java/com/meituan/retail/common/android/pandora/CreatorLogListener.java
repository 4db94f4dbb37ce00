package com.meituan.retail.common.android.pandora;

/**
 * Receives the Pandora bootstrap's log lines: one per creator run, with its stage, name and cost.
 */
public interface CreatorLogListener {

    void log(String msg);
}
