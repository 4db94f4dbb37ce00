/*
 * Background warm-up job, started by HeraService on its own thread: it initializes CodecHelper,
 * builds the platform codec list on API 21 and above, then starts PreloadManager's preload,
 * strictly in that order.
 */
package com.meituan.mmp.lib;

import android.content.Context;
import android.media.MediaCodecList;
import android.os.Build;

import com.meituan.mmp.lib.utils.CodecHelper;
import com.meituan.mmp.lib.utils.PreloadManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CodecInitTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private String name;

    public CodecInitTask(Context context, String name) {
        Object[] objArr = {context, name};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "1a05e54a303b99ddbc8ac20d9d7adb30", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "1a05e54a303b99ddbc8ac20d9d7adb30");
            return;
        }
        this.context = context;
        this.name = name;
    }

    @Override
    public void run() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2657a48ea6a81551fb2a7ae40008ec72", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2657a48ea6a81551fb2a7ae40008ec72");
            return;
        }
        CodecHelper.init();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The constructor exists from API 21, hence the version check; 0 is
            // MediaCodecList.REGULAR_CODECS, and the object is not kept, so only the work of
            // enumerating codecs matters.
            new MediaCodecList(0);
        }
        // Runs on the same thread after both codec steps return, so preloading never overlaps
        // codec setup.
        PreloadManager.getInstance().preload();
    }
}
