// Stands in for the web container's (KNB/Titans) bridge models.
package com.dianping.titansmodel.apimodel;

/**
 * The page's bind call: no fields are read; the page is bound to the app's signed-in account.
 */
public class BindParam {
}
