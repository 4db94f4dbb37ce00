// Stands in for the share SDK's share data bean (what is shared: title, text, link, image),
// passed to the share screen in the "extra_share_data" extra.
package com.sankuai.android.share.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareBaseBean implements Parcelable {

    private String title;
    private String content;
    private String url;
    private String imageUrl;
    private boolean imageShare;
    // Mini program target, local image flag and the extra fields a share request carries.
    private String miniProgramId;
    private String miniProgramPath;
    private String bg;
    private String bu;
    private String cid;
    private String jumpImage;
    private String jumpUrl;
    private boolean localImage;

    public ShareBaseBean(String title, String content) {
        this.title = title;
        this.content = content;
    }

    protected ShareBaseBean(Parcel in) {
        title = in.readString();
        content = in.readString();
        url = in.readString();
        imageUrl = in.readString();
        imageShare = in.readInt() != 0;
        miniProgramId = in.readString();
        miniProgramPath = in.readString();
        bg = in.readString();
        bu = in.readString();
        cid = in.readString();
        jumpImage = in.readString();
        jumpUrl = in.readString();
        localImage = in.readInt() != 0;
    }

    public String getShareTitle() {
        return title;
    }

    /** The title for a channel (the same for every channel). */
    public String getShareTitle(com.sankuai.android.share.interfaces.IShareBase.ShareType type) {
        return title;
    }

    /** the title and the text, as the share reports name them */
    public String getMainTitle() {
        return title;
    }

    public String getSubTitle() {
        return content;
    }

    public String getBgName() {
        return bg;
    }

    public String getBuName() {
        return bu;
    }

    public String getCid() {
        return cid;
    }

    /** Whether the image is a file on the device. */
    public boolean isLocalImage() {
        return localImage;
    }

    /** Whether a web page is shared (a link, not the image only). */
    public boolean isH5Share() {
        return !imageShare && url != null && !url.isEmpty();
    }

    /** The mini program shared, if any. */
    public String getAppShare() {
        return miniProgramId == null ? "" : miniProgramId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    /** getUrl by the SDK's short name (ShareDialog) */
    public String c() {
        return url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /** Whether only the image is shared. */
    public boolean isImageShare() {
        return imageShare;
    }

    public void setImageShare(boolean imageShare) {
        this.imageShare = imageShare;
    }

    public void setMiniProgramId(String miniProgramId) {
        this.miniProgramId = miniProgramId;
    }

    public void setMiniProgramPath(String miniProgramPath) {
        this.miniProgramPath = miniProgramPath;
    }

    public void setBg(String bg) {
        this.bg = bg;
    }

    public void setBu(String bu) {
        this.bu = bu;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setJumpImage(String jumpImage) {
        this.jumpImage = jumpImage;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setLocalImage(boolean localImage) {
        this.localImage = localImage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(url);
        dest.writeString(imageUrl);
        dest.writeInt(imageShare ? 1 : 0);
        dest.writeString(miniProgramId);
        dest.writeString(miniProgramPath);
        dest.writeString(bg);
        dest.writeString(bu);
        dest.writeString(cid);
        dest.writeString(jumpImage);
        dest.writeString(jumpUrl);
        dest.writeInt(localImage ? 1 : 0);
    }

    public static final Creator<ShareBaseBean> CREATOR = new Creator<ShareBaseBean>() {
        @Override
        public ShareBaseBean createFromParcel(Parcel in) {
            return new ShareBaseBean(in);
        }

        @Override
        public ShareBaseBean[] newArray(int size) {
            return new ShareBaseBean[size];
        }
    };
}
