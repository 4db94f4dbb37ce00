// Stand-in for the maker's repackaged Apache HTTP name/value pair (com.dianping.apache.http).
package com.dianping.apache.http;

public interface NameValuePair {
    String getName();

    String getValue();
}
