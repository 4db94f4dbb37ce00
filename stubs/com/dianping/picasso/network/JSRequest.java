// Stand-in for the Picasso JS download request (com.dianping.picasso.network).
package com.dianping.picasso.network;

import java.util.Map;

public class JSRequest {
    public String url;
    public Map<String, String> headers;
    public String method;
}
