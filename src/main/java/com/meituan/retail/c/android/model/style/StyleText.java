/*
 * Text with a style id, a type code, an optional iretail link and an optional trailing icon URL.
 * getTagColor maps the type code to one of three tag colors from ControlsResources. The only
 * constructor takes text and a style id, so there is no no-arg constructor, and Gson creates
 * parsed instances without running it.
 */
package com.meituan.retail.c.android.model.style;

import com.google.gson.annotations.SerializedName;
import com.meituan.retail.c.android.controls.ControlsResources;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

/**
 * 定义通用的文案格式，包括 文本内容 + 富文本格式配置
 */
public class StyleText implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final long serialVersionUID = 1L;

    //标签颜色
    //浅紫
    public static final int TAG_STYLE_LIGHT_PURPLE = 1;
    //粉色
    public static final int TAG_STYLE_PINK = 2;
    //咖啡金
    public static final int TAG_STYLE_DARK_GOLD = 3;
    //运营
    public static final int TAG_STYLE_OPERATE = TAG_STYLE_DARK_GOLD;
    //促销
    public static final int TAG_STYLE_PROMOTION = TAG_STYLE_PINK;
    //业务
    public static final int TAG_STYLE_BUSINESS = TAG_STYLE_LIGHT_PURPLE;

    /**
     * 样式id
     */
    @SerializedName("styleId")
    public String styleId;

    /**
     * 描述内容
     */
    @SerializedName("text")
    public String text;

    /**
     * 文案类型标识，用来设置指定样式
     */
    @SerializedName("type")
    public int type;

    /**
     * 点击后跳转链接，选传
     */
    @SerializedName("iretail")
    public String iretail;

    /**
     * 尾部图标地址，选传字段
     */
    @SerializedName("iconUrl")
    public String iconUrl;


    public StyleText(String text, String styleId) {
        if (PatchProxy.isSupport(new Object[]{text, styleId}, this, changeQuickRedirect, false, "f9aaef261df5d1353c4363af9226c5ef", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{text, styleId}, this, changeQuickRedirect, false, "f9aaef261df5d1353c4363af9226c5ef");
            return;
        }
        this.text = text;
        this.styleId = styleId;
    }

    /**
     * Business, promotion and operate are aliases of 1, 2 and 3, so the three cases stay distinct.
     * Any other type, such as 0, keeps the light purple value set before the switch, the same as
     * type 1.
     */
    public int getTagColor() {
        int color = ControlsResources.resources.maicai_service_tag_color_light_purple;
        switch (type) {
            case TAG_STYLE_BUSINESS:
                color = ControlsResources.resources.maicai_service_tag_color_light_purple;
                break;
            case TAG_STYLE_PROMOTION:
                color = ControlsResources.resources.maicai_service_tag_color_pink;
                break;
            case TAG_STYLE_OPERATE:
                color = ControlsResources.resources.maicai_service_tag_color_dark_gold;
                break;
        }
        return color;
    }
}
