package com.dianping.base.push.pushservice;

import java.net.HttpURLConnection;

import org.json.JSONObject;

/**
 * What an upload task asks of a reporter: where and with which headers to post, the body (null
 * when there is nothing to send), and the outcome.
 */
public interface ReportDelegate {

    String getReportUrl();

    void addHeaders(HttpURLConnection conn);

    JSONObject buildBody();

    void onUploadResult(boolean success);
}
