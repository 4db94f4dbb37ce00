// Stands in for the maker's crash reporting SDK (crash server client).
package com.meituan.crashreporter;

import org.json.JSONObject;

/**
 * Told about crashes: a() when the reporter starts, a(crash) for each crash recorded.
 */
public interface b {

    void a();

    void a(JSONObject crash);
}
