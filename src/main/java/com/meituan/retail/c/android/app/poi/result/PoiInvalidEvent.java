package com.meituan.retail.c.android.app.poi.result;

/**
 * Posted on the EventBus when the switch popup has nothing to offer and no valid store is chosen,
 * so screens that show the store can ask for one again.
 */
public class PoiInvalidEvent {
}
