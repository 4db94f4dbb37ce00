package com.meituan.retail.c.android.model.goods;

/**
 * A goods as the spec choice gives it: the sku, the quantity chosen, the process service chosen
 * and its arrival-reminder status (0 unsupported, 1 subscribed, else supported).
 */
public class Goods {
    public long skuId;
    public String quantity;
    public ProcessService processService;
    public int subscribeStatus;
    /** The detail the choice was made on. */
    public GoodsDetail detail;

    /** A process service of the goods (cutting, cleaning and the like). */
    public static class ProcessService {
        public long attrId;
        public String attrValue;
    }

    /** The spec line of the detail the choice was made on. */
    public String getSpecAreaText() {
        return detail == null ? "" : detail.getSpecAreaText();
    }
}
