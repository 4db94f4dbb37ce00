// Stand-in for the one-click cashier's dialog button bean (com.meituan.android.cashier.oneclick.model.bean):
// the button's text, the action type the host acts on and the path it goes to.
package com.meituan.android.cashier.oneclick.model.bean;

import java.io.Serializable;

public class OneClickPayDialogButton implements Serializable {
    private static final long serialVersionUID = 1L;
    private String text;
    private int type;
    private String path;

    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }

    public String getPath() {
        return path;
    }
}
