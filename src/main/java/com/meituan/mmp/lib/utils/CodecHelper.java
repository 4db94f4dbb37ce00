package com.meituan.mmp.lib.utils;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;

import java.util.HashSet;
import java.util.Set;

/**
 * The media types the device's codecs decode, read once from the codec list (the mini programs'
 * video and audio play only those).
 */
public final class CodecHelper {

    private static final Set<String> DECODED = new HashSet<>();
    private static volatile boolean initialized;

    private CodecHelper() {
    }

    /** Reads the device's decoders, once. */
    public static synchronized void init() {
        if (initialized || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos()) {
            if (!info.isEncoder()) {
                for (String type : info.getSupportedTypes()) {
                    DECODED.add(type.toLowerCase());
                }
            }
        }
        initialized = true;
    }

    /** Whether a decoder of the media type was found when the codecs were read. */
    public static synchronized boolean isDecoderSupported(String mimeType) {
        return mimeType != null && DECODED.contains(mimeType.toLowerCase());
    }
}
