package com.sankuai.ehwebview.listener;

/**
 * Told whether a page the web page asked to open was opened (1) or not (0).
 */
public interface OpenStatusListener {

    void onOpenStatus(int status);
}
