package com.sankuai.android.favorite.rx.model;

import com.sankuai.meituan.model.NoProguard;

/**
 * Plain holder mapped from JSON by field name; names must stay stable.
 */
@NoProguard
public class FavoriteCollection {

    public long collectionId;
    public String collectionName;
    public String collectionDesc;
    public String createTime;
    public String coverUrl;
    public String owner;
    /** the album's store count as the list shows it */
    public String poiNumber;
}
