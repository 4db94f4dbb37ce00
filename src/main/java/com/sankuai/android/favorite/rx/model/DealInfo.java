package com.sankuai.android.favorite.rx.model;

import com.sankuai.meituan.model.NoProguard;

/**
 * A favorited deal as the favorite list returns it; the field names are the response's JSON keys.
 */
@NoProguard
public class DealInfo {
    public long id;
    /** the deal's place as "lat,lng" */
    public String summary;
    /** filled in on the device: the distance text and the type id */
    public String distance;
    public String typeId;
    public long dealId;
    public String url;
    public String channel;
    public int category;
    public String optionalAttrs;
    public String stid;
    public long endTime;
    public int soldOut;
    /** what the favorite list shows of the deal */
    public String imgUrl;
    public String title;
    public String subTitle;
    public int freeFlag;
    public double price;
    public int originalPrice;
    public String discount;
}
