// Stand-in for the pay account SDK's pre-unbind answer: a link to go to instead, or the prompt
// (tip and two buttons) to show first, whether the card is a foreign one (unbound without the pay
// password), and the texts of the password page.
package com.meituan.android.payaccount.bankcardmanager.bean;

import java.io.Serializable;

public class UnbindBankCardInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String link;
    private String promptTip;
    private String leftBtn;
    private String rightBtn;
    private boolean foreignCard;
    private String pageTitle;
    private String pageTip;
    private String subPageTip;

    public String getLink() {
        return link;
    }

    public String getPromptTip() {
        return promptTip;
    }

    public String getLeftBtn() {
        return leftBtn;
    }

    public String getRightBtn() {
        return rightBtn;
    }

    public boolean isForeignCard() {
        return foreignCard;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public String getPageTip() {
        return pageTip;
    }

    public String getSubPageTip() {
        return subPageTip;
    }
}
