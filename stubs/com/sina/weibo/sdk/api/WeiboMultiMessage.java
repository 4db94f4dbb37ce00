// Stands in for the Weibo SDK's message (com.sina.weibo.sdk.api.WeiboMultiMessage): the text, the web page
// and the image of a post.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public WebpageObject mediaObject;
    public ImageObject imageObject;
}
