/*
 * Holds one user's wallet home page data, filled by Gson from the JSON keys named in each
 * @SerializedName and cached per user by WalletInfoStorage, which finds an entry by matching
 * getUserId against the current user and then replaces or appends it. Each of the ten fields is a
 * plain getter/setter pair with no checks, so any field the JSON leaves out stays null.
 */
package com.meituan.android.wallet.index.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.android.paycommon.lib.utils.dynamiclayout.bean.BannerItem;
import com.meituan.android.paycommon.lib.utils.dynamiclayout.bean.DynamicLayout;
import com.meituan.android.wallet.base.model.bean.ServiceGuideInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.List;

@JsonBean
public class WalletInfo implements Serializable {

    /**
     * Robust热修复注入
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed Java serialization version; changing it makes instances serialized before the change
     * fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * When a Robust patch in changeQuickRedirect claims this constructor, PatchProxy runs the
     * patch's body; otherwise construction does nothing and leaves every field null.
     */
    public WalletInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "97a916b14d70c60cfe384636b28175d7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "97a916b14d70c60cfe384636b28175d7", new Class[0], Void.TYPE);
        }
    }

    //用户Id
    private String userId;

    //用户信息
    @SerializedName("userInfo")
    private UserInfo userInfo;

    //用户设置信息
    @SerializedName("settingsInfo")
    private List<SettingInfo> settingsInfo;

    //banner信息
    @SerializedName("bannersInfo")
    private List<BannerItem> bannersInfo;

    //功能信息
    @SerializedName("funcsInfo")
    private List<BaseFunction> funcsInfo;

    //消息通知信息
    @SerializedName("tips")
    private NoticeInfo noticeInfo;

    //服务信息
    @SerializedName("servicesInfo")
    private List<ServiceItem> servicesInfo;

    /**
     * Mapped from the JSON key of the same name and reached only through its getter and setter.
     */
    @SerializedName("serviceGuideInfo")
    private ServiceGuideInfo serviceGuideInfo;

    //DynamicLayout动态布局信息
    @SerializedName("dynamicLayout")
    private DynamicLayout dynamicLayout;

    /**
     * Tracking data taken as is from the "track" key.
     */
    @SerializedName("track")
    private Track track;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public List<ServiceItem> getServicesInfo() {
        return servicesInfo;
    }

    /**
     * Stores the caller's list reference without copying, so later changes to that list show
     * through this object; the other list setters work the same way.
     */
    public void setServicesInfo(List<ServiceItem> servicesInfo) {
        this.servicesInfo = servicesInfo;
    }

    public List<BannerItem> getBannersInfo() {
        return bannersInfo;
    }

    public void setBannersInfo(List<BannerItem> bannersInfo) {
        this.bannersInfo = bannersInfo;
    }

    public List<BaseFunction> getFuncsInfo() {
        return funcsInfo;
    }

    public void setFuncsInfo(List<BaseFunction> funcsInfo) {
        this.funcsInfo = funcsInfo;
    }

    public List<SettingInfo> getSettingsInfo() {
        return settingsInfo;
    }

    public void setSettingsInfo(List<SettingInfo> settingsInfo) {
        this.settingsInfo = settingsInfo;
    }

    public ServiceGuideInfo getServiceGuideInfo() {
        return serviceGuideInfo;
    }

    public void setServiceGuideInfo(ServiceGuideInfo serviceGuideInfo) {
        this.serviceGuideInfo = serviceGuideInfo;
    }

    public DynamicLayout getDynamicLayout() {
        return dynamicLayout;
    }

    public void setDynamicLayout(DynamicLayout dynamicLayout) {
        this.dynamicLayout = dynamicLayout;
    }

    public Track getTrack() {
        return track;
    }

    public void setTrack(Track track) {
        this.track = track;
    }

    /**
     * Filled from the JSON key "tips", not "noticeInfo", so renaming the field leaves the mapping
     * unchanged.
     */
    public NoticeInfo getNoticeInfo() {
        return noticeInfo;
    }

    public void setNoticeInfo(NoticeInfo noticeInfo) {
        this.noticeInfo = noticeInfo;
    }
}
