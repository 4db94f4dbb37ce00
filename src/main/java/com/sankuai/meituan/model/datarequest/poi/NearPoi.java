/*
 * Count and distance plus a list of NearPoiData entries; both counters default to 0 while the list
 * starts null, so readers must check it.
 */
package com.sankuai.meituan.model.datarequest.poi;

import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.meituan.model.NoProguard;

import java.io.Serializable;
import java.util.List;

@NoProguard
public class NearPoi implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    public Integer count = 0;
    public Integer distance = 0;
    public List<NearPoiData> data;
}
