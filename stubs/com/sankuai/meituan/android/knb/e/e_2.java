// Stands in for the maker's web container (KNB) page extensions.
package com.sankuai.meituan.android.knb.e;

/**
 * The mark a host screen adds to its page's user agent, so the page knows its container.
 */
public interface e_2 {

    String a();
}
