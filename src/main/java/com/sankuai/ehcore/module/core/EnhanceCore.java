package com.sankuai.ehcore.module.core;

/**
 * What a web page's enhancement layer can be asked to do from the page: show the page, show a
 * skeleton while it loads, and step through its transition.
 */
public interface EnhanceCore {

    void show();

    void showSkeleton(String url);

    void trans(int step);

    void transComplete(int step, boolean useAnimation);
}
