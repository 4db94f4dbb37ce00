/*
 * Captures a snapshot of diagnostic data about the running app, process, thread, granted
 * permissions and device identifiers, all collected at once in the constructor from a Context.
 * Fields are public and mutable, and clazz, unionid, dpid, lineNumber and errorInfo are never
 * assigned here, so they keep their defaults until someone sets them. getStackTrace turns the
 * current thread's stack into one string, and the constructor stores it so the record shows where
 * the bean was built.
 */
package com.meituan.uuid;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.meituan.android.common.unionid.oneid.util.AppUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.text.MessageFormat;

public class LogBean {
        /**
         * Shared by every instance: when PatchProxy reports a registered redirect here, the
         * constructor and getStackTrace hand off to it instead of running their own bodies.
         */
        public  static ChangeQuickRedirect changeQuickRedirect;
        public String tag; //执行流程的记录（自定义）
        public String clazz; //数据类别
        public String unionid;
        public String uniqueId;
        //log记录时间
        public long timestamp;
        public String stackTrace;//获取方法时堆栈
        public String appName; //应用名
        public String appVersion; //版本号
        public String packageName; //包名
        public String sdkVersion; //sdk版本号
        public int pid; // app进程Id
        public int uid; //android的用户id
        public int tid;// 线程id
        public String threadName; //线程名称
        /**
         * The constructor never assigns this, so it stays 0 unless set afterwards.
         */
        public int lineNumber;//代码位置
        public boolean network;//网络是否可用
        public String uuid;
        public String localId;
        public boolean storageWrite;
        public boolean storageRead;
        public boolean wifiAccessState;
        public boolean blueTooth;
        public boolean readPhoneState;
        public boolean accessNetworkState;
        public String platform;
        public String brand;
        public String osName;
        public String osVersion;
        public String imei;
        public String sn;
        public String dpid;
        public String[] errorInfo;

        public LogBean(Context context) {
            // With a redirect in place, the context goes to the redirect and the field collection
            // below is skipped, so every field keeps its Java default (null, 0 or false).
            if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "f32328eaf5e0e43774fc77ad371b1090", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "f32328eaf5e0e43774fc77ad371b1090");
                return;
            }

            tag = "uuid_log";
            // Wall-clock milliseconds at construction, not at the moment the bean is later written
            // or sent.
            timestamp = System.currentTimeMillis();
            uniqueId = "";
            // Taken inside the constructor, so the trace includes the stack-walk and constructor
            // frames ahead of the code that created the bean.
            stackTrace = getStackTrace();
            appName = AppUtil.getApp(context);
            appVersion = AppUtil.getVersion(context);
            packageName = AppUtil.getPackageName(context);
            sdkVersion = AppUtil.getSdkVersion(context);
            pid = android.os.Process.myPid();
            uid = android.os.Process.myUid();
            tid = android.os.Process.myTid();
            threadName = Thread.currentThread().getName();
            network = AppUtil.getNetWorkAvailable(context);

            uuid = AppUtil.getLocalUUID(context);
            localId = AppUtil.getLocalId(context);
            // Each permission flag is true only if ContextCompat reports PERMISSION_GRANTED at
            // construction time. A later grant or revoke is not reflected in an existing bean.
            storageWrite = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            storageRead = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) ==  PackageManager.PERMISSION_GRANTED;
            wifiAccessState = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_WIFI_STATE) ==  PackageManager.PERMISSION_GRANTED;
            blueTooth = ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH) == PackageManager.PERMISSION_GRANTED;
            readPhoneState = ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
            accessNetworkState = ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED;
            platform = "android";
            brand = AppUtil.getBrand(context);
            osName = AppUtil.getOSName(context);
            osVersion = AppUtil.getOSVersion(context);
            // Both values come from AppUtil. What they hold when READ_PHONE_STATE is not granted
            // depends on AppUtil.
            imei=AppUtil.getIMEI1(context);
            sn = AppUtil.getSerialNumber(context);
        }



        public  String getStackTrace() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e83c62813a0d4bdd085e2800b357a8b1", 4611686018427387904L)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e83c62813a0d4bdd085e2800b357a8b1");
            }
            // Element 0 is the innermost frame. The loop keeps every element, including the frames
            // of the stack walk itself.
            StackTraceElement[] elements = Thread.currentThread().getStackTrace();
            StringBuilder sb = new StringBuilder();
            for (StackTraceElement ste : elements) {
                if (sb.length() > 0) {
                    sb.append(" <- ");
                    sb.append(System.getProperty("line.separator"));
                }
                sb.append(MessageFormat.format("{0}.{1}() {2}", ste.getClassName(), ste.getMethodName(), ste.getLineNumber()));
            }
            return sb.toString();

        }

}
