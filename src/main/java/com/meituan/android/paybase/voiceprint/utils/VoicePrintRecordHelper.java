package com.meituan.android.paybase.voiceprint.utils;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;

/**
 * Records the payer reading the text aloud, into the cache folder "voice_record" that
 * CleanRecordFilesService empties. The page's limits come from its link: min_time and max_time in
 * seconds, min_db the quietest level taken (-1: no limit). A recording shorter than min_time is
 * refused; max_time stops the recorder.
 */
public final class VoicePrintRecordHelper {
    public static final String RECORD_DIR = "voice_record";
    private static final VoicePrintRecordHelper INSTANCE = new VoicePrintRecordHelper();

    private int minDb = -1;
    private int minTime = -1;
    private int maxTime = -1;
    private MediaRecorder recorder;
    private File file;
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
        return recorder != null;
    }

    /** Starts recording from the microphone; false when the recorder can't start. */
    public synchronized boolean start(Context context) {
        release();
        File dir = new File(context.getCacheDir(), RECORD_DIR);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
        file = new File(dir, "record_" + System.currentTimeMillis() + ".amr");
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(file.getPath());
            if (maxTime > 0) {
                recorder.setMaxDuration(maxTime * 1000);
            }
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            release();
            return false;
        }
        startedAt = SystemClock.elapsedRealtime();
        return true;
    }

    /**
     * Stops recording; the recording in Base64, or null when nothing was recording or it was
     * shorter than min_time.
     */
    public synchronized String stop() {
        if (recorder == null) {
            return null;
        }
        long took = SystemClock.elapsedRealtime() - startedAt;
        try {
            recorder.stop();
        } catch (RuntimeException ignored) {
            // stopped before any audio came in
        }
        recorder.release();
        recorder = null;
        if (minTime > 0 && took < minTime * 1000L) {
            return null;
        }
        return Base64.encodeToString(read(file), Base64.NO_WRAP);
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
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException ignored) {
                // not started
            }
            recorder.release();
            recorder = null;
        }
    }
}
