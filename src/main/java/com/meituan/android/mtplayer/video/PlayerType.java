package com.meituan.android.mtplayer.video;

/**
 * The kind of player PlayerFactory builds; this version ships only the system player.
 */
public enum PlayerType {
    TYPE_ANDROID
}
