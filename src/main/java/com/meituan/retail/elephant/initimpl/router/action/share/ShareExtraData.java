/*
 * Optional extra fields of a share request, read from the JSON keys bg, bu, cid, jumpImage and
 * jumpUrl. ShareAction copies all five onto one share bean.
 */
package com.meituan.retail.elephant.initimpl.router.action.share;

import com.google.gson.annotations.SerializedName;

public class ShareExtraData {
    @SerializedName("bg")
    public String background;
    @SerializedName("bu")
    public String bizUnit;
    @SerializedName("cid")
    public String channelId;
    @SerializedName("jumpImage")
    public String jumpImage;
    @SerializedName("jumpUrl")
    public String jumpUrl;

}
