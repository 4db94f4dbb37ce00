package com.meituan.retail.c.android.goodsdetail.ui.banner;

import java.util.List;

/**
 * The goods' pictures (and video, if any) at the top of the detail; ready once the detail is in.
 */
public class BannerItem {
    public List<String> picUrls;
    public boolean dataReady;
    public int videoIndex;
    public String videoUrl;
    public String videoIconUrl;
}
