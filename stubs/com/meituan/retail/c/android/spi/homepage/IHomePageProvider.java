// Stands in for the maker's retail module interfaces.
package com.meituan.retail.c.android.spi.homepage;

/**
 * What the home module provides to others: its start-up work and the preload of the store data
 * the home page shows first.
 */
public interface IHomePageProvider {

    void init();

    void preloadPoiData();
}
