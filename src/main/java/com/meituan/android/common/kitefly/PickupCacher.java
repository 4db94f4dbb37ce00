/*
 * Copies dated log files from the app's kitefly_pickup folder to "_tobe" files and hands each copy
 * to an uploader loaded by reflection. The three flush entry points differ in which files they
 * pick and in the FlushConfig they attach: every file, today's file, or the dates and network rule
 * named in a remote JSON command. On success the callback queues a "babelUploader" log on
 * LogProcessor's executor and deletes the copy once process accepts it. deploy separately copies
 * remote numbers into static LogProcessor and LostRatioStatistics settings.
 */
package com.meituan.android.common.kitefly;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.common.fileuploader.PickupUploadCallback;
import com.meituan.android.common.kitefly.utils.CommonUtils;
import com.meituan.android.common.kitefly.utils.Logw;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PickupCacher {

    // kitefly pickup directory
    private static final String PARENT_DIR = "/kitefly_pickup";

    /**
     * Used for getFilesDir(), which roots the pickup folder, and for the Wi-Fi check in
     * flush(String).
     */
    private Context mContext;
    /**
     * Passed to every upload callback, which reports the URL through it and stores failures
     * through justcachingInDB.
     */
    private LogProcessor mLogProcessor;

    public PickupCacher(Context context, LogProcessor logProcessor) {
        mContext = context;
        mLogProcessor = logProcessor;
    }

    // 上传目录下所有日志文件
    public void flush() {
        try {
            // Each pass rebuilds the folder path from getFilesDir() plus PARENT_DIR; a missing
            // folder means nothing was cached, so there is nothing to upload.
            File pickupDir = new File(mContext.getFilesDir() + PARENT_DIR);
            if (!pickupDir.exists()) {
                return;
            }
            File[] files = pickupDir.listFiles();
            // listFiles() returns null when the path cannot be listed, for example when it is a
            // plain file.
            if (files == null) return;
            for (File f : files) {
                // 复制一份后上传复制的文件
                String filename = f.getName();
                if (filename.endsWith("_tobe.txt")) {
                    continue;
                }
                // For "abc.txt" this gives "abc" and the copy "abc_tobe.txt". A name with no
                // ".txt" makes indexOf return -1, so substring throws and the outer catch stops
                // the loop.
                String cp = filename.substring(0, filename.indexOf(".txt"));
                // Existing "_tobe" files are skipped above, so only originals are copied.
                File out = new File(pickupDir,cp + "_tobe.txt");
                copyToFileOrThrow(f,out);
                // Each file gets its own config with id 900 and net 1; the Wi-Fi check exists only
                // in flush(String), so this path uploads on any network.
                FlushConfig flushConfig = new FlushConfig();
                flushConfig.net = 1;
                flushConfig.id = 900;
                uploadFile(out, flushConfig);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    // 上传今日日志文件
    public void flushToday() {
        // Offset 0 makes the date stored in the config today.
        flushInner(0);
    }

    /**
     * The file picked is always the one named after the current date, in yyyy_MM_dd form plus
     * "v2.txt". calOffset only shifts the Calendar stored in config.dates, which travels with the
     * callback.
     */
    private void flushInner(int calOffset) {
        try {
            File pickupDir = new File(mContext.getFilesDir() + PARENT_DIR);
            if (!pickupDir.exists()) {
                return;
            }
            String now = new SimpleDateFormat("yyyy_MM_dd", Locale.CHINA).format(new Date());
            Logw.i("FLY_DEBUG","current time " + now);
            File yesterdayPickupFile = new File(pickupDir, now + "v2.txt");
            // With no file for the current date, the call ends without uploading.
            if (yesterdayPickupFile.exists()) {
                File out = new File(pickupDir, now + "v2_tobe.txt");
                copyToFileOrThrow(yesterdayPickupFile, out);
                FlushConfig config = new FlushConfig();
                config.net    = 1;
                // The id 902 is sent as babelUploaderId, which tells this daily upload apart from
                // the 900 used by flush().
                config.id = 902;
                Calendar calendar = Calendar.getInstance(Locale.CHINA);
                calendar.add(Calendar.DAY_OF_MONTH, calOffset);
                config.dates.add(calendar);
                uploadFile(out, config);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    // 远程pickup上传
    public void flush(String json) {
        // Declared outside the first try so that the second block can use whatever the parsing
        // managed to build.
        FlushConfig flushConfig = null;

        try {
            // The expected input holds a "pick" object with net, id, pickup and an optional
            // "dates" array of yyyy_MM_dd strings.
            if (TextUtils.isEmpty(json)) {
                return;
            }
            JSONObject pulled = new JSONObject(json);
            JSONObject pull = pulled.optJSONObject("pick");
            // default value: net, id, pickup
            flushConfig = new FlushConfig();

            // If "pick" is absent, pull is null and this line throws after flushConfig already
            // exists with pickup false, so the second block returns without uploading. Absent keys
            // read as 0 or false.
            flushConfig.net    = pull.optInt("net");
            flushConfig.id     = pull.optInt("id");
            flushConfig.pickup = pull.optBoolean("pickup");
            flushConfig.dates.clear();
            JSONArray dates = pull.optJSONArray("dates");
            if(dates != null) {
                for(int i = 0, length = dates.length(); i < length; i++) {
                    String timeStr = dates.getString(i);
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd",Locale.CHINA);
                    Calendar c = Calendar.getInstance(Locale.CHINA);
                    // A date string that does not parse throws here. The dates added before it are
                    // kept, and the second block still runs on them.
                    c.setTime(sdf.parse(timeStr));
                    flushConfig.dates.add(c);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            // Uploads only when pickup is true. A net of 0 also requires Wi-Fi, while any other
            // net value allows any connection.
            if (!flushConfig.pickup || (flushConfig.net == 0 && !CommonUtils.isWifiConnected(mContext))) {
                return;
            }

            // dates need to pickup, default:latest one day
            if (flushConfig.dates.size() == 0) {
                File pickupDir = new File(mContext.getFilesDir() + PARENT_DIR);
                if (!pickupDir.exists()) {
                    return;
                }
                String now = new SimpleDateFormat("yyyy_MM_dd", Locale.CHINA).format(new Date());
                Logw.i("FLY_DEBUG","current time " + now);
                File todayPickupFile = new File(pickupDir, now + "v2.txt");
                // Uses the same naming as flushInner: the current date's "v2.txt" file is copied
                // to "v2_tobe.txt" and sent with the remote config.
                if (todayPickupFile.exists()) {
                    File out = new File(pickupDir, now + "v2_tobe.txt");
                    copyToFileOrThrow(todayPickupFile, out);
                    uploadFile(out, flushConfig);
                }
            } else {
                // One formatter serves the whole loop. Each Calendar becomes a file name, so a
                // repeated date uploads the same file again and recreates its copy each time.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd",Locale.CHINA);
                for (Calendar c: flushConfig.dates) {
                    Date d = c.getTime();
                    String fileName;
                    if (d == null) {
                        fileName = sdf.format(new Date());
                    } else {
                        fileName = sdf.format(d);
                    }
                    File pickupFile = new File(mContext.getFilesDir() + PARENT_DIR, fileName + "v2.txt");
                    if (pickupFile.exists()) {
                        File out = new File(mContext.getFilesDir() + PARENT_DIR, fileName + "v2_tobe.txt");
                        copyToFileOrThrow(pickupFile, out);
                        uploadFile(out, flushConfig);
                    } else {
                        // A missing date is skipped and the later dates in the list are still handled.
                        continue;
                    }
                }
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Overwrites newFile with a byte copy of oldFile; the upload and the later deletion act on the
     * copy and leave oldFile in place.
     */
    private void copyToFileOrThrow(File oldFile, File newFile) throws IOException {
        // Any earlier copy is removed first, so a "_tobe" file left by an earlier attempt is
        // replaced with the current content.
        if (newFile.exists()) {
            newFile.delete();
        }
        // Opened before the try. If opening oldFile then fails, the finally block still closes
        // this stream and the IOException reaches the caller, leaving an empty newFile.
        FileOutputStream reportFileStream = new FileOutputStream(newFile);
        InputStream originalFileStream = null;

        try {
            byte[] buf = new byte[4096];
            originalFileStream = new FileInputStream(oldFile);
            // Reads in 4096-byte chunks until read returns -1 at end of file, and writes only the
            // bytes actually read.
            while (true) {
                int readed = originalFileStream.read(buf);
                if (readed < 0) {
                    break;
                }
                reportFileStream.write(buf, 0, readed);
            }
        } finally {
            if (originalFileStream != null) {
                try {
                    originalFileStream.close();
                } catch (IOException e) {
                    //can't handle
                }
            }
            reportFileStream.flush();
            try {
                // sync() asks the OS to push the bytes to storage before the uploader reads the
                // file. A failure here is ignored, but close() below can still throw.
                reportFileStream.getFD().sync();
            } catch (IOException e) {
                //can't handle
            }
            reportFileStream.close();
        }
    }

    // deploy the wanted args from json
    public void deploy(String json) {

        try {
            if (TextUtils.isEmpty(json)) {
                return;
            }
            // The expected input holds a "direct" object. If it is missing, direct is null, the
            // first read throws, and the catch leaves every static unchanged.
            JSONObject deploy = new JSONObject(json);
            JSONObject direct = deploy.optJSONObject("direct");
            // direct arg: report_threshold, report_gap, calculate_index, calculate_loss
            KiteflyConfig config = new KiteflyConfig();
            // Each value goes straight into a static that other classes read. Absent keys become 0
            // or false and replace the current settings.
            config.threshold = direct.optInt("report_threshold");
            LogProcessor.REQUEST_THRESHOLD = config.threshold;
            config.gap = direct.optInt("report_gap");
            LogProcessor.REQUEST_GAP = config.gap;
            config.calculate_index = direct.optBoolean("calculate_index");
            LogProcessor.CALCULATE_INDEX = config.calculate_index;
            config.calculate_loss = direct.optBoolean("calculate_loss");
            LostRatioStatistics.ISNEED = config.calculate_loss;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    //immidiatly report file upload to file server.
    private void uploadFile(final File mLogPickUpFile,FlushConfig config) {
        CustomerPickupUploadCallback callback;
        try {
            Class<?> pickupUploaderClass = Class.forName("com.meituan.android.common.fileuploader.PickupUploader");
            Method initMethod = pickupUploaderClass.getMethod("init");
            initMethod.invoke(null);

            Method fileUploadMethod = pickupUploaderClass.getMethod("fileUpload", new Class[] {File.class, Class.forName("com.meituan.android.common.fileuploader.PickupUploadCallback")});
            callback =new CustomerPickupUploadCallback(mLogPickUpFile,mLogProcessor,config);
            fileUploadMethod.invoke(null, mLogPickUpFile, callback);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }



    /**
     * Carries the uploaded copy, the processor and the config of one upload, so the result can be
     * tagged and the copy deleted.
     */
    private static class CustomerPickupUploadCallback implements PickupUploadCallback {

        private File mFile;
        private LogProcessor mLogProcessor;
        private FlushConfig mConfig;

        public CustomerPickupUploadCallback(File file,LogProcessor logProcessor,FlushConfig config) {
            mFile = file;
            mLogProcessor = logProcessor;
            mConfig = config;
        }

        @Override
        public void onSuccess(URL url) {
            try {
                // A failure while handing off the report, such as a null url, is stored locally as
                // a crash log.
                reportFileUrl(mFile,url.toString());
            } catch (Throwable e) {
                mLogProcessor.justcachingInDB(LogUtils.reportLocalCrash(e));
            }
        }

        @Override
        public void onFailed(Throwable throwable) {
            // No retry happens here; the "_tobe" copy stays and the error is stored through
            // justcachingInDB.
            mLogProcessor.justcachingInDB(LogUtils.reportLocalCrash(throwable));
        }

        private void reportFileUrl(final File file,final String url) {
            // The report is queued on LogProcessor's static executor instead of being run inside
            // the callback.
            LogProcessor.mExecutorService.execute(new Runnable() {
                @Override
                public void run() {
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }
                    Log log;
                    Map<String,Object> optional = new HashMap<>();
                    // The config's id and net go into optional, so the log records which flush
                    // path sent the file: 900, 902 or the remote id.
                    optional.put("babelUploaderId",mConfig.id);
                    optional.put("net",mConfig.net);
                    log = new Log.Builder(url)
                            .status(0)
                            .tag("babelUploader")
                            .optional(optional)
                            .build();
                    // The copy is deleted only when process returns true; otherwise it stays on
                    // disk.
                    if(mLogProcessor.process(log)){
                        file.delete();
                    }
                }
            });
        }
    }

    /**
     * A net of 0 limits the remote flush to Wi-Fi, and id becomes babelUploaderId in the report.
     * pickup and dates are read only in flush(String).
     */
    private static class FlushConfig {
        public int net;
        public int id;
        public boolean pickup;
        public List<Calendar> dates = new ArrayList<>();
    }

    /**
     * Holds the parsed deploy values only long enough to copy them into the statics.
     */
    private static class KiteflyConfig {
        public int threshold;
        public int gap;
        public boolean calculate_index;
        public boolean calculate_loss;
    }

}
