/*
 * Serializable page of withdrawal entries: paging info, the entry list and a footer text. Only the
 * list getter does more than return its field, first offering the call to the patch redirect and
 * then running the shared collection check.
 */
package com.meituan.android.wallet.withdrawlist;

import com.meituan.android.paycommon.lib.utils.CollectionUtils;
import com.meituan.android.paycommon.lib.utils.JsonBean;
import com.meituan.android.wallet.base.model.bean.PageInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.List;

@JsonBean
public class WithdrawListInfo implements Serializable{
    public static ChangeQuickRedirect changeQuickRedirect;
    private PageInfo pageInfo;
    private List<WithDraw> withdrawList;

    public PageInfo getPageInfo() {
        return pageInfo;
    }
    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }
    @SuppressWarnings("unchecked")
    public List<WithDraw> getWithdrawList() {
        // When a redirect is installed and reports support for this method, its result is returned
        // and the collection check below never runs.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5075)) {
            return (List<WithDraw>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5075);
        }
        // The check receives the stored list, and the same field reference is then returned, so
        // callers share it with this object.
        CollectionUtils.check(withdrawList);
        return withdrawList;
    }
    public void setWithdrawList(List<WithDraw> withdrawList) {
        this.withdrawList = withdrawList;
    }
    /**
     * Plain footer text, stored and returned without processing.
     */
    private String footTip;

    public String getFootTip() {
        return footTip;
    }

    public void setFootTip(String footTip) {
        this.footTip = footTip;
    }


}
