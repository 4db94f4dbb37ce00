/*
 * Shows a debug list of the log files in LogConfig's log directory, one row per file whose name
 * parses as a millisecond timestamp, labelled with its day and size. Setup runs in a fixed order:
 * read the device's Android ID, find the list view, init and flush LogConfig, then scan the
 * directory. Tapping a row asks LogConfig to send that day's log along with the Android ID. A send
 * callback turns the result codes into per-entry status values and refreshes the list. The
 * callback is cleared in onDestroy. The entries list is the shared state that the adapter, the
 * callback and the click listener all read.
 */
package com.sankuai.network.debug;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dianping.networklog.LogConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.network.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class LoganTestActivity extends Activity {

    public static ChangeQuickRedirect changeQuickRedirect;

    private ListView listView;
    /**
     * Set from Settings.Secure, or to a fixed fallback only if that lookup throws. It stays null
     * if the context or content resolver is null.
     */
    private String androidId;
    /**
     * Turns millisecond timestamps into day strings using the default time zone; formatTime is its
     * only user.
     */
    private SimpleDateFormat dateFormat;
    /**
     * The same list instance is handed to the adapter, so a list position is also an index into
     * this list.
     */
    private List<LogFileEntry> entries;
    private LogFileAdapter adapter;

    public LoganTestActivity() {

        // Each method here first asks PatchProxy whether a redirect applies; if one does,
        // accessDispatch runs instead of the body and the method returns early.
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {

            PatchProxy.accessDispatch(
                    new Object[]{}, this, changeQuickRedirect, false, "");
            return;
        }

        entries = new LinkedList<>();

        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {

            PatchProxy.accessDispatch(
                    new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "");
            return;
        }

        super.onCreate(savedInstanceState);

        setContentView(R.layout.debug_logan_panel);

        setup();
    }

    private void setup() {

        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {

            PatchProxy.accessDispatch(
                    new Object[]{}, this, changeQuickRedirect, false, "");
            return;
        }

        // The Android ID is read before any row can be tapped, since sends use it. LogConfig.init
        // must come before flush and before getLogDir is read in loadLogFiles.
        loadAndroidId();

        listView = (ListView) findViewById(R.id.debug_logan_test);

        LogConfig.init(getApplicationContext());

        // The flush runs before the directory listing is read.
        LogConfig.flush();

        loadLogFiles();
    }

    private void loadAndroidId() {

        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {

            PatchProxy.accessDispatch(
                    new Object[]{}, this, changeQuickRedirect, false, "");
            return;
        }

        Context context = getApplicationContext();

        if (getApplicationContext() != null) {

            ContentResolver cr = context.getContentResolver();

            if (cr != null) {

                try {

                    androidId = Settings.Secure.getString(cr, Settings.Secure.ANDROID_ID);

                } catch (Exception e) {

                    e.printStackTrace();

                    // This fallback is used only when getString throws. A null result is kept as
                    // null.
                    androidId = "12345";
                }
            }
        }
    }

    private void loadLogFiles() {

        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {

            PatchProxy.accessDispatch(
                    new Object[]{}, this, changeQuickRedirect, false, "");
            return;
        }

        // Debug mode is set before the log directory is asked for and listed.
        LogConfig.setDebug(true);

        String logDir = LogConfig.getLogDir();

        if (!TextUtils.isEmpty(logDir)) {

            File file = new File(logDir);

            if (file.isDirectory()) {

                String[] logs = file.list();

                if (logs != null) {

                    for (String log : logs) {

                        // Exceptions are caught per file, so one bad name does not stop the
                        // remaining files from being listed.
                        try {

                            if (!TextUtils.isEmpty(log)) {

                                // The name is split on literal dots, and only names that yield
                                // exactly one part are kept. Trailing empty strings are dropped by
                                // split, so "123." still yields one part, while "123.log" yields
                                // two and is skipped.
                                String[] parts = log.split("\\.");

                                if (parts != null && parts.length == 1) {

                                    LogFileEntry entry = new LogFileEntry();

                                    // A name that is not a decimal number, such as "abc", makes
                                    // formatTime return an empty string, and the file is then
                                    // skipped.
                                    String date = formatTime(parts[0]);

                                    if (!TextUtils.isEmpty(date)) {

                                        File logFile = new File(logDir, log);

                                        if (logFile.isFile()) {

                                            // The size is in whole kilobytes through integer
                                            // division, so a 1500-byte file shows as 1.
                                            long size = logFile.length() / 1024;

                                            if (size >= 0) {

                                                entry.label = new StringBuilder(date).append("(")
                                                        .append(size)
                                                        .append("")
                                                        .toString();
                                            }
                                        }

                                        // The date is set and the entry is added even when logFile
                                        // is not a regular file; in that case label stays null.
                                        entry.date = date;

                                        entries.add(entry);
                                    }
                                }
                            }

                        } catch (Exception e) {

                        }
                    }
                }

            }
        }

        // The adapter, the send callback and the click handler are installed only when at least
        // one entry was found. With no entries, the list view gets no adapter.
        if (!entries.isEmpty()) {

            // The resource id -1 is passed on, but getView inflates its own row layout.
            adapter = new LogFileAdapter(
                    getApplicationContext(), -1, entries);

            listView.setAdapter(adapter);

            LogConfig.setSendCallback(new LogConfig.SendCallback() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSendStatus(String date, int status) {

                    if (PatchProxy.isSupport(new Object[]{
                            date, status
                    }, this, changeQuickRedirect, false, "", 4611686018427387904L)) {

                        PatchProxy.accessDispatch(new Object[]{
                                date, status
                        }, this, changeQuickRedirect, false, "");

                        return;
                    }

                    // Map the send result codes to the entry states shown in the list.
                    for (LogFileEntry entry : entries) {

                        // Entries are matched by day string, so every file from the same day gets
                        // the same status.
                        if (date.equals(entry.date)) {

                            // The codes map as follows: -101 gives 2, -102 gives 3, -103 gives 4
                            // and -104 gives 5. Any other code leaves the status unchanged.
                            if (status == -102) {

                                entry.status = 3;

                            } else if (status == -101) {

                                entry.status = 2;

                            } else if (status == -103) {

                                entry.status = 4;

                            } else if (status == -104) {

                                entry.status = 5;
                            }
                        }
                    }

                    // The list is refreshed after every callback, even when no entry matched.
                    adapter.notifyDataSetChanged();
                }
            });

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

                    if (PatchProxy.isSupport(new Object[]{
                            parent, view, pos, id
                    }, this, changeQuickRedirect, false, "", 4611686018427387904L)) {

                        PatchProxy.accessDispatch(new Object[]{
                                parent, view, pos, id
                        }, this, changeQuickRedirect, false, "");

                        return;
                    }

                    // pos indexes entries directly; this is valid because the adapter reads from
                    // the same list.
                    LogConfig.send(new String[]{
                            entries.get(pos).date
                    }, androidId);
                }
            });

        }
    }

    @Override
    public void onDestroy() {

        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {

            PatchProxy.accessDispatch(
                    new Object[]{}, this, changeQuickRedirect, false, "");
            return;
        }

        super.onDestroy();

        // Clearing the callback stops LogConfig from holding the anonymous callback, which refers
        // to this activity's entries and adapter.
        LogConfig.setSendCallback((LogConfig.SendCallback) null);
    }

    private String formatTime(String time) {

        if (PatchProxy.isSupport(new Object[]{time}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {

            return (String) PatchProxy.accessDispatch(
                    new Object[]{time}, this, changeQuickRedirect, false, "");
        }

        String result = "";

        try {

            // Long.valueOf throws on non-numeric text. The catch below then keeps the empty
            // result, which callers use to skip the file.
            long ts = Long.valueOf(time);

            result = dateFormat.format(new Date(ts));

        } catch (Exception e) {

            e.printStackTrace();
        }

        return result;
    }

    public class LogFileEntry {

        public String date;

        public String label;

        /**
         * 0 means no send result has arrived yet. getView has no case for 0, so the status view is
         * left untouched for such entries.
         */
        public int status = 0;

        /**
         * The constructor is private, so only the enclosing activity creates entries.
         */
        private LogFileEntry() {}
    }

    public class LogFileAdapter extends ArrayAdapter<LogFileEntry> {

        public static ChangeQuickRedirect changeQuickRedirect;

        private List<LogFileEntry> items;

        private LayoutInflater inflater;

        public LogFileAdapter(Context context, int resource, List<LogFileEntry> items) {

            // No list is handed to ArrayAdapter, so its own storage stays empty. getCount and
            // getView are overridden to read items instead.
            super(context, resource);

            // The enclosing activity instance is passed as the first patch argument, ahead of the
            // constructor's own parameters.
            if (PatchProxy.isSupport(new Object[]{
                    LoganTestActivity.this, context, resource, items
            }, this, changeQuickRedirect, false, "", 4611686018427387904L)) {

                PatchProxy.accessDispatch(new Object[]{
                        LoganTestActivity.this, context, resource, items
                }, this, changeQuickRedirect, false, "");
                return;
            }

            this.inflater = LayoutInflater.from(context);

            this.items = items;
        }

        @Override
        public int getCount() {

            if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {

                return (int) PatchProxy.accessDispatch(
                        new Object[]{}, this, changeQuickRedirect, false, "");
            }

            return items.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (PatchProxy.isSupport(new Object[]{
                    position, convertView, parent
            }, this, changeQuickRedirect, false, "", 4611686018427387904L)) {

                return (View) PatchProxy.accessDispatch(new Object[]{
                        position, convertView, parent
                }, this, changeQuickRedirect, false, "");
            }

            // A recycled row is reused as-is, and a new one is inflated only when convertView is
            // null.
            if (convertView == null) {

                convertView = inflater.inflate(R.layout.debug_item_logan_layout, null);
            }

            TextView labelView = (TextView) convertView.findViewById(R.id.logan_date_tv);

            TextView statusView = (TextView) convertView.findViewById(R.id.logan_status_tv);

            LogFileEntry entry = items.get(position);

            // A status with no matching case leaves statusView showing whatever text a recycled
            // row had before.
            switch (entry.status) {

                case 1:

                    statusView.setText("");
                    break;

                case 2:

                    statusView.setText("");
                    break;

                case 3:

                    statusView.setText("");
                    break;

                case 4:

                    statusView.setText("");
                    break;

                case 5:

                    statusView.setText("");
                    break;
            }

            // The label can be null for entries whose path was not a regular file.
            labelView.setText(entry.label);

            return convertView;
        }
    }
}
