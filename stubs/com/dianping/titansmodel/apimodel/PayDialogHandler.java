// Stands in for the web container's (KNB/Titans) bridge models.
package com.dianping.titansmodel.apimodel;

/**
 * The page's downloadImage call (the container's name for its parameter model is kept): the
 * image's url, http(s) or a data:image base64 url.
 */
public class PayDialogHandler {

    public String url;
}
