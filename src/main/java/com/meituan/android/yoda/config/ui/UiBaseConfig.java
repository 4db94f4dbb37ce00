package com.meituan.android.yoda.config.ui;

import org.json.JSONObject;

/**
 * Caller-supplied UI settings; the theme, name and extra values are what setup copies into a
 * session.
 */
public interface UiBaseConfig {

    /**
     * 获取主题Id
     *
     * @return 主题ID
     */
    int getThemeId();

    /**
     * 获取调用方名字
     *
     * @return 调用方名字
     */
    String getName();

    /**
     * 获取额外的调用方参数
     *
     * @return 额外的调用方参数
     */
    JSONObject getExtra();

    /**
     * @return 字符串描述
     */
    String getDescription();
}
