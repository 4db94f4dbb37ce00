package com.meituan.android.paybase.voiceprint.utils;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Records the voice print pages' audio from the microphone with AudioRecord: 16 kHz mono 16-bit PCM,
 * read every 100 ms, written to a .pcm file in the cache folder "voice_record" that
 * CleanRecordFilesService empties. It measures what it hears in dB (20 log10 of the samples' RMS;
 * silence is 0). The limits come from the server's config, -1 for none: a recording must last
 * minTime seconds and be at least minDb loud; it stops itself after maxTime seconds; the room
 * checked before recording must stay under maxDb.
 */
public final class VoicePrintRecorder {
    public static final int SAMPLE_RATE = 16000;
    /** How long the room is listened to before recording, in ms. */
    public static final int DETECT_MILLIS = 1000;
    private static final int TICK_MILLIS = 100;
    private static final int DEFAULT_MAX_SECONDS = 60;
    private static final VoicePrintRecorder INSTANCE = new VoicePrintRecorder();

    /** Hears how a recording or a room check ended. */
    public interface Callback {
        /** db: the level heard; seconds: how long; file: the recording (null for a room check). */
        void onRecordEnd(double db, double seconds, String file);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::readChunk;
    private int minDb = -1;
    private int maxDb = -1;
    private int minTime = -1;
    private int maxTime = -1;
    private AudioRecord audioRecord;
    private byte[] buffer;
    private FileOutputStream out;
    private File file;
    private long bytes;
    private long limitBytes;
    private double sumSquares;
    private Callback callback;
    private int fileCount;

    private VoicePrintRecorder() {
    }

    public static VoicePrintRecorder getInstance() {
        return INSTANCE;
    }

    /** The record flow's limits. */
    public void setRecordConfig(int minDb, int maxDb, int minTime, int maxTime) {
        this.minDb = minDb;
        this.maxDb = maxDb;
        this.minTime = minTime;
        this.maxTime = maxTime;
    }

    /** The verify flow's limits: there is no room check. */
    public void setVerifyConfig(int minDb, int minTime, int maxTime) {
        setRecordConfig(minDb, -1, minTime, maxTime);
    }

    /** Ready for a new recording: anything recording is dropped. */
    public void prepare() {
        release();
    }

    public boolean isRecording() {
        return audioRecord != null;
    }

    /** Listens to the room for DETECT_MILLIS; the callback hears its level. False if the microphone can't start. */
    public boolean detectNoise(Callback callback) {
        return begin(null, SAMPLE_RATE * 2L * DETECT_MILLIS / 1000, callback);
    }

    /**
     * Starts recording into a new file; it ends on finishRecord or after maxTime, and the callback
     * then hears it. False if the microphone can't start.
     */
    public boolean startRecord(Context context, Callback callback) {
        File dir = new File(context.getCacheDir(), VoicePrintRecordHelper.RECORD_DIR);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
        int seconds = maxTime > 0 ? maxTime : DEFAULT_MAX_SECONDS;
        return begin(new File(dir, "voice_" + System.currentTimeMillis() + "_" + (++fileCount) + ".pcm"),
                SAMPLE_RATE * 2L * seconds, callback);
    }

    private boolean begin(File target, long limit, Callback cb) {
        release();
        int chunk = SAMPLE_RATE * 2 * TICK_MILLIS / 1000;
        int size = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT), chunk * 2);
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, size);
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                release();
                return false;
            }
            out = target == null ? null : new FileOutputStream(target);
            audioRecord.startRecording();
        } catch (IOException | RuntimeException e) {
            release();
            return false;
        }
        file = target;
        buffer = new byte[chunk];
        bytes = 0;
        sumSquares = 0;
        limitBytes = limit;
        callback = cb;
        handler.postDelayed(tick, TICK_MILLIS);
        return true;
    }

    private void readChunk() {
        if (audioRecord == null) {
            return;
        }
        int n = audioRecord.read(buffer, 0, (int) Math.min(buffer.length, limitBytes - bytes), AudioRecord.READ_NON_BLOCKING);
        if (n > 0) {
            for (int i = 0; i + 1 < n; i += 2) {
                int sample = (short) ((buffer[i] & 0xff) | (buffer[i + 1] << 8));
                sumSquares += (double) sample * sample;
            }
            bytes += n;
            try {
                if (out != null) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                release();
                return;
            }
        }
        if (bytes >= limitBytes) {
            finishRecord();
        } else {
            handler.postDelayed(tick, TICK_MILLIS);
        }
    }

    /** Stops recording and drops it: its callback hears nothing. */
    public void stopRecord() {
        release();
    }

    /** Ends the recording (the callback hears it); returns its file, or null when nothing was recording. */
    public String finishRecord() {
        if (audioRecord == null) {
            return null;
        }
        double db = getDb();
        double seconds = bytes / (SAMPLE_RATE * 2.0);
        String path = file == null ? null : file.getPath();
        Callback cb = callback;
        release();
        if (cb != null) {
            cb.onRecordEnd(db, seconds, path);
        }
        return path;
    }

    private double getDb() {
        long samples = bytes / 2;
        if (samples == 0 || sumSquares <= 0) {
            return 0;
        }
        return 20 * Math.log10(Math.sqrt(sumSquares / samples));
    }

    /** Whether a room this loud lets a recording start. */
    public boolean isQuietEnough(double db) {
        return maxDb < 0 || db <= maxDb;
    }

    /** Whether a recording is long enough. */
    public boolean isLongEnough(double seconds) {
        return minTime < 0 || seconds >= minTime;
    }

    /** Whether a recording is loud enough to hold a voice. */
    public boolean isLoudEnough(double db) {
        return minDb < 0 || db >= minDb;
    }

    /** Stops and frees the microphone, dropping any recording without telling its callback. */
    public void release() {
        handler.removeCallbacks(tick);
        callback = null;
        if (audioRecord != null) {
            try {
                audioRecord.stop();
            } catch (IllegalStateException ignored) {
                // never started
            }
            audioRecord.release();
            audioRecord = null;
        }
        if (out != null) {
            try {
                out.close();
            } catch (IOException ignored) {
                // the file is dropped anyway
            }
            out = null;
        }
    }
}
