/*
 * Holds one home tile parsed from JSON: icon, titles, jump links, tags, images, products and a
 * list of timestamps. Callers pass the current time to switchTimeToCountDown, which uses
 * countDuring to turn timeInterval into second counts stored in timeCountDown. The outer fields
 * have no SerializedName, so their Java names serve as JSON keys under Gson's default naming,
 * while TileProduct maps its keys explicitly.
 */
package com.meituan.retail.android.model.home;

import com.google.gson.annotations.SerializedName;
import com.meituan.retail.c.android.pandora.common.log.LogComponent;
import com.meituan.retail.android.common.log.Logger2;
import com.meituan.retail.c.android.model.style.StyleText;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

@LogComponent(module = "Home", clazz = "TileItem")
public class TileItem {

    public static final int TYPE_SECOND_KILL = 0x0A;

    public static ChangeQuickRedirect changeQuickRedirect;

    public long tileId;

    public String iconUrl;

    public String titleUrl;

    public String title;

    public String subTitle;

    public int type;

    public String tag;

    public int showType;

    public String jumpUrl;

    public String appletJumpUrl;

    public List<Long> timeInterval;

    public List<TileProduct> itemList;

    public List<String> tagList;

    public List<String> imgList;

    public String imgUrl;

    public List<Long> timeCountDown;
    private Logger2 mLogger;

    public TileItem() {
        // If PatchProxy reports a replacement through changeQuickRedirect, the call goes there and
        // this body is skipped; the other methods here use the same guard.
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "94bf640a5067f9b76ddd22d916ec0ec3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "94bf640a5067f9b76ddd22d916ec0ec3");
            return;
        }
        mLogger = Logger2.LoggerFactory.getLogger(TileItem.class);
    }

    /**
     * Rebuilds timeCountDown on each call. For example, currentTime 1000 with timeInterval [61000,
     * 121000] gives [60, 60]: the wait until the first stamp, then the span between the two.
     */
    public void switchTimeToCountDown(long currentTime) {
        if (PatchProxy.isSupport(new Object[]{currentTime}, this, changeQuickRedirect, false, "c2fbfbc9b81458f5de05a6300f7456e4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{currentTime}, this, changeQuickRedirect, false, "c2fbfbc9b81458f5de05a6300f7456e4");
            return;
        }
        mLogger.info("current time:" + currentTime + " src list " + timeInterval);

        // Null or empty input keeps whatever timeCountDown held before.
        if (timeInterval == null || timeInterval.isEmpty()) {
            return;
        }
        ArrayList<Long> newList = new ArrayList<>(timeInterval.size());

        // Three or more stamps match neither branch and leave timeCountDown as an empty list.
        if (timeInterval.size() == 1) {
            countDuring(currentTime, timeInterval.get(0), newList);
        } else if (timeInterval.size() == 2) {
            // If the first stamp has already passed, only the second span is kept, and it moves to
            // index 0.
            countDuring(currentTime, timeInterval.get(0), newList);
            countDuring(timeInterval.get(0), timeInterval.get(1), newList);
        }
        timeCountDown = newList;
    }

    /**
     * Divides the millisecond gap by 1000, truncating, and appends the result only if it is
     * positive, so a gap of 1999 gives 1 while any gap under 1000 is dropped.
     */
    private void countDuring(long currentTime, long startTime, List<Long> list) {
        if (PatchProxy.isSupport(new Object[]{currentTime, startTime, list}, this, changeQuickRedirect, false, "d9e818e71a1640fdc23d3c5533fd2da0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{currentTime, startTime, list}, this, changeQuickRedirect, false, "d9e818e71a1640fdc23d3c5533fd2da0");
            return;
        }
        long during = (startTime - currentTime) / 1000;
        if (during > 0) {
            list.add(during);
        }
    }


    public static class TileProduct {

        public static ChangeQuickRedirect changeQuickRedirect;

        // 文本样式中的文字内容，
        @SerializedName("tag")
        public String tag;


        // 文本样式中 价格内容
        @SerializedName("sellPrice")
        public StyleText sellPrice;

        // 划线价格
        @SerializedName("dashPrice")
        public StyleText dashPrice;

        @SerializedName("imgUrl")
        public String imgUrl;

    }

}
