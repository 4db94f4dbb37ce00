package com.meituan.mmp.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.IBinder;

import com.meituan.mmp.lib.config.AppConfig;

import java.io.File;

/**
 * The mini-program screen a custom API runs in.
 */
public interface ActivityHost {

    /** Starts an activity; a request code of -1 starts it without a result. */
    void startActivity(Intent intent, int requestCode);

    Context getContext();

    Bitmap getTopPageBitmap();

    File transformLocalPathToFile(String localPath);

    IBinder getWindowToken();

    AppConfig getAppConfig();
}
