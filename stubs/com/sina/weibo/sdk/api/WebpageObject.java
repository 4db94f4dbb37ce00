// Stands in for the Weibo SDK's web page of a post: title, description and link.
package com.sina.weibo.sdk.api;

public class WebpageObject {
    public String title;
    public String description;
    public String actionUrl;
}
