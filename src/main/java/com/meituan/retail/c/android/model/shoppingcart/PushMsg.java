/*
 * Serializable holder for one pushed message: an id, an int type code, background and font colors,
 * the message text, a separate pop-up text and a link. Its constructor and toString each first ask
 * PatchProxy whether a redirect is registered and, if so, hand the call over. Otherwise toString
 * builds a one-line dump of all seven fields.
 */
package com.meituan.retail.c.android.model.shoppingcart;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

public class PushMsg implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Codes for msgType; the field is a plain int, so any value can be stored there.
     */
    public interface PushType {
        int normal = 0;
        int pop = 1;
        int jump = 2;
    }

    public String msgId; // 消息id
    public int msgType; // 消息类型
    public String backColor; // #000000 背景色
    public String fontColor; // #000000 字体颜色
    public String msg; // 消息内容
    public String popMsg; // 弹出的消息内容
    public String linkUrl;

    public PushMsg() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7e0ed1ec91671597d53c0a2c92c853d0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7e0ed1ec91671597d53c0a2c92c853d0", new Class[0], Void.TYPE);
        }
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "669775d9cb43cf082114e4ab95f99121", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "669775d9cb43cf082114e4ab95f99121", new Class[0], String.class);
        }
        // Null fields print as the word null inside the quotes, e.g. a null msgId gives
        // msgId='null'.
        return "PushMsg{" +
                "msgId='" + msgId + '\'' +
                ", msgType=" + msgType +
                ", backColor='" + backColor + '\'' +
                ", fontColor='" + fontColor + '\'' +
                ", msg='" + msg + '\'' +
                ", popMsg='" + popMsg + '\'' +
                ", linkUrl='" + linkUrl + '\'' +
                '}';
    }
}
