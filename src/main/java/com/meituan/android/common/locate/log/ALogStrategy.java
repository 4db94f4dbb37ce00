/*
 * Enforces daily limits on uploading log files. It counts the files uploaded and the bytes sent
 * over mobile data, records when the last upload happened, and keeps all of this in the shared
 * config preferences. The constructor loads the saved counters and zeroes them if the last reset
 * was not today. Each successful file is recorded by onReportOneFileSuccess, which changes only
 * the in-memory fields, so onReportBatchFilesOK must be called afterwards to save them. The permit
 * checks compare the counters against limits read from preferences.
 */
package com.meituan.android.common.locate.log;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.android.common.locate.reporter.ConfigCenter;
import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.Calendar;

public class ALogStrategy {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "ALogStrategy ";
    private static final String PREF_KEY_LAST_REPORT_TIMESTAMPLE = "locate_alog_last_report_stample";
    private static final String PREF_KEY_HAS_REPORT_FILE_NUMBER_COUNT = "PREF_KEY_HAS_REPORT_FILE_NUMBER_COUNT";
    private static final String PREF_KEY_HAS_REPORT_DATA = "PREF_KEY_HAS_REPORT_DATA";
    private static final String PREF_KEY_LAST_RESET_COUNTER_TIME = "PREF_KEY_LAST_RESET_COUNTER_TIME";
    /**
     * Minimum gap between full uploads, which is 60 * 60 * 1000 = 3,600,000 ms, or one hour; it is
     * public and static, so it can be changed for all instances.
     */
    public static long uploadTimeGapLimit = 60 * 60 * 1000;
    private boolean isLogWriteEnable = false;//总开关,从配置中读取
    /**
     * Daily mobile-data budget in bytes, derived from a preference stored in kilobytes.
     */
    private long CONFIG_MaxUploadVolumn = 0;
    private long mLastReportTimeStample = 0;
    private long mHasConsumeMobileDataSize = 0;
    private long mHasReportFileNumber = 0;
    private long mLastTimeResetCounter = 0;

    //ALog
    public static int minLengthAlogInfo = 200;//设置alog中INFO日志最短长度
    public static int maxLocalResultFileCount = 30;//设置alog中结果文件的数目
    public static int maxItemNumInOneFile = 100;//设置alog中每一个文件中可以包含的定位记录的条数
    public static int cInfoMinStoInterval = 1;//存储大文件过程中，连续写入info日志的最小间隔时间
    public static long singleFileMaxSize = 50 * 1024;//单文件最大大小

    public static int defaultMaxUploadNumber = 100;//默认最大上传次数

    private Context context;
    private SharedPreferences sharedPreferences;

    public ALogStrategy(Context c) {
        context = c;
        sharedPreferences = ConfigCenter.getConfigSharePreference(context);
        //do read local preference
        //最大实际单位为kb
        CONFIG_MaxUploadVolumn = sharedPreferences.getLong("alog_mobile_data_volumn",256) * 1024;
        mLastTimeResetCounter = sharedPreferences.getLong(PREF_KEY_LAST_RESET_COUNTER_TIME,0);
        mLastReportTimeStample = sharedPreferences.getLong(PREF_KEY_LAST_REPORT_TIMESTAMPLE,0);
        mHasReportFileNumber = sharedPreferences.getLong(PREF_KEY_HAS_REPORT_FILE_NUMBER_COUNT, 0);
        mHasConsumeMobileDataSize = sharedPreferences.getLong(PREF_KEY_HAS_REPORT_DATA, 0);
        // Runs after all counters are loaded, so counts saved on an earlier day are zeroed before
        // any permit check reads them.
        checkAndResetCounter();
        LogUtils.d("ALogStrategy init result:" + toString());

    }

    /**
     * On first run the reset time is 0, which isTheTimeToday treats as not today, so the counters
     * are reset and the current time is stored.
     */
    public void checkAndResetCounter() {
        if (context == null || sharedPreferences == null) {
            return;
        }
        try {
            if (isTheTimeToday(mLastTimeResetCounter)) {
                return;
            }
        } catch (Throwable e) {
            //计算失败时按24小时间隔判断
            if (System.currentTimeMillis() - mLastTimeResetCounter < (1000 * 60 * 60 * 24)) {
                return;
            }
        }
        LogUtils.d("ALogStrategy is new day,reset counter");
        mHasConsumeMobileDataSize = 0;
        mHasReportFileNumber = 0;
        mLastTimeResetCounter = System.currentTimeMillis();
        // Saves the zeroed counters and the new reset time together; apply writes asynchronously.
        sharedPreferences.edit()
                .putLong(PREF_KEY_HAS_REPORT_DATA, mHasConsumeMobileDataSize)
                .putLong(PREF_KEY_HAS_REPORT_FILE_NUMBER_COUNT, mHasReportFileNumber)
                .putLong(PREF_KEY_LAST_RESET_COUNTER_TIME, mLastTimeResetCounter).apply();
    }



    public boolean isNeedUploadAllFiles() {
        // Either the flag on Alog or a long enough gap since the last successful report allows
        // every file to be uploaded.
        if (Alog.isUploadWithConfig || isUploadTimeGapLongEnough()) {
            return true;
        }
        return false;
    }

    private boolean isUploadTimeGapLongEnough() {
        // The comparison is strict. With no upload recorded, the timestamp is 0, so the gap is the
        // whole epoch time and this returns true.
        boolean isGapLong = System.currentTimeMillis() - mLastReportTimeStample > uploadTimeGapLimit;
        LogUtils.d(TAG + "isUploadTimeGapLongEnough " + isGapLong);

        return isGapLong;
    }


    public boolean isConfigedAlogWriteEnable(){
        if (sharedPreferences == null) {
            return false;
        }
        // Defaults to true when the key is missing, and caches the result in isLogWriteEnable.
        isLogWriteEnable = sharedPreferences.getBoolean("enable_alog_write", true);
        return isLogWriteEnable;
    }

    private boolean isConfigLogUploadPermit(){
        if (sharedPreferences == null) {
            return false;
        }
        return sharedPreferences.getBoolean("enable_alog_upload", true);
    }

    public boolean isMobileDataRemainsOK(){
        LogUtils.d(TAG + "configed data:" + CONFIG_MaxUploadVolumn +" has consume:" + mHasConsumeMobileDataSize);
        // The comparison is strict, so 262,144 bytes used against a 262,144-byte budget returns
        // false.
        if (mHasConsumeMobileDataSize < CONFIG_MaxUploadVolumn) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isUploadFileCountPermit() {
        // Read on every call, with a default of 100 when the key is absent.
        int limit = sharedPreferences.getInt("alog_upload_limit", defaultMaxUploadNumber);
        LogUtils.d(TAG + "report file count:" + mHasReportFileNumber + " limit:" + limit);
        // Because of <=, a count of 100 against a limit of 100 still passes.
        if (mHasReportFileNumber <= limit) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Changes only memory, and bytes are added only for uploads over mobile data; nothing is saved
     * until onReportBatchFilesOK runs.
     */
    public void onReportOneFileSuccess(long fileSize, boolean isUseMobileData) {
        LogUtils.d(TAG + "onReportOneFileSuccess");
        mLastReportTimeStample = System.currentTimeMillis();
        mHasReportFileNumber++;
        if (isUseMobileData) {
            mHasConsumeMobileDataSize += fileSize;
            LogUtils.d(TAG + "mHasConsumeMobileDataSize " + mHasConsumeMobileDataSize);
        }
    }

    public void onReportBatchFilesOK() {
        LogUtils.d(TAG + "onReportBatchFilesOK" + this.toString());
        // Saves the counters and the last report time but not the reset time, which only
        // checkAndResetCounter writes.
        sharedPreferences.edit()
                .putLong(PREF_KEY_HAS_REPORT_DATA, mHasConsumeMobileDataSize)
                .putLong(PREF_KEY_HAS_REPORT_FILE_NUMBER_COUNT, mHasReportFileNumber)
                .putLong(PREF_KEY_LAST_REPORT_TIMESTAMPLE, mLastReportTimeStample).apply();
    }

    /**
     * Compares year and day of year in the default Calendar time zone, and treats 0 as never.
     */
    private static boolean isTheTimeToday(long timeStample) {
        if (timeStample == 0) {
            return false;
        }
        Calendar current = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timeStample);

        if (current.get(Calendar.YEAR) != target.get(Calendar.YEAR)
                || current.get(Calendar.DAY_OF_YEAR) != target.get(Calendar.DAY_OF_YEAR)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Lists only the counters and timestamps; the upload limits are left out.
        return "ALogStrategy{" +
               "mLastReportTimeStample=" + mLastReportTimeStample +
               ", mHasConsumeMobileDataSize=" + mHasConsumeMobileDataSize +
               ", mHasReportFileNumber=" + mHasReportFileNumber +
               ", mLastTimeResetCounter=" + mLastTimeResetCounter +
               '}';
    }
}
