// Stands in for the verification SDK's analytics helper (com.meituan.android.yoda.model.YodaModelHelper): the
// page info a view carries (bid, action, request code...) and the view events it reports. The analytics server
// can't be had, so reports go to the ErrorReporter log.
package com.meituan.android.yoda.model;

import android.os.SystemClock;

public final class YodaModelHelper {
    private YodaModelHelper() {
    }

    /** The page info a view of a verification page carries for analytics. */
    public interface InputInfoHolder {
        InputInfoHolder setBid(String bid);

        String getBid();

        InputInfoHolder setConfirmType(int confirmType);

        int getConfirmType();

        InputInfoHolder setRequestCode(String requestCode);

        String getRequestCode();

        long getPageDuration();

        InputInfoHolder setAction(String action);

        String getAction();

        InputInfoHolder setPageCid(String pageCid);

        String getPageCid();

        InputInfoHolder setPageInfoKey(String pageInfoKey);

        String getPageInfoKey();
    }

    public static class DefaultPageInfo implements InputInfoHolder {
        private final long created = SystemClock.elapsedRealtime();
        private String bid;
        private int confirmType;
        private String requestCode;
        private String action;
        private String pageCid;
        private String pageInfoKey;

        public InputInfoHolder setBid(String bid) {
            this.bid = bid;
            return this;
        }

        public String getBid() {
            return bid;
        }

        public InputInfoHolder setConfirmType(int confirmType) {
            this.confirmType = confirmType;
            return this;
        }

        public int getConfirmType() {
            return confirmType;
        }

        public InputInfoHolder setRequestCode(String requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public String getRequestCode() {
            return requestCode;
        }

        /** Milliseconds since this page info was made. */
        public long getPageDuration() {
            return SystemClock.elapsedRealtime() - created;
        }

        public InputInfoHolder setAction(String action) {
            this.action = action;
            return this;
        }

        public String getAction() {
            return action;
        }

        public InputInfoHolder setPageCid(String pageCid) {
            this.pageCid = pageCid;
            return this;
        }

        public String getPageCid() {
            return pageCid;
        }

        public InputInfoHolder setPageInfoKey(String pageInfoKey) {
            this.pageInfoKey = pageInfoKey;
            return this;
        }

        public String getPageInfoKey() {
            return pageInfoKey;
        }
    }

    /** The view events of one view, reported with its page info. */
    public static final class ViewEvents {
        private final InputInfoHolder holder;

        ViewEvents(InputInfoHolder holder) {
            this.holder = holder;
        }

        public void report() {
            onViewFocused();
        }

        public void onViewFocused() {
            if (holder != null) {
                ErrorReporter.getInstance().report("focus " + holder.getBid(), holder, holder.getRequestCode());
            }
        }
    }

    public static ViewEvents from(InputInfoHolder holder) {
        return new ViewEvents(holder);
    }

    public static ViewEvents getErrorReporter(InputInfoHolder holder) {
        return new ViewEvents(holder);
    }

    public static ViewEvents of(InputInfoHolder holder) {
        return new ViewEvents(holder);
    }

    /** Reports share one log with the SDK's error reports. */
    public static final class ErrorReporter {
        public static com.meituan.android.yoda.model.report.ErrorReporter getInstance() {
            return com.meituan.android.yoda.model.report.ErrorReporter.getInstance();
        }
    }
}
