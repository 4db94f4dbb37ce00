/*
 * Implements a publish/subscribe bus between JavaScript bundles and native code. JavaScript
 * subscribes per action name through the bridge methods, and SubscriptionManager records, for each
 * React context, which actions it listens to, with a reference count. Native code instead
 * registers Listener objects with the Dispatcher singleton. A publish from either side reaches the
 * static publish, which emits a device event to every context subscribed to that action and then
 * calls every native listener. Publishes from JavaScript are copied and posted to the main thread
 * before delivery, and a context's subscriptions are dropped when its instance is destroyed.
 */
package com.meituan.retail.common.mrn.module;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class RETMessenger extends ReactContextBaseJavaModule {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Main-thread handler that the bridge publish uses to defer delivery; it stays null if the
     * constructor is patched.
     */
    private Handler mHandler;

    @Override // com.facebook.react.bridge.NativeModule
    @Nonnull
    public String getName() {
        return "RETMessenger";
    }

    public RETMessenger(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
        // When PatchProxy reports a patch, the call goes through accessDispatch and the handler is
        // not created here.
        if (PatchProxy.isSupport(new Object[]{reactContext}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{reactContext}, this, changeQuickRedirect, false, "");
        } else {
            this.mHandler = new Handler(Looper.getMainLooper());
        }
    }

    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();
        // A destroyed instance can no longer unsubscribe, so its subscriptions go with it.
        SubscriptionManager manager = SubscriptionManager.getInstance();
        // Locks on the manager itself, the same monitor its synchronized methods use, so this
        // removal cannot interleave with a subscribe, unsubscribe or emit.
        synchronized (manager) {
            manager.listenersByContext.remove(getReactApplicationContext());
        }
    }

    @ReactMethod
    public void subscribe(String actionName, Promise promise) {
        if (PatchProxy.isSupport(new Object[]{actionName, promise}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{actionName, promise}, this, changeQuickRedirect, false, "");
            return;
        }
        ReactContext context = getReactApplicationContext();
        // Both checks reject the promise before the manager is touched; otherwise the promise
        // resolves with the result of subscribe2, which is true on every unpatched path.
        if (TextUtils.isEmpty(actionName)) {
            Throwable ex = new Throwable("Action can not be empty.");
            promise.reject(ex);
        } else if (context == null) {
            Throwable ex2 = new Throwable("Context is null.");
            promise.reject(ex2);
        } else {
            Boolean ok = Boolean.valueOf(SubscriptionManager.getInstance().subscribe2(context, actionName));
            promise.resolve(ok);
        }
    }

    @ReactMethod
    public void unsubscribe(String actionName, Promise promise) {
        if (PatchProxy.isSupport(new Object[]{actionName, promise}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{actionName, promise}, this, changeQuickRedirect, false, "");
            return;
        }
        ReactContext context = getReactApplicationContext();
        if (TextUtils.isEmpty(actionName)) {
            Throwable ex = new Throwable("Action can not be empty.");
            promise.reject(ex);
        } else if (context == null) {
            Throwable ex2 = new Throwable("Context is null.");
            promise.reject(ex2);
        } else {
            // Resolves false when this context holds no subscription to the action, for example a
            // second unsubscribe after a single subscribe.
            Boolean ok = Boolean.valueOf(SubscriptionManager.getInstance().unsubscribe2(context, actionName));
            promise.resolve(ok);
        }
    }

    @ReactMethod
    public void publish(String actionName, ReadableMap data, Promise promise) {
        if (PatchProxy.isSupport(new Object[]{actionName, data, promise}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{actionName, data, promise}, this, changeQuickRedirect, false, "");
        } else if (TextUtils.isEmpty(actionName)) {
            Throwable ex = new Throwable("Action can not be empty.");
            promise.reject(ex);
        } else {
            // The incoming map is merged into a fresh WritableMap so the posted task holds its own
            // copy; a null map becomes an empty one rather than an error.
            WritableMap leakData = Arguments.createMap();
            if (data != null) {
                leakData.merge(data);
            }
            // Delivery runs later on the main thread, so the promise resolves true as soon as the
            // work is queued, not after listeners run, and a throwing listener cannot reject it.
            this.mHandler.post(() -> publish(actionName, leakData));
            promise.resolve(Boolean.TRUE);
        }
    }

    /**
     * Native registration goes to the Dispatcher, not SubscriptionManager, so a native listener
     * receives every action name and must filter on actionName itself.
     */
    public static void subscribe(Listener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{listener}, null, changeQuickRedirect, true, "");
        } else {
            Dispatcher.getInstance().addListener(listener);
        }
    }

    /**
     * Removing a listener that was never added, or null, has no effect.
     */
    public static void unsubscribe(Listener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{listener}, null, changeQuickRedirect, true, "");
        } else {
            Dispatcher.getInstance().removeListener(listener);
        }
    }

    /**
     * This is the shared delivery path for JavaScript and native publishers. It runs on the
     * caller's thread, so direct native calls skip the main-thread posting. An empty action name
     * is dropped silently, and JavaScript subscribers get the event before native listeners.
     */
    public static void publish(String actionName, WritableMap data) {
        if (PatchProxy.isSupport(new Object[]{actionName, data}, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{actionName, data}, null, changeQuickRedirect, true, "");
        } else if (!TextUtils.isEmpty(actionName)) {
            SubscriptionManager.getInstance().emit2(actionName, data);
            Dispatcher.getInstance().dispatch(actionName, data);
        }
    }

    /**
     * Holds native listeners in registration order, without nulls or duplicates, and calls each of
     * them for every published action.
     */
    public static class Dispatcher {
        public static ChangeQuickRedirect changeQuickRedirect;
        private List<Listener> listeners;

        public static class Holder {
            /**
             * The holder class is initialized on first use, and Java class initialization makes
             * this construction happen once, even across threads.
             */
            private static Dispatcher instance = new Dispatcher();

            public static Dispatcher getInstance() {
                return instance;
            }
        }

        private Dispatcher() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            } else {
                this.listeners = new ArrayList();
            }
        }

        public static Dispatcher getInstance() {
            if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "", 4611686018427387904L)) {
                return (Dispatcher) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "");
            }
            return Holder.getInstance();
        }

        public synchronized void addListener(Listener listener) {
            if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, "");
            } else if (listener != null && !this.listeners.contains(listener)) {
                this.listeners.add(listener);
            }
        }

        public synchronized void removeListener(Listener listener) {
            if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, "");
            } else if (listener != null) {
                this.listeners.remove(listener);
            }
        }

        public void dispatch(String actionName, WritableMap data) {
            if (PatchProxy.isSupport(new Object[]{actionName, data}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{actionName, data}, this, changeQuickRedirect, false, "");
                return;
            }
            // The snapshot is taken under the lock and the callbacks run outside it. A listener
            // may therefore add or remove listeners inside onEvent without a
            // concurrent-modification error, and the change applies from the next dispatch. Every
            // listener receives the same data object.
            List<Listener> copyListeners = null;
            synchronized (this) {
                copyListeners = new ArrayList<>(this.listeners);
            }
            for (Listener listener : copyListeners) {
                listener.onEvent(actionName, data);
            }
        }
    }

    /**
     * One action name subscribed by one context; create starts the count at 1 to match the first
     * subscribe.
     */
    public static class ActionEntry {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String actionName;
        // Number of subscriptions to this action within one context
        private int refCount;

        public static ActionEntry create(String actionName) {
            if (PatchProxy.isSupport(new Object[]{actionName}, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
                return (ActionEntry) PatchProxy.accessDispatch(new Object[]{actionName}, null, changeQuickRedirect, true, "");
            }
            ActionEntry actionEntry = new ActionEntry();
            actionEntry.actionName = actionName;
            actionEntry.refCount = 1;
            return actionEntry;
        }
    }

    /**
     * Maps each React context to its subscribed actions. Each list holds at most one entry per
     * action name, because subscribe2 raises the count of an existing entry instead of adding
     * another. All access goes through methods synchronized on this instance or through blocks
     * that lock it.
     */
    public static class SubscriptionManager {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The LinkedHashMap keeps contexts in first-subscription order, which is the order emit2
         * delivers in. A context keeps its key only while its list is non-empty.
         */
        private Map<ReactContext, List<ActionEntry>> listenersByContext;

        public static class Holder {
            private static SubscriptionManager instance = new SubscriptionManager();

            public static SubscriptionManager getInstance() {
                return instance;
            }
        }

        private SubscriptionManager() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            } else {
                this.listenersByContext = new LinkedHashMap();
            }
        }

        public static SubscriptionManager getInstance() {
            if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "", 4611686018427387904L)) {
                return (SubscriptionManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "");
            }
            return Holder.getInstance();
        }

        /**
         * Example: subscribing to the same action twice from one context leaves one entry with
         * refCount 2, while subscribing to a different action adds a second entry to that
         * context's list.
         */
        public synchronized boolean subscribe2(ReactContext context, String actionName) {
            if (PatchProxy.isSupport(new Object[]{context, actionName}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, actionName}, this, changeQuickRedirect, false, "")).booleanValue();
            } else if (this.listenersByContext.containsKey(context)) {
                List<ActionEntry> actionList = this.listenersByContext.get(context);
                ActionEntry actionEntry = findEntry(actionList, actionName);
                if (actionEntry == null) {
                    actionList.add(ActionEntry.create(actionName));
                } else {
                    actionEntry.refCount++;
                }
                return true;
            } else {
                ActionEntry newEntry = ActionEntry.create(actionName);
                List<ActionEntry> actionList2 = new ArrayList<>();
                actionList2.add(newEntry);
                this.listenersByContext.put(context, actionList2);
                return true;
            }
        }

        /**
         * Only the first entry with a matching name is changed, and by the one-entry-per-name rule
         * it is the only one. Example: refCount 2 drops to 1 and the entry stays; the next call
         * takes it to 0 and removes it. If the list is then empty, the context key goes too, so a
         * further call returns false.
         */
        public synchronized boolean unsubscribe2(ReactContext context, String actionName) {
            if (PatchProxy.isSupport(new Object[]{context, actionName}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, actionName}, this, changeQuickRedirect, false, "")).booleanValue();
            } else if (this.listenersByContext.containsKey(context)) {
                List<ActionEntry> actionList = this.listenersByContext.get(context);
                boolean isSuccess = false;
                Iterator<ActionEntry> iterator = actionList.iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    ActionEntry entry = iterator.next();
                    if (entry.actionName.equals(actionName)) {
                        isSuccess = true;
                        entry.refCount--;
                        if (entry.refCount == 0) {
                            iterator.remove();
                        }
                        break;
                    }
                }
                // This runs even when nothing matched, which keeps empty lists out of the map.
                if (actionList.isEmpty()) {
                    this.listenersByContext.remove(context);
                }
                return isSuccess;
            } else {
                return false;
            }
        }

        /**
         * Each context gets at most one event per publish, whatever its refCount, because its list
         * holds one entry per name. Conversion runs once per matching context, so each context
         * receives its own freshly built map rather than the shared data object. Emitting while
         * holding the lock makes a concurrent subscribe wait until every context has been sent the
         * event.
         */
        public synchronized void emit2(String actionName, WritableMap data) {
            if (PatchProxy.isSupport(new Object[]{actionName, data}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{actionName, data}, this, changeQuickRedirect, false, "");
                return;
            }
            for (ReactContext context : this.listenersByContext.keySet()) {
                List<ActionEntry> actionList = this.listenersByContext.get(context);
                for (ActionEntry entry : actionList) {
                    if (entry.actionName.equals(actionName)) {
                        WritableMap writableData = Converter2.toWritableMap(data);
                        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(actionName, writableData);
                    }
                }
            }
        }

        @Nullable
        private ActionEntry findEntry(@Nullable List<ActionEntry> list, String actionName) {
            if (PatchProxy.isSupport(new Object[]{list, actionName}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                return (ActionEntry) PatchProxy.accessDispatch(new Object[]{list, actionName}, this, changeQuickRedirect, false, "");
            } else if (list == null) {
                return null;
            } else {
                for (ActionEntry entry : list) {
                    if (entry.actionName.equals(actionName)) {
                        return entry;
                    }
                }
                return null;
            }
        }
    }

    /**
     * Deep-copies bridge maps by way of plain Java collections: maps become HashMaps, arrays
     * become Object arrays and numbers become Double, and the result is then rebuilt into a new
     * WritableMap.
     */
    public static class Converter2 {
        public static ChangeQuickRedirect changeQuickRedirect;

        public static WritableMap toWritableMap(ReadableMap map) {
            if (PatchProxy.isSupport(new Object[]{map}, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
                return (WritableMap) PatchProxy.accessDispatch(new Object[]{map}, null, changeQuickRedirect, true, "");
            }
            Map<String, Object> javaMap = toJavaMap(map);
            return toWritableMapFromMap(javaMap);
        }

        public static Map<String, Object> toJavaMap(ReadableMap map) {
            if (PatchProxy.isSupport(new Object[]{map}, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
                return (Map) PatchProxy.accessDispatch(new Object[]{map}, null, changeQuickRedirect, true, "");
            }
            // A HashMap does not keep key order, so the rebuilt map may list keys in a different
            // order from the input.
            Map<String, Object> result = new HashMap<>();
            ReadableMapKeySetIterator iterator = map.keySetIterator();
            while (iterator.hasNextKey()) {
                String key = iterator.nextKey();
                ReadableType type = map.getType(key);
                switch (type) {
                    case Null:
                        result.put(key, null);
                        break;
                    case Boolean:
                        result.put(key, Boolean.valueOf(map.getBoolean(key)));
                        break;
                    case Number:
                        // Every number is read as a double, so an integer 3 is stored as the
                        // Double 3.0.
                        result.put(key, Double.valueOf(map.getDouble(key)));
                        break;
                    case String:
                        result.put(key, map.getString(key));
                        break;
                    case Map:
                        // Nested maps and arrays are converted recursively, so depth is bounded
                        // only by the stack.
                        result.put(key, toJavaMap(map.getMap(key)));
                        break;
                    case Array:
                        result.put(key, toObjectArray(map.getArray(key)));
                        break;
                }
            }
            return result;
        }

        public static Object[] toObjectArray(ReadableArray array) {
            if (PatchProxy.isSupport(new Object[]{array}, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
                return (Object[]) PatchProxy.accessDispatch(new Object[]{array}, null, changeQuickRedirect, true, "");
            }
            // Mirrors toJavaMap element by element, keeping each value at its original index.
            Object[] result = new Object[array.size()];
            for (int i = 0; i < array.size(); i++) {
                ReadableType type = array.getType(i);
                switch (type) {
                    case Null:
                        result[i] = null;
                        break;
                    case Boolean:
                        result[i] = Boolean.valueOf(array.getBoolean(i));
                        break;
                    case Number:
                        result[i] = Double.valueOf(array.getDouble(i));
                        break;
                    case String:
                        result[i] = array.getString(i);
                        break;
                    case Map:
                        result[i] = toJavaMap(array.getMap(i));
                        break;
                    case Array:
                        result[i] = toObjectArray(array.getArray(i));
                        break;
                }
            }
            return result;
        }

        /**
         * Each entry is removed from the input after it is copied, and nested maps are emptied the
         * same way, so the map passed in is empty when this returns. A caller that still needs it
         * must pass a copy. Values of any other class are skipped without notice.
         */
        public static WritableMap toWritableMapFromMap(Map<String, Object> map) {
            if (PatchProxy.isSupport(new Object[]{map}, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
                return (WritableMap) PatchProxy.accessDispatch(new Object[]{map}, null, changeQuickRedirect, true, "");
            }
            WritableMap result = Arguments.createMap();
            Iterator<Map.Entry<String, Object>> iterator = map.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Object> item = iterator.next();
                Object value = item.getValue();
                if (value == null) {
                    result.putNull(item.getKey());
                } else if (value instanceof Boolean) {
                    result.putBoolean(item.getKey(), ((Boolean) value).booleanValue());
                } else if (value instanceof Double) {
                    result.putDouble(item.getKey(), ((Double) value).doubleValue());
                } else if (value instanceof Integer) {
                    result.putInt(item.getKey(), ((Integer) value).intValue());
                } else if (value instanceof String) {
                    result.putString(item.getKey(), (String) value);
                } else if (value instanceof Map) {
                    result.putMap(item.getKey(), toWritableMapFromMap((Map) value));
                } else if (value.getClass().isArray()) {
                    result.putArray(item.getKey(), toWritableArray((Object[]) value));
                }
                iterator.remove();
            }
            return result;
        }

        public static WritableArray toWritableArray(Object[] array) {
            if (PatchProxy.isSupport(new Object[]{array}, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
                return (WritableArray) PatchProxy.accessDispatch(new Object[]{array}, null, changeQuickRedirect, true, "");
            }
            // The checks are separate ifs, but the types are mutually exclusive, so each element
            // is pushed at most once. A null fails every instanceof test and the final non-null
            // check, so it yields a single pushNull.
            WritableArray result = Arguments.createArray();
            for (Object item : array) {
                if (item == null) {
                    result.pushNull();
                }
                if (item instanceof Boolean) {
                    result.pushBoolean(((Boolean) item).booleanValue());
                }
                if (item instanceof Double) {
                    result.pushDouble(((Double) item).doubleValue());
                }
                if (item instanceof Integer) {
                    result.pushInt(((Integer) item).intValue());
                }
                if (item instanceof String) {
                    result.pushString((String) item);
                }
                if (item instanceof Map) {
                    result.pushMap(toWritableMapFromMap((Map) item));
                }
                if (item != null && item.getClass().isArray()) {
                    result.pushArray(toWritableArray((Object[]) item));
                }
            }
            return result;
        }
    }

    /**
     * Native callback; onEvent runs on the thread that called the static publish, which is the
     * main thread for publishes from JavaScript.
     */
    public interface Listener {
        void onEvent(String actionName, WritableMap data);
    }
}
