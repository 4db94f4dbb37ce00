/*
 * Wires the debug tooling into MRN container events and reports failures to the user as long
 * toasts. init registers two listeners, only once. One is keyed to a fixed emitter key and ensures
 * the debug bundle when a container stops. The other is global and, on the same stop event, loads
 * the routed bundle version and flags the container if that fails. showError is the path both
 * listeners use to surface errors.
 */
package com.meituan.android.mrn.debug;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.meituan.android.mrn.common.AppContextHolder;
import com.meituan.android.mrn.engine.MRNBundle;
import com.meituan.android.mrn.event.MRNEventEmitter;
import com.meituan.android.mrn.event.listeners.ContainerListener;
import com.meituan.android.mrn.event.listeners.ContainerListenerAdapter;
import com.meituan.android.mrn.router.RouteInfo;
import com.meituan.android.mrn.utils.ResultFuture;
import com.meituan.android.mrn.utils.ThreadUtils;
import com.meituan.android.mrn.utils.event.EventListener;
import com.meituan.android.mrn.utils.event.EventType;

import java.util.Collection;
import java.util.Collections;
import java.util.concurrent.TimeoutException;

import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * mrn-debug 生命周期管理容器
 */
public class DebugTools {

    private static BundleLoadListener loadListener;
    private static DebugPanelListener panelListener;
    /**
     * Guards init so the listeners are registered only once; it is read and written under the
     * class lock.
     */
    private static boolean initialized;

    /**
     * 以 Toast 形式展示错误提示
     */
    public static void showError(Context context, String message, Throwable e) {
        showToast(context, message, e);
    }

    private static void showToast(Context context, String message, Throwable e) {
        if (context == null) {
            return;
        }

        // Example: the message Load failed with an exception whose message is boom shows Load
        // failed, then a newline, then boom. With a null exception only the message is shown.
        message = message + (e != null ? "\n" + e.getMessage() : "");
        // A final copy is needed because message is reassigned and the anonymous Runnable may
        // capture only effectively final locals. The toast is posted to the UI thread whatever
        // thread the caller is on.
        final String text = message;
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_LONG).show();
            }
        });
    }

    public static synchronized void init(Context context) {
        if (initialized) {
            return;
        }

        panelListener = new DebugPanelListener();
        MRNEventEmitter.INSTANCE.addListener(
                MRNEventEmitter.buildKey("rn_mrn_mrn-debug", "MRNContainerListener"),
                panelListener
        );

        loadListener = new BundleLoadListener();
        MRNEventEmitter.INSTANCE.addGlobalListener(loadListener);

        initialized = true;
    }

    public static class DebugPanelListener extends ContainerListenerAdapter implements EventListener {

        @Override
        public void onContainerStop(ContainerListener.ContainerStopEvent event) {
            try {
                // Any failure is shown as a toast and logged, and the container is left alone.
                DebugLauncher.ensureDebugBundle();
            } catch (Throwable e) {
                DebugTools.showError(AppContextHolder.getContext(), "MRN Debug 面板打开失败", e);
                e.printStackTrace();
            }
        }

        @Override
        public Collection<EventType> getEventTypes() {
            return Collections.singletonList(STOP_EVENT_TYPE);
        }
    }

    public static class BundleLoadListener extends ContainerListenerAdapter implements EventListener {

        @Override
        public void onContainerStop(ContainerListener.ContainerStopEvent event) {
            try {
                RouteInfo info = event.getRouteInfo();
                // 此处是触发捕获 bundle 加载版本错误逻辑
                if (info != null && !TextUtils.isEmpty(info.getBundleName())) {
                    String hostName = event.getHostName();
                    String bundleName = info.getBundleName();
                    String bundleVersion = info.getBundleVersion();
                    final ResultFuture<Boolean> result = new ResultFuture<>();
                    // The bundle is fetched on a scheduler while this thread waits on the future
                    // below. Success stores true, and an error is stored in the future.
                    MRNTestUtils.getBundle2(hostName, bundleName, bundleVersion)
                            .b(Schedulers.d())
                            .subscribe(new Action1<MRNBundle>() {
                                @Override
                                public void call(MRNBundle bundle) {
                                    result.setResult(true);
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable t) {
                                    result.setError(t);
                                }
                            });
                    try {
                        // Blocks until the fetch completes; a false result, anything get() throws,
                        // and a timeout all end in the outer catch.
                        if (!result.get()) {
                            throw new Exception("加载指定版本的包失败！");
                        }
                    } catch (final TimeoutException e) {
                        throw new Exception("加载指定版本的包超时！");
                    }
                }
            } catch (Throwable throwable) {
                DebugTools.showError(AppContextHolder.getContext(), "加载指定版本失败", throwable);
                throwable.printStackTrace();
                // Hands the failed load to the container after the toast is shown.
                event.getContainer().handleError();
            }
        }

        @Override
        public Collection<EventType> getEventTypes() {
            return Collections.singletonList(STOP_EVENT_TYPE);
        }
    }
}
