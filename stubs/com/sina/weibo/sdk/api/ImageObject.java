// Stands in for the Weibo SDK's image of a post: a file on the device.
package com.sina.weibo.sdk.api;

public class ImageObject {
    public String imagePath;
}
