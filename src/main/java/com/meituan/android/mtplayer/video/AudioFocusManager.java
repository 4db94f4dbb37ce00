/*
 * Tracks which callers want transient media audio focus, so system focus is requested once per
 * caller and given up only when the last caller leaves. One shared instance holds the
 * AudioManager, taken from the first Context passed to requestFocus, and a set of caller hash
 * codes. requestFocus adds a new code and asks for focus. abandonFocus removes a code and releases
 * focus once the set is empty. On Android O and later both calls use the prebuilt
 * AudioFocusRequest; below O they use the stream-based calls with a null listener.
 */
package com.meituan.android.mtplayer.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.LinkedHashSet;
import java.util.Set;

public final class AudioFocusManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final AudioFocusManager instance = new AudioFocusManager();
    private AudioManager audioManager;
    /**
     * Hash codes of the callers that currently hold focus; an empty set is the signal to release
     * focus.
     */
    private Set<Integer> focusRequesters;
    private AudioAttributes audioAttributes;
    /**
     * Built only on O and later and null below it; only the O branches read it.
     */
    private AudioFocusRequest focusRequest;

    @SuppressLint("NewApi")
    public AudioFocusManager() {
        // When PatchProxy.isSupport returns true, the call goes to PatchProxy.accessDispatch and
        // the body below is skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "31d3f31af2f89a84e41dd771f721fa63", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "31d3f31af2f89a84e41dd771f721fa63");
            return;
        }
        this.focusRequesters = new LinkedHashSet<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build();
            focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                    .setAudioAttributes(audioAttributes)
                    .build();
        }
    }

    public static AudioFocusManager getInstance() {
        return instance;
    }

    @SuppressLint("NewApi")
    public void requestFocus(@NonNull Context context, int hashCode) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(hashCode)}, this, changeQuickRedirect, false, "ef84ecbbe30fc7426e2fc999c03209ab", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(hashCode)}, this, changeQuickRedirect, false, "ef84ecbbe30fc7426e2fc999c03209ab");
            return;
        }
        // The AudioManager comes from the first Context seen and is reused for every later call.
        if (audioManager == null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
        // A code already in the set sends no second request. A new code requests focus again even
        // when other codes already hold it.
        if (!focusRequesters.contains(hashCode)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                audioManager.requestAudioFocus(focusRequest);
            } else {
                audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            }
            focusRequesters.add(hashCode);
        }
    }

    @SuppressLint("NewApi")
    public void abandonFocus(int hashCode) {
        if (PatchProxy.isSupport(new Object[]{new Integer(hashCode)}, this, changeQuickRedirect, false, "e3cf4ee7e7d198a899297c8aea42f64e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(hashCode)}, this, changeQuickRedirect, false, "e3cf4ee7e7d198a899297c8aea42f64e");
            return;
        }
        // Nothing has been requested yet, so there is nothing to release.
        if (audioManager == null) {
            return;
        }
        // Unknown codes are ignored. Set.remove takes the boxed Integer value, not an index.
        if (focusRequesters.contains(hashCode)) {
            focusRequesters.remove(hashCode);
            // Focus is kept until the last recorded caller leaves: with codes A and B registered,
            // abandoning A keeps focus and abandoning B then releases it.
            if (focusRequesters.isEmpty()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    audioManager.abandonAudioFocusRequest(focusRequest);
                } else {
                    audioManager.abandonAudioFocus(null);
                }
            }
        }
    }
}
