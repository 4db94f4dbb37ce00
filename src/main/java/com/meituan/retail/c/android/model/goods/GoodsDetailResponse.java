package com.meituan.retail.c.android.model.goods;

import java.io.Serializable;

/**
 * The older goods detail's answer, of which only its service description tag is named in the build
 * (SelectionInfo's sku title tag); none of its fields is read there.
 */
public class GoodsDetailResponse implements Serializable {

    public static class GoodsServiceDesc implements Serializable {
    }
}
