/*
 * Routes a push intent in one of three ways: a broadcast to the "android" package, a broadcast
 * limited to the voted package, or starting the service through PushServiceStarter. State is kept
 * in the "pushConfig" store: isVotedSelf resolves the voted package and saves it, and
 * getVotedPackage later reads that saved value back.
 */
package com.huawei.android.pushagent.utils;

import android.content.Context;
import android.content.Intent;
import android.os.SystemProperties;
import android.text.TextUtils;

import com.huawei.android.pushagent.utils.common.PushConfigStore;
import com.huawei.android.pushagent.utils.common.PushLog;
import com.huawei.android.pushagent.utils.service.PushServiceStarter;
import com.huawei.android.pushagent.utils.service.VotedPackageResolver;

public class DecoupledUtil {
    /**
     * Reads a system property with "-1" as its default; e.g., "1.6.2" contains "1.6" and gives
     * true, while the default "-1" matches none of the three substrings and gives false.
     */
    private static boolean isEmuiLegacyVersion() {
        String displayEmuiVersion = SystemProperties.get("ro.build.version.emui", "-1");
        PushLog.d("PushLogAC2829", "displayEmuiVersion " + displayEmuiVersion);
        boolean result = false;
        if (!TextUtils.isEmpty(displayEmuiVersion) && (displayEmuiVersion.contains("1.5")
                || displayEmuiVersion.contains("1.6")
                || displayEmuiVersion.contains("1.0"))) {
            PushLog.i("PushLogAC2829", "emui is 1.5 or 1.6");
            result = true;
        }
        return result;
    }

    /**
     * With a null context or intent nothing is sent and the case is only logged. The framework
     * check is tested first, so it wins over the other two routes.
     */
    public static void broadcastOrStartSelfService(Context context, Intent pushIntent) {
        if (context == null || pushIntent == null) {
            PushLog.d("PushLogAC2829", "context is " + context + ",intent is " + pushIntent);
        } else if (SystemUtils.isFrameworkPush(context)) {
            pushIntent.setPackage("android");
            context.sendBroadcast(pushIntent);
        } else if (isForbiddenMultiChannel(context) || isEmuiLegacyVersion()) {
            String votedPkgName = getVotedPackage(context);
            // If no voted package was saved, the broadcast goes out with no target package set.
            if (!TextUtils.isEmpty(votedPkgName)) {
                pushIntent.setPackage(votedPkgName);
            }
            context.sendBroadcast(pushIntent);
        } else {
            PushServiceStarter.startService(context, pushIntent);
        }
    }

    public static String getVotedPackage(Context mContext) {
        String votedPackage = new PushConfigStore(mContext, "pushConfig").getString("votedPackageName");
        PushLog.d("PushLogAC2829", "votedPackage from file:" + votedPackage);
        return votedPackage;
    }

    public static boolean isForbiddenMultiChannel(Context context) {
        // Only a stored value of exactly 1 counts as forbidden; any other value returns false.
        int emuiVersion = new PushConfigStore(context, "pushConfig").getInt("forbiddenMultiChannel");
        PushLog.d("PushLogAC2829", "forbiddenMultiChannel from file:" + emuiVersion);
        if (1 == emuiVersion) {
            return true;
        }
        return false;
    }

    public static boolean isVotedSelf(Context context) {
        try {
            String votedPackage = VotedPackageResolver.resolve(context);
            // The resolved package is saved before any check, so getVotedPackage returns it
            // afterwards.
            new PushConfigStore(context, "pushConfig").saveString("votedPackageName", votedPackage);
            if (!context.getPackageName().equals(votedPackage) && votedPackage != null) {
                // If the winner is "android" or multi-channel is allowed, this method only logs.
                // Otherwise it sends a PUSH_ON broadcast to the winner, and
                // FLAG_INCLUDE_STOPPED_PACKAGES lets that broadcast reach an app that is stopped.
                // E.g., own package a.b, voted c.d and forbiddenMultiChannel 1 give a broadcast to
                // c.d and a return of false.
                if ("android".equals(votedPackage) || !isForbiddenMultiChannel(context)) {
                    PushLog.i("PushLogAC2829", "pushservice start by framework");
                } else {
                    PushLog.i("PushLogAC2829", "start push service ,the highPkgName is :" + votedPackage);
                    context.sendBroadcast(new Intent("com.huawei.intent.action.PUSH").putExtra("EXTRA_INTENT_TYPE", "com.huawei.intent.action.PUSH_ON").putExtra("Remote_Package_Name", votedPackage).setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES).setPackage(votedPackage));
                }
            }
            // True only when this app's own package is the one resolved.
            return context.getPackageName().equals(votedPackage);
        } catch (SecurityException e) {
            PushLog.e("PushLogAC2829", "startService SecurityException:" + e.getMessage());
            return false;
        } catch (Exception e2) {
            PushLog.e("PushLogAC2829", "isVotedSelf exception: " + e2.toString(), e2);
            return false;
        }
    }
}
