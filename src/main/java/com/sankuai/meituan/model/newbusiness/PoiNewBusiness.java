/*
 * Serializable holder for a POI business entry: a type code, title, icon, long and short texts,
 * tips and a URL, with no methods.
 */
package com.sankuai.meituan.model.newbusiness;

import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.meituan.model.NoProguard;

import java.io.Serializable;

@NoProguard
public class PoiNewBusiness implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int businessType;
    private String title;
    private String icon;
    private String longtext;
    private String shorttext;
    private String tips;
    private String iUrl;
}
