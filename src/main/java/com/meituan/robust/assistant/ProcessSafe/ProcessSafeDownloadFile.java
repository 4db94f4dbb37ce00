/*
 * Downloads one file while the base class holds a cross-process file lock, so only one process
 * writes the target at a time. operate() first tries the given url, then retries with the primary
 * download base swapped for the backup base. Download failures, thrown errors and lock failures
 * all yield false.
 */
package com.meituan.robust.assistant.ProcessSafe;

import com.meituan.robust.assistant.Config;
import com.meituan.robust.assistant.OkHttpUtils;
import com.squareup.okhttp.OkHttpClient;

import java.io.File;

public class ProcessSafeDownloadFile extends ProcessSafeOperateAbstract<Boolean> {
    private OkHttpClient client;
    private String url;
    private File file;
    private String lockFilePath;

    public ProcessSafeDownloadFile(OkHttpClient client, String url, File file, String path) {
        this.client = client;
        this.url = url;
        this.file = file;
        this.lockFilePath = path;
    }

    @Override
    protected String getLockPath() {
        return lockFilePath;
    }

    @Override
    protected Boolean operate() {
        boolean result = false;
        try {
            // A thrown error is treated the same as a false result, so the backup attempt still
            // runs.
            result = OkHttpUtils.simpleDownload(client, url, file, true);
        } catch (Throwable ignored) {
        }
        if (!result) {
            try {
                // If the url does not contain the primary base, replace returns it unchanged and
                // the same address is simply tried again.
                String backupUrl = url.replace(Config.PATCH_DOWNLOAD_URL, Config.PATCH_DOWNLOAD_BAK_URL);
                result = OkHttpUtils.simpleDownload(client, backupUrl, file, true);
            } catch (Throwable ignored) {
            }
        }
        return result;
    }


    @Override
    protected Boolean failure() {
        return false;
    }

    @Override
    protected Boolean lockFailure() {
        return false;
    }
}
