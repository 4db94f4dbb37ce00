/*
 * Maps a video URL and an optional business id to cache file paths under two directories, a main
 * cache directory and a temporary one. Both lookups use the same generated file name, so a file
 * created here can be found again by the search method.
 */
package com.meituan.android.mtplayer.video.proxy;

import android.text.TextUtils;

import com.meituan.android.mtplayer.video.proxy.file.FileIndex;
import com.meituan.android.mtplayer.video.proxy.file.FileStorage;
import com.meituan.android.mtplayer.video.proxy.sourcestorage.SourceStorage;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

/**
 * 缓存存储。
 */
public class CacheStorage {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * New files are always placed under this directory, never under the temporary one.
     */
    private File cacheDir;
    private File tempCacheDir;
    private FileIndex fileIndex;
    private FileStorage fileStorage;
    private SourceStorage sourceStorage;

    public FileStorage getFileStorage() {
        return fileStorage;
    }

    public SourceStorage getSourceStorage() {
        return sourceStorage;
    }

    public File newCacheFile(String url, String bizId) {
        Object[] args = {url, bizId};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "1af00a6c5b47ee5ec68b93ea4b9eaf1c", 4611686018427387904L)) {
            return (File) PatchProxy.accessDispatch(args, this, redirect, false, "1af00a6c5b47ee5ec68b93ea4b9eaf1c");
        }
        String name = FileNameGenerator.generate(url);
        // An empty or null bizId adds no subfolder, so "shop" gives cacheDir/shop/name while an
        // empty id gives cacheDir/name.
        String bizPath = TextUtils.isEmpty(bizId) ? "" : File.separator + bizId;
        return new File(cacheDir + bizPath, name);
    }

    public File findCacheFile(String url, String bizId) {
        Object[] args = {url, bizId};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "a10e064e32ef841679f60b40f54ff98f", 4611686018427387904L)) {
            return (File) PatchProxy.accessDispatch(args, this, redirect, false, "a10e064e32ef841679f60b40f54ff98f");
        }
        String name = FileNameGenerator.generate(url);
        // The temporary directory is checked first, so a copy there takes priority over one in the
        // main cache.
        File tempCacheSub = TextUtils.isEmpty(bizId) ? tempCacheDir : new File(tempCacheDir, bizId);
        File tempCacheFile = new File(tempCacheSub, name);
        if (tempCacheFile.exists()) {
            return tempCacheFile;
        } else {
            // When both directories are the same path, the second lookup would repeat the first,
            // so it is skipped and null is returned directly.
            if (!cacheDir.equals(tempCacheDir)) {
                File sub = TextUtils.isEmpty(bizId) ? cacheDir : new File(cacheDir, bizId);
                File file = new File(sub, name);
                return file.exists() ? file : null;
            } else {
                return null;
            }
        }
    }

}
