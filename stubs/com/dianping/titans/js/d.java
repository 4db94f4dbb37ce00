// Stands in for the web container's (KNB/Titans) JS bridge core.
package com.dianping.titans.js;

import org.json.JSONObject;

/**
 * A call from a web page to a native handler: method name, raw argument string and parsed
 * arguments (d, argsJson and data are the same object), with its callback id.
 */
public class d {

    public String method;
    public String c;
    public JSONObject d;
    public JSONObject argsJson;
    /** The parsed arguments too, under the name newer handlers read. */
    public JSONObject data;
    public String callbackId;
}
