package com.meituan.retail.c.android.goodsdetail.ui;

import com.meituan.retail.c.android.model.goods.GoodsDetail;
import com.meituan.retail.c.android.network.ApiError;

/**
 * What the goods detail page and its parts (title bar, content, footer) tell each other through the
 * DetailController: click and scroll events of the parts, and the page's answers.
 */
public interface TitleBarContract {

    /** The page: hears the parts' events and the controller's loading outcome. */
    interface Listener {
        void onClick(ClickEvent event);

        /** The goods were loaded; error is null on success. */
        void onDataLoaded(ApiError error);

        void onRetryAction();

        void onSelectionRequest();

        void onModuleChanged(String module);

        void onPanelDismiss();

        void onClose();
    }

    /** Selects the tab of a module as the list scrolls past it. */
    interface TabListener {
        void selectModule(String module);
    }

    /** An event of a part: its type (see GoodsDetailActivity.onClick), a text, a value and data. */
    class ClickEvent {
        public int type;
        public String text;
        public String value;
        public Object data;
        public TabListener tabListener;
    }

    /** A part of the page the controller feeds; each part takes what it shows. */
    interface TitleBarView {
        default void setController(DetailController controller) {
        }

        default void setMode(Object mode) {
        }

        default void updateTitle(GoodsDetail detail) {
        }

        default void setDetailData(DetailController data) {
        }

        default void updateModule(Object data) {
        }

        default void setGoodsDetail(GoodsDetail goodsDetail) {
        }

        default void setPresenter(DetailController presenter) {
        }

        default void handleEvent(Object event) {
        }

        default void bindDetail(GoodsDetail data) {
        }
    }
}
