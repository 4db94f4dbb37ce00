package com.meituan.android.yoda.model.behavior;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.meituan.android.yoda.model.behavior.collection.BehaviorCollector;

import java.util.HashMap;

/**
 * Records what the user does on a verification page (the page, a dialog, a view and its text) in
 * the behaviour collector.
 */
final class BarcodeBiggerDialog {
    private BarcodeBiggerDialog() {
    }

    private static void record(String kind, String name, String value) {
        HashMap<String, String> record = new HashMap<>();
        record.put("kind", kind);
        record.put("name", name);
        record.put("time", String.valueOf(System.currentTimeMillis()));
        if (value != null) {
            record.put("value", value);
        }
        BehaviorCollector.getInstance().collect(record);
    }

    static void collectActivity(Activity activity) {
        if (activity != null) {
            record("activity", activity.getClass().getName(), null);
        }
    }

    static void reportActivity(Activity activity) {
        if (activity != null) {
            record("report", activity.getClass().getName(), null);
        }
    }

    static void collectDialog(Dialog dialog) {
        if (dialog != null) {
            record("dialog", dialog.getClass().getName(), null);
        }
    }

    /** Only the length of the text is kept, never the text itself. */
    static void collectView(View view, String text) {
        if (view != null) {
            record("view", view.getClass().getSimpleName() + "#" + view.getId(), text == null ? null : String.valueOf(text.length()));
        }
    }
}
