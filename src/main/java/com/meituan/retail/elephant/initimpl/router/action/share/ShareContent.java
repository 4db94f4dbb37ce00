/*
 * Abstract base of the share payloads; its type string decides which subclass the parser builds.
 */
package com.meituan.retail.elephant.initimpl.router.action.share;

import com.google.gson.annotations.SerializedName;

public abstract class ShareContent {
    @SerializedName("type")
    public String type;
}
