/*
 * Holds a preload's level names, cacheable flag, and the WebPage and level that PreloadLoader sets
 * on success.
 */
package com.sankuai.meituan.android.knb.preload;

import com.sankuai.meituan.android.knb.WebPage;

import java.util.List;

/**
 * PreloadTask的基类
 */
public abstract class PreloadTaskBase {

    public List<String> names;

    public WebPage pageLoader;

    //级别
    public int level;//[0-3]

    //是否可缓存
    public boolean cacheable;
}
