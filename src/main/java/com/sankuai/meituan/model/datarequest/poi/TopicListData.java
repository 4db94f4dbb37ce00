/*
 * One topic entry of icon URL, title and next URL, each starting as empty text rather than null.
 */
package com.sankuai.meituan.model.datarequest.poi;

import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.meituan.model.NoProguard;

import java.io.Serializable;

@NoProguard
public class TopicListData implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    public String iconUrl = "";
    public String title = "";
    public String nextUrl = "";
}
