/*
 * Holds a help pop-up's title and body text, read from the JSON keys alert_title and alert_text,
 * with plain getters and setters. The class is Serializable with a fixed version id.
 */
package com.meituan.android.cashier.model.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public class HelpAlert implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 对应字段	数据类型	描述
     * alert_title	String	弹框标题
     * alert_text	String	弹框内容
     */
    @SerializedName("alert_title")
    private String title;

    /**
     * The Java name is content, but Gson matches on the annotation, so renaming the field is
     * harmless while changing the key string stops it being filled.
     */
    @SerializedName("alert_text")
    private String content;

    /**
     * Fixed version id; changing it makes previously serialized HelpAlert data fail to
     * deserialize.
     */
    private static final long serialVersionUID = -2483771261875047311L;

    /**
     * If PatchProxy reports a patch for this constructor, accessDispatch runs it; otherwise
     * nothing happens and both fields stay null until set or filled by Gson.
     */
    public HelpAlert() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1053723e1f3b28eae2cb2d54a028118e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1053723e1f3b28eae2cb2d54a028118e", new Class[0], Void.TYPE);
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
