/*
 * Data for an icon rain: two int lifetimes and a list of icons, each with an image URL and a
 * frequency. Icon also implements Serializable, so the icons inside can go through Java
 * serialization with the outer object. toString gives a three-line summary that shows the icon
 * count instead of each icon.
 */
package com.meituan.retail.c.android.model.iconrain;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.List;

public class IconRain implements Serializable {

    /**
     * Static, so neither Gson nor Java serialization treats it as part of the data.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // 表情生命周期
    @SerializedName("iconLifeTime")
    public int iconLifeTime;

    // 总落雨周期
    @SerializedName("totalLifeTime")
    public int totalLifeTime;

    // ICON 列表
    @SerializedName("icons")
    public List<Icon> icons;

    /**
     * iconRain 中的单个图标
     */
    public static class Icon implements Serializable {

        public static ChangeQuickRedirect changeQuickRedirect;

        // 表情图片地址
        @SerializedName("iconUrl")
        public String iconUrl;

        // 出现频率
        @SerializedName("frequency")
        public int frequency;
    }

    @NonNull
    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "0891064666cf63c31eaa5dd8bc81ce57", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "0891064666cf63c31eaa5dd8bc81ce57");
        }
        // Reports 0 icons when the icons field was absent from the payload.
        return "iconLifeTime: " + iconLifeTime + "\n" +
                "totalLifeTime: " + totalLifeTime + "\n" +
                " icons: " + (icons == null ? 0 : icons.size());
    }
}
