// Stands in for the statistics SDK's page interface (com.dianping.judas): a page names itself for its reports.
package com.dianping.judas.interfaces;

public interface PageStatistics {
    /** The id the page's reports name it by. */
    String getPageIdentifier();
}
