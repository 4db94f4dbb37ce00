/*
 * Creates the media player used for playback. A patch redirect gets the first chance to answer
 * each call; otherwise a new default player is built under a class-wide lock.
 */
package com.meituan.android.mtplayer.video.player;

import com.meituan.android.mtplayer.video.PlayerType;
import com.meituan.android.mtplayer.video.utils.Logger2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PlayerFactory {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static volatile boolean loaded = false;
    private static volatile boolean initialized = false;

    public static MediaPlayer createPlayer(PlayerType playerType) {
        Object[] args = {playerType};
        ChangeQuickRedirect redirect = PlayerFactory.changeQuickRedirect;
        // If the installed redirect supports this method, its dispatched result is returned and
        // the local code below is skipped.
        if (PatchProxy.isSupport(args, null, redirect, true, "a09bf6119e716649aa5de8d7ba8490e0", 4611686018427387904L)) {
            return (MediaPlayer) PatchProxy.accessDispatch(args, null, redirect, true, "a09bf6119e716649aa5de8d7ba8490e0");
        }
        // A new instance is built on each call, and the requested player type does not affect
        // which class is created.
        synchronized (PlayerFactory.class) {
            DefaultMediaPlayer player = new DefaultMediaPlayer();
            Logger2.log("using media player");
            return player;
        }
    }
}
