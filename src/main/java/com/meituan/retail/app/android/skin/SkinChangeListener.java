package com.meituan.retail.app.android.skin;

/**
 * 皮肤变更回调
 */
public interface SkinChangeListener {

    /**
     * 当皮肤变化时的回调函数
     */
    void onThemeChanged(String skinId);
}
