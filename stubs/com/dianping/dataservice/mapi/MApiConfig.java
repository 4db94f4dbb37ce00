// Stand-in for the maker's MAPI settings (com.dianping.dataservice.mapi): sign-in token and headers.
package com.dianping.dataservice.mapi;

import com.dianping.apache.http.NameValuePair;

import java.util.List;

public interface MApiConfig {
    String token();

    String newToken();

    List<NameValuePair> defaultHeaders();
}
