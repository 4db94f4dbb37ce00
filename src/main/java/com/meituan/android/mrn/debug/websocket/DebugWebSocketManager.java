/*
 * Runs a remote-debugging status feed. setRemoteDebugging saves the panel flag, starts one
 * WebSocketThread with its own looper, waits for that thread's handler, and gives it the debugger
 * websocket client, which is found by reflection inside React Native's dev support manager. A
 * RepeatingTimer then posts an empty message to that handler every 1000 ms. Each message rereads
 * the websocket, builds a DebugMessage from bundle, client, app info and the dispatcher's queued
 * messages, and sends it. Turning the flag off stops the timer, clears the connection and
 * dispatcher, and drops reactContext; all of this state sits in static fields shared across these
 * calls.
 */
package com.meituan.android.mrn.debug.websocket;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.devsupport.DevSupportManagerImpl;
import com.facebook.react.devsupport.JSDebuggerWebSocketClient;
import com.facebook.react.devsupport.WebsocketJavaScriptExecutor;
import com.meituan.android.cipstorage.CipStorageCenter;
import com.meituan.android.mrn.debug.DebugConfig;
import com.meituan.android.mrn.debug.websocket.message.AppInfo;
import com.meituan.android.mrn.debug.websocket.message.BundleInfoMessage;
import com.meituan.android.mrn.debug.websocket.message.ClientInfo;
import com.meituan.android.mrn.debug.websocket.message.MessageDispatcher;
import com.meituan.android.mrn.debug.websocket.model.DebugMessage;
import com.meituan.android.mrn.engine.EngineInstance;
import com.meituan.android.mrn.engine.EngineRegistry;
import com.meituan.android.mrn.container.MRNContainer;
import com.meituan.android.mrn.utils.ReactPageUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.WebSocket;

public final class DebugWebSocketManager {

    /**
     * When PatchProxy.isSupport reports a redirect for a method, that method returns the result of
     * PatchProxy.accessDispatch and skips its own body.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Created lazily in setRemoteDebugging under the name "mrn_debug".
     * isRemoteDebuggerPanelEnabled reads it without creating it, so setRemoteDebugging has to have
     * run first.
     */
    private static CipStorageCenter cipStorageCenter;
    /**
     * The single socket thread, created through getInstance. setRemoteDebugging(false) does not
     * reset it, so the thread and its looper stay alive after debugging is switched off.
     */
    private static WebSocketThread webSocketThread;
    /**
     * Handler bound to the socket thread's looper, captured from awaitHandler; every timer tick
     * posts to it.
     */
    private static Handler handler;
    /**
     * Context of the engine for the current bundle; updateCurrentContext sets it and switching
     * debugging off clears it.
     */
    public static ReactContext reactContext;
    /**
     * Non-null only while ticking. Stopping it and nulling it together lets startTimerIfEnabled
     * build a new one, because a cancelled java.util.Timer cannot be scheduled again.
     */
    private static RepeatingTimer repeatingTimer;

    public static void setWebSocketThread(WebSocketThread thread) {
        webSocketThread = thread;
    }

    public static WebSocketThread getWebSocketThread() {
        return webSocketThread;
    }

    public static Handler getHandler() {
        return handler;
    }

    /** Whether the debugger's websocket is open. */
    public static boolean isConnected() {
        return webSocketThread != null && webSocketThread.webSocket != null;
    }

    public static boolean isDebugDisabled() {
        return !DebugConfig.debugEnabled;
    }

    public static boolean isRemoteDebuggerPanelEnabled() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "6dff4c2e4a4d75b54b1e460f9401a469", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "6dff4c2e4a4d75b54b1e460f9401a469");
        }
        // Falls back to false when the key has never been written.
        return cipStorageCenter.getBoolean("mrn_remote_debugger_panel", false);
    }

    /**
     * Switching on saves the flag. On the first call it also creates and starts the thread, blocks
     * until the handler exists and resolves reactContext. Every later "on" call rereads the client
     * and socket and starts the timer if allowed. Switching off stops the timer first, so no more
     * ticks are posted, and then clears the connection, the queued messages and the context.
     */
    public static void setRemoteDebugging(final boolean isOpen, final ReactApplicationContext reactApplicationContext, String currentBundleName) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isOpen ? (byte) 1 : (byte) 0), reactApplicationContext, currentBundleName}, null, patchRedirect, true, "5ed2c4955f49e6f3469cbde0f67fc25b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isOpen ? (byte) 1 : (byte) 0), reactApplicationContext, currentBundleName}, null, patchRedirect, true, "5ed2c4955f49e6f3469cbde0f67fc25b");
            return;
        }
        if (cipStorageCenter == null) {
            cipStorageCenter = CipStorageCenter.instance(reactApplicationContext, "mrn_debug");
        }
        cipStorageCenter.setBoolean("mrn_remote_debugger_panel", isOpen);
        if (isOpen) {
            if (webSocketThread == null) {
                webSocketThread = WebSocketThread.getInstance();
                // start() must come before awaitHandler, because the handler is only created
                // inside run(); without it the wait would never be woken.
                webSocketThread.start();
                handler = webSocketThread.awaitHandler();
                updateCurrentContext(currentBundleName);
            }
            JSDebuggerWebSocketClient client = getDevSupportWebSocketClient();
            // Can be null when no debugger session exists yet; the handler looks the client up
            // again on each tick.
            WebSocket socket = getWebSocket(client);
            webSocketThread.setConnection(client, socket);
            startTimerIfEnabled();
        } else {
            if (repeatingTimer != null) {
                repeatingTimer.stop();
                repeatingTimer = null;
            }
            if (webSocketThread != null) {
                webSocketThread.clearConnection();
            }
            MessageDispatcher.getInstance().clear();
            reactContext = null;
        }
    }

    public static void updateCurrentContext(String currentBundleName) {
        if (PatchProxy.isSupport(new Object[]{currentBundleName}, null, patchRedirect, true, "c4dfd9efc093e4dd1fc0313966d10869", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{currentBundleName}, null, patchRedirect, true, "c4dfd9efc093e4dd1fc0313966d10869");
            return;
        }
        // An empty bundle name, or one with no registered engine, leaves reactContext as it was.
        if (TextUtils.isEmpty(currentBundleName)) {
            return;
        }
        EngineInstance engineInstance = EngineRegistry.getInstance().getEngine(currentBundleName);
        if (null != engineInstance) {
            reactContext = engineInstance.getReactInstanceManager().getCurrentReactContext();
        }
    }

    private static void startTimer() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "e74edcbaec302aae6d8a6c3968d87c7f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "e74edcbaec302aae6d8a6c3968d87c7f");
            return;
        }
        // Asks the socket thread once a second to push a status message
        repeatingTimer = new RepeatingTimer(1000L, new TimerTask() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "37b9b0294db8d011731bab6ab6d89ba2", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "37b9b0294db8d011731bab6ab6d89ba2");
                    return;
                }
                // Both are checked because startTimerIfEnabled is public and can start ticks
                // before the thread exists. The callback ignores the message's what value, so each
                // message just triggers one send.
                if (getWebSocketThread() != null && getHandler() != null) {
                    getHandler().sendEmptyMessage(0);
                }
            }
        });
        // start() schedules with zero initial delay, so the first status message is requested at
        // once.
        repeatingTimer.start();
    }

    public static void startTimerIfEnabled() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "9eb33e350dae2b78ad779c13d1d7f92b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "9eb33e350dae2b78ad779c13d1d7f92b");
            return;
        }
        if (!isDebugDisabled()) return;
        // The null check stops repeated calls from stacking extra timers on top of a running one.
        if (repeatingTimer == null) {
            startTimer();
        }
    }

    /**
     * Owns a looper and a handler whose callback turns each incoming message into one status send
     * over the debugger websocket. setConnection and clearConnection write client and webSocket
     * from the caller's thread, and the callback reads them on this thread.
     */
    public static class WebSocketThread extends Thread {
        public static ChangeQuickRedirect patchRedirect;
        /**
         * Static, so the single instance and awaitHandler share one handler; run() assigns it
         * while holding lock.
         */
        private static Handler handler;
        private ClientInfo clientInfo;
        private AppInfo appInfo;
        private BundleInfoMessage bundleInfo;
        /**
         * Monitor that pairs run()'s notifyAll with awaitHandler's wait.
         */
        private Object lock;

        private MessageDispatcher dispatcher;

        private JSDebuggerWebSocketClient client;
        private WebSocket webSocket;

        public WebSocketThread() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "84c3847227206d0689478dbcc1b71947", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "84c3847227206d0689478dbcc1b71947");
                return;
            }
            lock = new Object();
            clientInfo = new ClientInfo();
            appInfo = new AppInfo();
            // bundleInfo is built here only if a top page with a live React context already
            // exists; if not, the handler creates it on a later tick.
            ReactContext reactContext = getReactContext();
            if (reactContext != null) {
                bundleInfo = new BundleInfoMessage(reactContext);
            }
            dispatcher = MessageDispatcher.getInstance();
        }

        public ReactContext getReactContext() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "1252dbbb9dd9a00457865f51560cdd0d", 4611686018427387904L)) {
                return (ReactContext) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "1252dbbb9dd9a00457865f51560cdd0d");
            }
            // Follows the top MRN page, then its root view, then its instance manager; if any link
            // is missing it returns null instead of throwing.
            MRNContainer container = ReactPageUtils.getTopPage();
            if (container == null) return null;
            ReactRootView reactRootView = container.getReactRootView();
            if (reactRootView == null) return null;
            ReactInstanceManager instanceManager = reactRootView.getReactInstanceManager();
            if (instanceManager == null) {
                return null;
            }
            return instanceManager.getCurrentReactContext();
        }

        public void setConnection(JSDebuggerWebSocketClient client, WebSocket webSocket) {
            this.client = client;
            this.webSocket = webSocket;
        }

        public static WebSocketThread getInstance() {
            if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "bb0ada357a434b61aef98133b6155ae0", 4611686018427387904L)) {
                return (WebSocketThread) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "bb0ada357a434b61aef98133b6155ae0");
            }
            // Double-checked creation. The outer check skips the lock once the thread exists, and
            // the inner check under the class lock stops two callers from each creating one. The
            // instance is stored in DebugWebSocketManager.
            if (DebugWebSocketManager.getWebSocketThread() == null) {
                synchronized (WebSocketThread.class) {
                    if (DebugWebSocketManager.getWebSocketThread() == null) {
                        DebugWebSocketManager.setWebSocketThread(new WebSocketThread());
                    }
                }
            }
            return DebugWebSocketManager.getWebSocketThread();
        }

        public void clearConnection() {
            // Leaves the thread and looper running. On the next tick getWebSocket(null) returns
            // null, and the callback looks the client up again.
            this.webSocket = null;
            this.client = null;
        }

        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "163b343eb43fade6386ff4df186ad7ac", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "163b343eb43fade6386ff4df186ad7ac");
                return;
            }
            // Must run on this thread before the Handler is built, so that the handler binds to
            // this thread's looper.
            Looper.prepare();
            synchronized (this.lock) {
                this.handler = new android.os.Handler(new Handler.Callback() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public boolean handleMessage(Message msg) {
                        if (PatchProxy.isSupport(new Object[]{msg}, this, patchRedirect, false, "1af24d4b5fec693b8c82743481a8b7b8", 4611686018427387904L)) {
                            return (boolean) PatchProxy.accessDispatch(new Object[]{msg}, this, patchRedirect, false, "1af24d4b5fec693b8c82743481a8b7b8");
                        }
                        // Any exception ends this tick without a send; the next timer message
                        // tries again.
                        try {
                            // Reread on every tick because the socket held inside the client can
                            // change while the debugger connects or reconnects.
                            webSocket = DebugWebSocketManager.getWebSocket(client);
                            if (webSocket == null) {
                                // Not connected yet; look the debugger client up again for the next tick
                                client = getDevSupportWebSocketClient();
                                return false;
                            }
                            // Built lazily for the case where the constructor found no React
                            // context.
                            if (bundleInfo == null && getReactContext() != null) {
                                bundleInfo = new BundleInfoMessage(getReactContext());
                            }
                            DebugMessage debugMessage = new DebugMessage();
                            // The outer bundleName is the fixed string "mrntest"; the page's own
                            // bundle goes into the body.
                            debugMessage.bundleName = "mrntest";
                            DebugMessage.Body body = new DebugMessage.Body();
                            String currentPage = bundleInfo.getBundleInfo();
                            // getBundleInfo is split on commas. For example, "shop,1.2.0" gives
                            // bundleName "shop" and version "1.2.0". A string with no comma gives
                            // version "0", and an empty string gives "0" for both.
                            String[] pageArrays = currentPage.split(",");
                            body.bundleName = !TextUtils.isEmpty(currentPage) && pageArrays.length > 0 ? String.valueOf(pageArrays[0]) : "0";
                            body.bundleVersion = !TextUtils.isEmpty(currentPage) && pageArrays.length > 1 ? String.valueOf(pageArrays[1]) : "0";
                            body.clientInfo = clientInfo.getClientInfo();
                            body.appInfo = appInfo.getAppInfo();
                            // Takes whatever the shared dispatcher has queued;
                            // setRemoteDebugging(false) clears the same dispatcher.
                            body.messages = dispatcher.getMessages();
                            debugMessage.body = body;
                            // Below KITKAT the message is built but never sent.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                webSocket.send(debugMessage.toString());
                            }
                        } catch (Exception e) {
                        }
                        // Returning false lets the Handler fall through to its own handleMessage,
                        // which does nothing on a plain Handler.
                        return false;
                    }
                });
                // Wakes awaitHandler callers now that handler is set. It runs inside the lock, so
                // a waiter that checked handler cannot miss the wake-up.
                lock.notifyAll();
            }
            // Blocks here for the life of the thread, dispatching timer messages.
            Looper.loop();
        }

        // Blocks until run() has created the handler on this thread's looper
        public Handler awaitHandler() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "d746c54c8129da558db3afce39f671b8", 4611686018427387904L)) {
                return (Handler) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "d746c54c8129da558db3afce39f671b8");
            }
            // Returns at once if run() has already set handler. If the wait is interrupted, it
            // returns whatever handler holds, which may still be null.
            synchronized (lock) {
                if (handler == null) {
                    try {
                        lock.wait();
                    } catch (InterruptedException e) {
                    }
                }
                return handler;
            }
        }
    }

    // Reads the debugger's websocket client out of React Native's dev support internals by reflection
    public static JSDebuggerWebSocketClient getDevSupportWebSocketClient() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "44dcc3a648bdd924c5fd2fd1fe0f8784", 4611686018427387904L)) {
            return (JSDebuggerWebSocketClient) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "44dcc3a648bdd924c5fd2fd1fe0f8784");
        }
        try {
            MRNContainer container = ReactPageUtils.getTopPage();
            if (container == null) return null;
            // The casts and the private field names "executor" and "mWebSocketClient" are React
            // Native internals read by name. A wrong type, missing field or null link along the
            // way ends in a null result.
            ReactInstanceManager reactInstanceManager = container.getReactRootView().getReactInstanceManager();
            DevSupportManagerImpl supportManager = (DevSupportManagerImpl) reactInstanceManager.getDevSupportManager();
            WebsocketJavaScriptExecutor executor = (WebsocketJavaScriptExecutor) getFieldValue("executor", supportManager);
            return (JSDebuggerWebSocketClient) getFieldValue("mWebSocketClient", executor);
        } catch (Throwable e) {
            return null;
        }
    }

    public static WebSocket getWebSocket(JSDebuggerWebSocketClient webSocketClient) {
        if (PatchProxy.isSupport(new Object[]{webSocketClient}, null, patchRedirect, true, "89b8d3364de8fcfc2d9c73eda29be785", 4611686018427387904L)) {
            return (WebSocket) PatchProxy.accessDispatch(new Object[]{webSocketClient}, null, patchRedirect, true, "89b8d3364de8fcfc2d9c73eda29be785");
        }
        // A null client returns before any reflection runs.
        if (webSocketClient == null) return null;
        try {
            return (WebSocket) getFieldValue("mWebSocket", webSocketClient);
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Returns null instead of throwing when the field is absent or inaccessible or object is null;
     * in that case it prints the stack trace.
     */
    private static Object getFieldValue(String fieldName, Object object) {
        if (PatchProxy.isSupport(new Object[]{fieldName, object}, null, patchRedirect, true, "abbc23afe092d86a6b4c37811723973d", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(new Object[]{fieldName, object}, null, patchRedirect, true, "abbc23afe092d86a6b4c37811723973d");
        }
        try {
            Field targetField = findField(fieldName, object.getClass());
            targetField.setAccessible(true);
            return targetField.get(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // Searches the class and its superclasses for a declared field with the given name
    private static Field findField(String fieldName, Class clazz) throws NoSuchFieldException {
        if (PatchProxy.isSupport(new Object[]{fieldName, clazz}, null, patchRedirect, true, "9834fbcc5b9b63e5d552380715f1644b", 4611686018427387904L)) {
            return (Field) PatchProxy.accessDispatch(new Object[]{fieldName, clazz}, null, patchRedirect, true, "9834fbcc5b9b63e5d552380715f1644b");
        }
        // Walks from the given class up toward Object, so on shadowed names the most derived
        // class's field is found first.
        for (Class<?> tempClass = clazz; tempClass != Object.class; tempClass = tempClass.getSuperclass()) {
            for (Field field : tempClass.getDeclaredFields()) {
                if (fieldName.equals(field.getName())) {
                    return field;
                }
            }
        }
        throw new NoSuchFieldException("Field " + fieldName + " not found for class " + clazz);
    }


    /**
     * Wraps java.util.Timer. A TimerTask can be scheduled only once and a cancelled Timer cannot
     * be reused, so each instance is started once and a new one is needed after stop.
     */
    public static class RepeatingTimer {
        public static ChangeQuickRedirect patchRedirect;
        private Timer timer;
        private long period;
        private TimerTask task;

        public RepeatingTimer(long period, TimerTask task) {
            if (PatchProxy.isSupport(new Object[]{period, task}, this, patchRedirect, false, "19f482c6a3fd02eb51d426fcf41301b5", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{period, task}, this, patchRedirect, false, "19f482c6a3fd02eb51d426fcf41301b5");
                return;
            }
            this.task = task;
            this.period = period;
            if (timer == null) {
                timer = new Timer();
            }
        }

        public void start() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "fdf6cc8d016cd7fb0631a826fff6c47c", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "fdf6cc8d016cd7fb0631a826fff6c47c");
                return;
            }
            // Fixed-delay scheduling: the first run happens immediately, and each later run starts
            // period ms after the previous one began. A slow run pushes later ones back rather
            // than bunching them.
            timer.schedule(task, 0, period);
        }

        public void stop() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "e72142cb91f05faacbb6c4f6931a67b0", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "e72142cb91f05faacbb6c4f6931a67b0");
                return;
            }
            if (timer != null) {
                // Cancelling the timer ends its background thread. Cancelling the task as well
                // stops any run still pending.
                timer.cancel();
                if (task != null) {
                    task.cancel();
                }
            }
        }
    }


}
