/*
 * Carries a string, a string array and a string map between Android components as a Parcelable,
 * rebuilt by CREATOR through the Parcel constructor.
 */
package com.dianping.picasso.cache;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class PicassoJSModel implements Parcelable {

    public String data;
    public String[] dataList;
    public HashMap<String, String> js;

    public PicassoJSModel() {
    }

    public PicassoJSModel(Parcel in) {
        // Fields are read in the same order writeToParcel writes them: string, then array, then
        // map. Changing one side without the other misaligns every later value.
        data = in.readString();
        dataList = in.createStringArray();
        js = in.readHashMap(HashMap.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(data);
        dest.writeStringArray(dataList);
        dest.writeMap(js);
    }

    public static final android.os.Parcelable.Creator<PicassoJSModel> CREATOR = new Parcelable.Creator<PicassoJSModel>() {
        @Override
        public PicassoJSModel createFromParcel(Parcel in) {
            return new PicassoJSModel(in);
        }

        @Override
        public PicassoJSModel[] newArray(int size) {
            return new PicassoJSModel[size];
        }
    };
}
