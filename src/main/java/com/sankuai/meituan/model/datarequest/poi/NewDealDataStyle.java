/*
 * Serializable record for one deal entry, listed in NewDealInfoStyle.data. Scalar fields start at
 * 0, false, 0.0, 0L or empty text, so a new instance reads no nulls from them. campaigns and the
 * four list fields poiids, attrJson, menu and terms have no initializer and start null.
 */
package com.sankuai.meituan.model.datarequest.poi;

import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.meituan.model.NoProguard;

import java.io.Serializable;
import java.util.List;

@NoProguard
public class NewDealDataStyle implements Serializable {

    /**
     * Static, so it is shared by every instance and left out of Java serialization.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public Integer dt = 0;
    public String cate = "";
    public String range = "";
    public Integer id = 0;
    public Boolean isSupportAppointment = false;
    public String title = "";
    public Integer festcanuse = 0;
    public Integer value = 0;
    public Integer rateCount = 0;
    public String campaigns;
    public String imgurl = "";
    public String brandname = "";
    public String smstitle = "";
    public List<Integer> poiids;
    public Boolean isHourRoom = false;
    public String did = "";
    public String slug = "";
    public Integer ctype = 0;
    public Integer nobooking = 0;
    public String subcate = "";
    public String squareimgurl = "";
    public Integer price = 0;
    public String digestion = "";
    public String imaitonUrl = "";
    public String showtype = "";
    public Double rating = 0.0;
    public Double deposit = 0.0;
    public Long solds = 0L;
    public String channel = "";
    public List<AttrJson> attrJson;
    /**
     * Two list levels: each inner list holds NewDealDataMenuStyle rows.
     */
    public List<List<NewDealDataMenuStyle>> menu;
    public List<NewDealDataTermsStyle> terms;
}
