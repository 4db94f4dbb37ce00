package com.meituan.retail.c.android.app.poi.result;

/**
 * Posted on the EventBus when switching the store at app start failed, so the home page shows its
 * failed (empty) state.
 */
public class PoiSwitchFailedEvent {
}
