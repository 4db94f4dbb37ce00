// Stands in for the web container's (KNB/Titans) JS bridge core.
package com.dianping.titans.js;

import org.json.JSONObject;

/**
 * A handler's answer to the page: any JSON fields, plus an error code and message on failure.
 */
public class JsResult extends JSONObject {

    public int errorCode;
    public String errorMsg;
}
