/*
 * One pay entry listed in NewPayInfoStyle.data. It keeps begintime and endtime as Long, range,
 * type and source codes as Integer, and display text as strings. All fields but hourrange start at
 * zero or empty text.
 */
package com.sankuai.meituan.model.datarequest.poi;

import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.meituan.model.NoProguard;

import java.io.Serializable;

@NoProguard
public class NewPayData implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    public Long endtime = 0L;
    public Integer rangetype = 0;
    public Long begintime = 0L;
    public String hourrange;
    public Integer hasrangenote = 0;
    public String dayrange = "";
    public Integer type = 0;
    public String specialdate = "";
    public String discount = "";
    public Long id = 0L;
    public String title = "";
    public String timetips = "";
    public Integer sourcetype = 0;
    public Integer sales = 0;
    public String imaitonUrl = "";
    public String subtitle = "";
}
