/*
 * Declares how a URL is completed, with or without width and height.
 */
package com.dianping.imagemanager.utils.downloadphoto.urlcompleter;

public interface UrlCompleter {

    String completeUrl(String url);

    String completeUrl(String url, int w, int h);
}
