/*
 * Handles a broadcast by clearing the stored server-time offset and then re-running
 * ServerTime.init with the same context. A null context ends handling before any preference is
 * touched.
 */
package com.meituan.android.time;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.meituan.android.time.utils.TimeUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TimeChangeReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect patchRedirect;

    @Override
    public void onReceive(Context context, Intent intent) {
        // A Robust patch can replace onReceive entirely, and the return after dispatch skips the
        // normal body.
        if(PatchProxy.isSupport(new Object[]{context,intent}, this, patchRedirect,false, "bb8efb1164fca77c6f4b8c366ec1fda0",4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{context,intent}, this, patchRedirect,false, "bb8efb1164fca77c6f4b8c366ec1fda0");return;}
        if (context == null) {
            return;
        }
        // Drop the stored time offset and re-initialize the server time.
        SharedPreferences sharedPref = context.getSharedPreferences("status", Context.MODE_PRIVATE);
        // Edits from edit() take effect only once they are committed, so the removal is passed to
        // TimeUtils.commit before init runs.
        TimeUtils.commit(sharedPref.edit().remove("time_offset"));
        ServerTime.init(context);
    }
}
