// Stands in for the maker's statistics SDK (judas) page info interface.
package com.dianping.judas.page;

import java.util.HashMap;

/**
 * A page that tells the statistics its page id and the extra values of its events.
 */
public interface PageInfoProvider {
    String getPageCid();

    HashMap<String, Object> getExtraParams();
}
