package com.meituan.android.common.analyse.mtanalyse;

import android.app.Activity;
import android.content.Context;

import com.meituan.android.common.analyse.mtanalyse.dao.Event;
import com.meituan.android.common.analyse.mtanalyse.interfaces.AnalyseInterceptor;
import com.meituan.android.common.analyse.mtanalyse.interfaces.ReportStrategy;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stores each event (with the app's info and the page in front) in the local event table and,
 * once the report strategy says so, reports the stored events in a batch and deletes them.
 * Uploading a batch to the analytics server is a stand-in that keeps it in memory.
 */
public class Analyzer {

    private static final String DB_NAME = "mtanalyse";
    private static final int BATCH = 100;

    public interface AnalyzerFactory {
        Analyzer getAnalyzer(Context context);
    }

    private final DbController dbController;
    private final ReportStrategy reportStrategy;
    private final List<AnalyseInterceptor> interceptors = new ArrayList<>();
    private final List<List<Event>> reported = new ArrayList<>();
    private String page;

    public Analyzer(Context context) {
        dbController = new DbController(DbOpenHelper.getInstance(context.getApplicationContext(), DB_NAME));
        reportStrategy = new CountReportStrategy(dbController);
        interceptors.add(new AppInfoInterceptor(context.getApplicationContext()));
    }

    public synchronized void onStart(Activity activity) {
        page = activity.getClass().getName();
    }

    public synchronized void onStop(Activity activity) {
        if (activity.getClass().getName().equals(page)) {
            page = null;
        }
    }

    public synchronized void logEvent(String nm, Map<String, Object> map) {
        Map<String, Object> attrs = map == null ? new HashMap<String, Object>() : new HashMap<>(map);
        for (AnalyseInterceptor interceptor : interceptors) {
            interceptor.process(attrs);
        }
        Event event = new Event(null, nm, page, new JSONObject(attrs).toString(),
                (int) (System.currentTimeMillis() / 1000));
        dbController.insert(event);
        if (reportStrategy.needReport(event)) {
            List<Event> batch = dbController.query(null, null, BATCH);
            reported.add(batch);
            dbController.delete(batch);
        }
    }

    /** A report of the kind ("launch", "chset") is stored as an event of that name. */
    public void reportInfo(Map<String, Object> map, String kind) {
        logEvent(kind, map);
    }

    public synchronized List<List<Event>> getReported() {
        return new ArrayList<>(reported);
    }
}
