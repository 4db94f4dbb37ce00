/*
 * Extends the base task with the params given to createWebPage and pages indexed by level.
 */
package com.sankuai.meituan.android.knb.preload;

import java.util.List;

import org.json.JSONObject;

/**
 * 预加载任务
 * 不同级别的加载处理方式在PreloadLoader中处理
 */
public class PreloadTask extends PreloadTaskBase {

    public JSONObject params;

    /*各级别的页面*/
    public List<PreloadEntity.PreloadPage> pages;
}
