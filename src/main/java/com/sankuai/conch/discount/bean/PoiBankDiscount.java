/*
 * Holds a description text and a list of PoiBankDiscountTag entries, each tag carrying a name, its
 * color and a background image address.
 */
package com.sankuai.conch.discount.bean;

import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.List;

@JsonBean
public class PoiBankDiscount implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until set, so code that walks the tags must handle a missing list as well as an empty
     * one.
     */
    private List<PoiBankDiscountTag> tagList;
    private String desc;
    public PoiBankDiscount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6325b1d494133be07c71127f266c6633", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6325b1d494133be07c71127f266c6633", new Class[0], Void.TYPE);
        }
    }

    public List<PoiBankDiscountTag> getTagList() {
        return tagList;
    }

    public void setTagList(List<PoiBankDiscountTag> tagList) {
        this.tagList = tagList;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
