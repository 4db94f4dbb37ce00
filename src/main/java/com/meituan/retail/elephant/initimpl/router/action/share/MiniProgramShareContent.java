/*
 * Gson model for a mini-program share payload holding image, program id, path and title. The
 * constructor presets type to MINI_PROGRAM.
 */
package com.meituan.retail.elephant.initimpl.router.action.share;

import com.google.gson.annotations.SerializedName;

public class MiniProgramShareContent extends ShareContent {

    @SerializedName("image")
    public String image;
    @SerializedName("miniProgramId")
    public String miniProgramId;
    @SerializedName("path")
    public String path;
    @SerializedName("title")
    public String title;

    public MiniProgramShareContent() {
        this.type = "MINI_PROGRAM";
    }

}
