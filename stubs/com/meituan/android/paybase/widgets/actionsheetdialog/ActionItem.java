// Stand-in for the pay SDK's action sheet entry (com.meituan.android.paybase.widgets.actionsheetdialog):
// a title, an optional subtitle and the action it stands for.
package com.meituan.android.paybase.widgets.actionsheetdialog;

public class ActionItem {
    private final String title;
    private final String subTitle;
    private final String specialAction;

    public ActionItem(String title, String subTitle, String specialAction) {
        this.title = title;
        this.subTitle = subTitle;
        this.specialAction = specialAction;
    }

    public String getTitle() { return title; }
    public String getSubTitle() { return subTitle; }
    public String getSpecialAction() { return specialAction; }
}
