package com.sankuai.meituan.android.knb;

/**
 * A web page of the web container, as the app's page callbacks see it.
 */
public class WebPage extends m {
}
