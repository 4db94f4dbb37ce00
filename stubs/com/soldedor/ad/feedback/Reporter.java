// Stands in for the maker's ad feedback reporter (an ads server client), outside this tree: reports
// are kept in memory, nothing is sent.
package com.soldedor.ad.feedback;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class Reporter {
    /** One report: the feedback text, its type, the URLs to ping and the ad info. */
    public static final class Report {
        public final String feedback;
        public final int type;
        public final List<String> urls;
        public final Map<String, String> adInfo;

        Report(String feedback, int type, List<String> urls, Map<String, String> adInfo) {
            this.feedback = feedback;
            this.type = type;
            this.urls = urls;
            this.adInfo = adInfo;
        }
    }

    private static final List<Report> REPORTS = Collections.synchronizedList(new ArrayList<Report>());

    public Reporter(Context context) {
    }

    public void report(String feedback, int type, List<String> urls, Map<String, String> adInfo) {
        REPORTS.add(new Report(feedback, type, urls, adInfo));
    }

    public static List<Report> reports() {
        synchronized (REPORTS) {
            return new ArrayList<>(REPORTS);
        }
    }
}
