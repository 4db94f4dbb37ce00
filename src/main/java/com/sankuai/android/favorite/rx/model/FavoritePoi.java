package com.sankuai.android.favorite.rx.model;

import com.google.gson.annotations.SerializedName;
import com.sankuai.meituan.model.NoProguard;

import java.util.List;

@NoProguard
public class FavoritePoi {
    /**
     * The JSON key is lowercase "poiid", so renaming this field alone does not change the mapping.
     */
    @SerializedName("poiid")
    public long poiId;
    public String poiName;
    public String address;
    public double latitude;
    public double longitude;
    public String phone;
    public double avgScore;
    public double avgPrice;
    public String cityName;
    public String areaName;
    public String categoryName;
    public String imageUrl;
    public boolean isClosed;
    public int reviewCount;
    public String desc;
    public Stats stats;
    public Tags tags;
    public String createTime;
    public String updateTime;
    public String optionalAttrs;
    public long id;
    /** the poi's latitude and longitude as text */
    public String item;
    public String summary;
    /** filled in on the device: the distance text and the type id */
    public String distance;
    public String typeId;
    /** the marks the favorite list shows beside the name: booking, seats, tag icons */
    public int bookingFlag;
    public BookingInfo bookingInfo;
    public boolean hasSeat;
    public TagIcons tagIcons;

    @NoProguard
    public static class BookingInfo {
        public int status;
    }

    @NoProguard
    public static class TagIcons {
        public List<String> urls;
    }

    /**
     * Inner class, not static, so each instance is tied to an enclosing FavoritePoi.
     */
    @NoProguard
    public class Stats {
        public int count;
    }

    @NoProguard
    public class Tags {
        public List<String> tagList;
    }
}
