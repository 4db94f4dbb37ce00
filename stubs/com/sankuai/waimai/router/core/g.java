// Stands in for the maker's router (WMRouter).
package com.sankuai.waimai.router.core;

/**
 * What a route handler answers: {@link #a()} passes the request on to the next handler,
 * {@link #a(int)} ends it with a result code (200 when handled).
 */
public interface g {

    void a();

    void a(int resultCode);
}
