/*
 * Maps command names from JavaScript to integer codes and routes each received code to the
 * matching PlayerControl method on a view. getCommandCodes supplies the name-to-code table, and
 * dispatchCommand must use the same numbers, 0 for prepare through 6 for setVolume. Seek and
 * volume commands read their value from the first argument and wrap it in SeekPosition or Volume.
 */
package com.meituan.android.mrn.component.video;

import android.support.annotation.Nullable;

import com.facebook.react.bridge.ReadableArray;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

/**
 * This class handles all of the commands sent from JavaScript-land.
 */
public final class VideoCommands {

    /**
     * These are the player operations that dispatchCommand calls; T is the view type, which the
     * caller passes through unchanged.
     */
    public interface PlayerControl<T> {
        void prepare(T view);

        void start(T view);

        void pause(T view);

        void release(T view);

        void reset(T view);

        void seekTo(T view, SeekPosition position);

        void setVolume(T view, Volume volume);
    }

    /**
     * Builds a new map on each call; the codes must stay in step with the switch in
     * dispatchCommand, or a named command reaches the wrong case or the default.
     */
    public static Map<String, Integer> getCommandCodes() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "0cb56a59fb73f1f5ae038b4e7dbcbb9b", 4611686018427387904L)) {
            return (Map) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "0cb56a59fb73f1f5ae038b4e7dbcbb9b");
        }
        Map<String, Integer> map = com.facebook.react.common.MapBuilder.newHashMap();
        map.put("videoPrepare", 0);
        map.put("videoStart", 1);
        map.put("videoPause", 2);
        map.put("videoRelease", 3);
        map.put("videoReset", 4);
        map.put("seekTo", 5);
        map.put("setVolume", 6);
        return map;
    }

    public static <T> void dispatchCommand(PlayerControl<T> control, T view, int commandType, @Nullable ReadableArray args) {
        if (PatchProxy.isSupport(new Object[]{control, view, new Integer(commandType), args}, null, patchRedirect, true, "26aa99081232c4925e0ba34358bb27cc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{control, view, new Integer(commandType), args}, null, patchRedirect, true, "26aa99081232c4925e0ba34358bb27cc");
        } else if (control != null && view != null) {
            switch (commandType) {
                case 0:
                    control.prepare(view);
                    return;
                case 1:
                    control.start(view);
                    return;
                case 2:
                    control.pause(view);
                    return;
                case 3:
                    control.release(view);
                    return;
                case 4:
                    control.reset(view);
                    return;
                case 5:
                    // For example, code 5 with args [1500] calls seekTo with position 1500; null
                    // args or a null first element skip the call.
                    if (args != null && !args.isNull(0)) {
                        int pp = args.getInt(0);
                        control.seekTo(view, new SeekPosition(pp));
                        return;
                    }

                    return;
                case 6:
                    // Code 6 with args [0.5] calls setVolume with volume 0.5; missing args are
                    // ignored in the same way.
                    if (args != null && !args.isNull(0)) {
                        double volume = args.getDouble(0);
                        control.setVolume(view, new Volume(volume));
                        return;
                    }

                    return;
                default:
                    // Any code outside 0 to 6 throws, naming the control's class in the message.
                    throw new IllegalArgumentException(String.format("Unsupported command %d received by %s.", commandType, control.getClass().getSimpleName()));
            }
        }
    }

    public static ChangeQuickRedirect patchRedirect;

    public static class SeekPosition {
        public final int position;

        public SeekPosition(int position) {
            this.position = position;
        }
    }

    public static class Volume {
        public final double volume;

        public Volume(double volume) {
            this.volume = volume;
        }
    }
}
