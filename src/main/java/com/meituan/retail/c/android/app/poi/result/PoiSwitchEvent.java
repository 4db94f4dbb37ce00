package com.meituan.retail.c.android.app.poi.result;

/**
 * Posted on the EventBus when an outside link asks to switch the store while the app is open, so
 * open store dialogs close before the switch popup shows.
 */
public class PoiSwitchEvent {
}
