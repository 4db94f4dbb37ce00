/*
 * Describes one wallet service entry: icon, label, link, superscript image and text, disabled
 * description, GIF settings and trace id, each read by Gson from the key named in its annotation.
 * Two accessors interpret values instead of returning them raw: isGifIcon treats gif as a flag,
 * and getGifTimes folds every negative count to -1.
 */
package com.meituan.android.wallet.index.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

/**
 * 钱包服务项
 */
@JsonBean
public class ServiceItem implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("imgUrl")
    private String imgUrl;   //图标链接
    @SerializedName("name")
    private String name;    //钱包分类文字描述
    @SerializedName("link")
    private String link;    //点击跳转页面
    /**
     * The key superScript maps to superscriptUrl and superStr maps to superscriptText, so here the
     * field names do not match the keys.
     */
    @SerializedName("superScript")
    private String superscriptUrl;  //角标链接
    @SerializedName("superStr")
    private String superscriptText; //角标文字
    @SerializedName("desc")
    private String desc;    //禁用说明
    @SerializedName("gif")
    private int gif;        //图标是否是gif；1为是，0为否
    @SerializedName("gifTimes")
    private int gifTimes;   //gif播放次数；-1为无限循环,0为不执行，1及以上为执行次数
    @SerializedName("traceId")
    private String traceId; //地址来源（原子服务对应的轨迹ID）

    public ServiceItem() {
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getSuperscriptUrl() {
        return superscriptUrl;
    }

    public String getSuperscriptText() {
        return superscriptText;
    }

    public void setSuperscriptText(String superscriptText) {
        this.superscriptText = superscriptText;
    }

    public void setSuperscriptUrl(String superscriptUrl) {
        this.superscriptUrl = superscriptUrl;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getGif() {
        return gif;
    }

    public void setGif(int gif) {
        this.gif = gif;
    }

    public boolean isGifIcon() {
        // Only exactly 1 counts as a GIF; 0, 2 and a missing key (read as 0) all give false.
        return gif == 1;
    }

    public int getGifTimes() {
        // Every negative count comes back as -1; for example, -5 becomes -1, while 0 and 3 pass
        // through unchanged. The stored field keeps its raw value.
        return (gifTimes < 0) ? -1 : gifTimes;
    }

    public void setGifTimes(int gifTimes) {
        this.gifTimes = gifTimes;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }
}
