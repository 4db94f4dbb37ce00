/*
 * Request body for one shopping-cart operation, mapped to JSON by Gson through the @SerializedName
 * keys. It carries poiId, the targets as a list of strings and as a list of string maps, the
 * operation type and the operation's source. The two @StringDef annotations limit cartOpType and
 * cartOpSource to the constants in OpType and OpSource. With SOURCE retention they exist only for
 * lint, and nothing checks the values at run time.
 */
package com.meituan.retail.c.android.model.shoppingcart;

import android.support.annotation.StringDef;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.Map;

/**
 * 请求参数
 */
public class ShoppingCartRequestParam implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("poiId")
    public long poiId;

    /**
     * 操作的目标对象
     */
    @SerializedName("cartOpTarget")
    public List<String> cartOpTarget;

    /**
     * 操作的目标对象
     */
    @SerializedName("cartOpTargets")
    public List<Map<String, String>> cartOpTargets;

    /**
     * 操作类型
     */
    @OpTypeDef
    @SerializedName("cartOpType")
    public String cartOpType;

    /**
     * 操作来源
     */
    @OpSourceDef
    @SerializedName("cartOpSource")
    public String cartOpSource;


    /**
     * Lists all seven OpType constants, so a new operation type must be added both to OpType and
     * here.
     */
    @StringDef({OpType.DECREASE, OpType.INCREASE, OpType.DELETE, OpType.INVERT, OpType.SELECT, OpType.REFRESH, OpType.LOGIN})
    @Retention(RetentionPolicy.SOURCE)
    public @interface OpTypeDef {
    }

    public static class OpType {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final String DECREASE = "DECREASE"; // 减
        public static final String INCREASE = "INCREASE"; // 加
        public static final String DELETE = "DELETE";
        public static final String INVERT = "INVERT"; // 反选
        public static final String SELECT = "SELECT"; // 选中
        public static final String REFRESH = "REFRESH"; // 刷新
        public static final String LOGIN = "LOGIN"; // 登录态变化
    }

    @StringDef({OpSource.ITEM_LIST, OpSource.ITEM_DETAIL, OpSource.CART, OpSource.PREORDER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface OpSourceDef {
    }

    public static class OpSource {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Wire values drop the underscore: ITEM_LIST sends ITEMLIST and ITEM_DETAIL sends
         * ITEMDETAIL.
         */
        public static final String ITEM_LIST = "ITEMLIST"; // 商品列表页
        public static final String ITEM_DETAIL = "ITEMDETAIL"; // 商品详情页
        public static final String CART = "CART"; // 购物车列表页
        public static final String PREORDER = "PREORDER"; // 预结算页
    }
}
