/*
 * Routes error and warning reports to the errorReporter on the ImageManagerConfig singleton and
 * falls back to LogUtils2 output when none is set. The two-argument overloads pass a null tag to
 * the three-argument ones, which do the actual routing. Each method first runs the PatchProxy
 * redirect check.
 */
package com.dianping.imagemanager.utils;

import com.dianping.imagemanager.base.ImageManagerConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ReportUtils {
    public static ChangeQuickRedirect quickRedirect;

    /** 上报错误 **/
    public static void reportError(Class<?> clazz,String message) {
        if (PatchProxy.isSupport(new Object[]{clazz,message}, null,quickRedirect, true, "", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{clazz,message}, null, quickRedirect, true, "");
            return;
        }
        // The null tag is passed on unchanged to the reporter or to LogUtils2.
        reportError(clazz,null, message);
    }

    /** 上报警告 **/
    public static void reportWarning(Class<?> clazz,String message) {
        if (PatchProxy.isSupport(new Object[]{clazz,message}, null,quickRedirect, true, "", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{clazz,message}, null, quickRedirect, true, "");
            return;
        }
        reportWarning(clazz,null, message);
    }

    /** 上报错误，未设置上报器时以info级别输出日志 **/
    public static void reportError(Class<?> clazz,String tag,String message){
        if (PatchProxy.isSupport(new Object[]{clazz,tag,message}, null,quickRedirect, true, "", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{clazz,tag,message}, null, quickRedirect, true, "");
            return;
        }
        // Without a reporter, the fallback goes through LogUtils2.info, so it prints only while
        // ImageManagerConfig.debug is true.
        if(ImageManagerConfig.getInstance().errorReporter != null){
            ImageManagerConfig.getInstance().errorReporter.onError(clazz,tag,message);
        }else{
            LogUtils2.info(tag, message);
        }
    }

    /** 上报警告，未设置上报器时以error级别输出日志 **/
    public static void reportWarning(Class<?> clazz,String tag, String message) {
        if (PatchProxy.isSupport(new Object[]{clazz,tag,message}, null,quickRedirect, true, "", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{clazz,tag,message}, null, quickRedirect, true, "");
            return;
        }
        // Warnings fall back to LogUtils2.error, the reverse of the level choice in reportError;
        // as there, nothing prints unless ImageManagerConfig.debug is true.
        if(ImageManagerConfig.getInstance().errorReporter != null){
            ImageManagerConfig.getInstance().errorReporter.onWarning(clazz,tag,message);
        }else{
            LogUtils2.error(tag, message);
        }
    }
}
