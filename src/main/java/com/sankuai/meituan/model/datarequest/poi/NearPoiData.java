/*
 * One category entry listed by NearPoi: name, category id, parent id and count, with initializers
 * giving empty text and zeros instead of null.
 */
package com.sankuai.meituan.model.datarequest.poi;

import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.meituan.model.NoProguard;

import java.io.Serializable;

@NoProguard
public class NearPoiData implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    public String cateName = "";
    public Integer cateId = 0;
    public Integer parentID = 0;
    public Integer count = 0;
}
