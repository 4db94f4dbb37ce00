package com.meituan.android.common.sniffer.network;

/**
 * The last exchange seen for a watched url: status code, bodies and when it happened.
 */
public class NetworkInfo {
    public String url;
    public int code;
    public String request;
    public String response;
    public long time;
}
