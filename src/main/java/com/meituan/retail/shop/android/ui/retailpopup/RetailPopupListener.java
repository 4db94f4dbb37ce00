package com.meituan.retail.shop.android.ui.retailpopup;

/**
 * popup 任务接口
 */
public interface RetailPopupListener<T> {
    //拿到当前控制器的引用
    public void setController(RetailPopupPresenter controller);

    //由具体的menu popup去解析动态数据
    public void setData(T requestData);
}
