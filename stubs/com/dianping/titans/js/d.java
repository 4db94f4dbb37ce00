// Stands in for the web container's (KNB/Titans) JS bridge core.
package com.dianping.titans.js;

import org.json.JSONObject;

/**
 * A call from a web page to a native handler: method name, raw argument string and parsed
 * arguments (d and argsJson are the same object), with its callback id.
 */
public class d {

    public String method;
    public String c;
    public JSONObject d;
    public JSONObject argsJson;
    public String callbackId;
}
