/*
 * Serializable pay-info record with an id, a title, type and range codes, day and hour range
 * texts, a discount string, begin and end times as longs and a sales count.
 */
package com.sankuai.meituan.model.payinfo;

import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.meituan.model.NoProguard;

import java.io.Serializable;

@NoProguard
public class PayInfoBean implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int id;
    private String title;
    private String timetips;
    private String dayrange;
    private String hourrange;
    private String discount;
    private String specaildate;
    private String sourcetype;
    private long begintime;
    private long endtime;
    private int type;
    private int rangetype;
    private int sales;
}
