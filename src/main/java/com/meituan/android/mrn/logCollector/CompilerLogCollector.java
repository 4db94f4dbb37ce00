/*
 * Downloads compiler logs from the debug host into the log file supplied by the parent class.
 * runLogTask builds the URL from the default debug host and saves the response through
 * NetworkUtils. An IOException is passed to handleError and is not thrown.
 */
package com.meituan.android.mrn.logCollector;

import android.content.Context;

import com.meituan.android.mrn.debug.DebugHostConfig;
import com.meituan.android.mrn.utils.NetworkUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.IOException;

public class CompilerLogCollector extends AbstractLogCollector2 {

    public static ChangeQuickRedirect quickRedirect15;

    public CompilerLogCollector(Context context, File dir) {
        // Java requires the super call first, so the patch check runs only after the parent is
        // built.
        super(context, dir);
        if (PatchProxy.isSupport(new Object[]{context, dir}, this, quickRedirect15, false, "e18b28df06b0865a8139e71aa4a1b121", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{context, dir}, this, quickRedirect15, false, "e18b28df06b0865a8139e71aa4a1b121");
            return;

        }

    }

    @Override
    public void runLogTask() {
        if (PatchProxy.isSupport(new Object[]{}, this, quickRedirect15, false, "5a57eb8bc2869bcddd9b741b516a248b", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{}, this, quickRedirect15, false, "5a57eb8bc2869bcddd9b741b516a248b");
            return;

        }

        String devServerURL =
                String.format("http://%s/download/compiler-logs", DebugHostConfig.instance.getDefaultDebugHost());
        try {
            NetworkUtils.downloadFile(devServerURL, getLogFile());
        } catch (IOException e) {
            handleError(e);
        }
    }
}
