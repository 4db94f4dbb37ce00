/*
 * Reply of Api.bridgeAccess: a numeric code and a list of host strings.
 */
package com.dianping.titans.service;

import java.util.List;

public class BridgeResult {
    public int code;
    public List<String> hosts;
}
