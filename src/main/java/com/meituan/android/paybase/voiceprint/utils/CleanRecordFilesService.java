/*
 * Background service that wipes the voice_record folder under the app's cache directory. Each
 * start request runs onHandleIntent on the IntentService worker thread. It ignores the intent's
 * contents and passes the folder path to deleteRecursively, which removes files depth first and
 * then any directory left empty.
 */
package com.meituan.android.paybase.voiceprint.utils;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.android.paybase.utils.MTPaySuppressFBWarnings;

import java.io.File;

public class CleanRecordFilesService extends IntentService {

    public CleanRecordFilesService() {
        super("CleanRecordFilesCache");
    }

    @Override
    public void onHandleIntent(@Nullable Intent intent) {
        File externalCacheDir = getCacheDir();
        deleteRecursively(new File(externalCacheDir, "voice_record").toString());
    }

    /**
     * 删除文件
     */
    @MTPaySuppressFBWarnings("NP_NULL_ON_SOME_PATH_FROM_RETURN_VALUE")
    private void deleteRecursively(String path) {
        if (!TextUtils.isEmpty(path)) {
            try {
                File f = new File(path);
                // Children go first so the directory can be empty when it is checked below;
                // listFiles returns null on an I/O error, and then no child is visited.
                if (f.isDirectory()) {
                    File[] fList = f.listFiles();
                    if(fList!=null){
                        for (File file : fList) {
                            deleteRecursively(file.getAbsolutePath());
                        }
                    }
                }
                if (!f.isDirectory()) {
                    f.delete();
                } else {
                    // A directory is removed only when it has no entries left, so one child that
                    // fails to delete keeps all its ancestors in place.
                    if(f.listFiles() != null){
                        if(f.listFiles().length == 0){
                            f.delete();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
