package com.meituan.android.paybase.voiceprint.utils;

import android.content.Context;
import android.os.SystemClock;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;

/**
 * Records the payer reading the text aloud as the voice print was enrolled (VoicePrintRecorder's
 * 16 kHz PCM), into the cache folder "voice_record" that CleanRecordFilesService empties. The page's limits come from its link: min_time and max_time in
 * seconds, min_db the quietest level taken (-1: no limit). A recording shorter than min_time is
 * refused; max_time stops the recorder.
 */
public final class VoicePrintRecordHelper {
    public static final String RECORD_DIR = "voice_record";
    private static final VoicePrintRecordHelper INSTANCE = new VoicePrintRecordHelper();

    private int minDb = -1;
    private int minTime = -1;
    private int maxTime = -1;
    private boolean recording;
    private String file;
    private long startedAt;

    private VoicePrintRecordHelper() {
    }

    public static VoicePrintRecordHelper getInstance() {
        return INSTANCE;
    }

    /** Ready for a new page: nothing recording. */
    public synchronized void init() {
        release();
    }

    public synchronized void setRecordParams(int minDb, int minTime, int maxTime) {
        this.minDb = minDb;
        this.minTime = minTime;
        this.maxTime = maxTime;
    }

    public synchronized int getMinDb() {
        return minDb;
    }

    public synchronized boolean isRecording() {
        return recording;
    }

    /** Starts recording from the microphone; false when the recorder can't start. */
    public synchronized boolean start(Context context) {
        release();
        VoicePrintRecorder.getInstance().setVerifyConfig(-1, -1, maxTime);
        recording = VoicePrintRecorder.getInstance().startRecord(context, (db, seconds, path) -> file = path);
        startedAt = SystemClock.elapsedRealtime();
        return recording;
    }

    /**
     * Stops recording; the recording in Base64, or null when nothing was recording or it was
     * shorter than min_time.
     */
    public synchronized String stop() {
        if (!recording) {
            return null;
        }
        long took = SystemClock.elapsedRealtime() - startedAt;
        recording = false;
        VoicePrintRecorder.getInstance().finishRecord();
        if (minTime > 0 && took < minTime * 1000L) {
            return null;
        }
        return Base64.encodeToString(read(file == null ? null : new File(file)), Base64.NO_WRAP);
    }

    private static byte[] read(File f) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (f != null && f.isFile()) {
            try (InputStream in = new FileInputStream(f)) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            } catch (IOException ignored) {
                // an unreadable recording sends no audio
            }
        }
        return out.toByteArray();
    }

    /** Stops and frees the recorder, if any. */
    public synchronized void release() {
        if (recording) {
            VoicePrintRecorder.getInstance().release();
        }
        recording = false;
        file = null;
    }
}
