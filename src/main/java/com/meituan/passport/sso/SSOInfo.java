package com.meituan.passport.sso;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * The signed-in account one app of the maker shares with the others on the device: the user, the
 * token, the app (package and name) and whether it may be used for a sign-in.
 */
public class SSOInfo implements Parcelable {

    public long id;
    public String token;
    public String username;
    public String ticket;
    public String packagename;
    public String appName;
    public boolean available;
    /** Told by the server for the shared token: the account's nickname, phone number and icon. */
    public String nickname;
    public String mobile;
    public String iconUrl;

    public SSOInfo() {
    }

    protected SSOInfo(Parcel in) {
        id = in.readLong();
        token = in.readString();
        username = in.readString();
        ticket = in.readString();
        packagename = in.readString();
        appName = in.readString();
        available = in.readInt() != 0;
        nickname = in.readString();
        mobile = in.readString();
        iconUrl = in.readString();
    }

    public boolean isEmptyToken() {
        return TextUtils.isEmpty(token);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(token);
        dest.writeString(username);
        dest.writeString(ticket);
        dest.writeString(packagename);
        dest.writeString(appName);
        dest.writeInt(available ? 1 : 0);
        dest.writeString(nickname);
        dest.writeString(mobile);
        dest.writeString(iconUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SSOInfo> CREATOR = new Creator<SSOInfo>() {
        @Override
        public SSOInfo createFromParcel(Parcel in) {
            return new SSOInfo(in);
        }

        @Override
        public SSOInfo[] newArray(int size) {
            return new SSOInfo[size];
        }
    };

    /** The name a row shows: the nickname, else the user name, else the app's. */
    public String getSSOUserName(android.content.Context context) {
        if (!android.text.TextUtils.isEmpty(nickname)) {
            return nickname;
        }
        return !android.text.TextUtils.isEmpty(username) ? username : appName;
    }
}
