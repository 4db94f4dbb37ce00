package com.meituan.android.common.locate.offline;

/**
 * Fetches the offline data kept for the user; plugged in by the host.
 */
public interface IOfflineUserDataDownloader {
}
