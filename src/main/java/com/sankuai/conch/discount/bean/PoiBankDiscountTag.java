/*
 * A single tag with its text, text color and background image address, all kept as plain strings
 * exactly as given.
 */
package com.sankuai.conch.discount.bean;

import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public class PoiBankDiscountTag implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String name;

    /**
     * Kept as text and never parsed here, so reading the color and handling a bad value fall to
     * the code that draws the tag.
     */
    private String nameColor;

    /**
     * Image address stored without checks.
     */
    private String backgroundUrl;

    public PoiBankDiscountTag() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c3d9efa4685a28e4f2c93f157a101847", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c3d9efa4685a28e4f2c93f157a101847", new Class[0], Void.TYPE);
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameColor() {
        return nameColor;
    }

    public void setNameColor(String nameColor) {
        this.nameColor = nameColor;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

}
