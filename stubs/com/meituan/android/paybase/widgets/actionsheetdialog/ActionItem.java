// Stand-in for the pay SDK's action sheet item: its name, its link, and a special action a page
// handles itself instead of opening the link.
package com.meituan.android.paybase.widgets.actionsheetdialog;

import java.io.Serializable;

public class ActionItem implements Serializable {
    private static final long serialVersionUID = 1L;
    private String name;
    private String link;
    private String specialAction;

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }

    public String getSpecialAction() {
        return specialAction;
    }
}
