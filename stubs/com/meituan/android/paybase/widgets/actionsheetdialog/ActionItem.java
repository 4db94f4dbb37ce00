// Stand-in for the pay SDK's action sheet entry (com.meituan.android.paybase.widgets.actionsheetdialog):
// a title, an optional subtitle and the action it stands for; as a server sends it, a name, the link
// it opens, and a special action a page handles itself instead of opening the link.
package com.meituan.android.paybase.widgets.actionsheetdialog;

import java.io.Serializable;

public class ActionItem implements Serializable {
    private static final long serialVersionUID = 1L;
    private String title;
    private String subTitle;
    private String specialAction;
    private String name;
    private String link;

    public ActionItem(String title, String subTitle, String specialAction) {
        this.title = title;
        this.subTitle = subTitle;
        this.specialAction = specialAction;
    }

    public String getTitle() { return title; }
    public String getSubTitle() { return subTitle; }
    public String getSpecialAction() { return specialAction; }

    /** The name a server gives the entry; its title when it was made with one. */
    public String getName() { return name != null ? name : title; }
    public String getLink() { return link; }
}
