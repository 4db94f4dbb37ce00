/*
 * Exposes a base URL, an app name and a channel as strings.
 */
package com.sankuai.titans;

public interface ServiceConfig {

    String getBaseUrl();

    String getAppName();

    String getChannel();
}
