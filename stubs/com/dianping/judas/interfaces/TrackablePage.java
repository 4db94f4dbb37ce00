// Stands in for the statistics SDK's tracked-page interface (com.dianping.judas): a page names itself for its reports.
package com.dianping.judas.interfaces;

public interface TrackablePage {
    /** The name the page's reports name it by. */
    String getPageName();
}
