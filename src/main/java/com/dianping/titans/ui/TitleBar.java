/*
 * Contract for a webview title bar: background colour, a progress indicator, the title text, and
 * four button slots (left, centre, right, more menu). Each slot can be set as a text button or an
 * image button with its own click listener.
 */
package com.dianping.titans.ui;

import android.graphics.Bitmap;
import android.view.View;

import org.json.JSONObject;

public interface TitleBar {

    void setTitleContentParams(JSONObject jsonObject);

    void setBackgroundColor(int color);

    //左按钮可见性
    void setLeftVisible(boolean isShow);

    //右按钮可见性
    void setRightVisible(boolean isShow);

    //进度条
    void setProgress(int value);

    /**
     * Takes a colour int, while the text-button colours below are passed as strings.
     */
    void setProgressColor(int progressColor);

    //标题
    void setWebTitle(String webTitle);

    //左按钮
    void setLeftTextButton(String text, String textColor, boolean enabled,
                           View.OnClickListener listener);

    void setLeftImageButton(Bitmap image, View.OnClickListener listener);

    //中心按钮
    void setCenterTextButton(String text, String textColor, boolean enabled,
                             View.OnClickListener listener);

    void setCenterImageButton(Bitmap image, View.OnClickListener listener);

    //右按钮
    void setRightTextButton(String text, String textColor, boolean enabled,
                            View.OnClickListener listener);

    void setRightImageButton(Bitmap image, View.OnClickListener listener);

    //更多菜单按钮
    void setMoreTextButton(String text, String textColor, boolean enabled,
                           View.OnClickListener listener);

    void setMoreImageButton(Bitmap image, View.OnClickListener listener);

    /**
     * Returns the title area as a TitleContent, which is also a Toolbar.ToolbarItem.
     */
    TitleContent getTitleContentV2();
}
