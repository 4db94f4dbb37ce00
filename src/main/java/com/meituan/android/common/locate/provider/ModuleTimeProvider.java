/*
 * Relays elapsed-time measurements, each labelled by one of the TYPE strings, to registered
 * listeners. Code that times a step calls notifyResult on the shared instance, and each listener
 * currently added receives the type and interval in registration order.
 */
package com.meituan.android.common.locate.provider;

import java.util.ArrayList;
import java.util.List;

public class ModuleTimeProvider {
    public static final String TYPE_NETWORK_TIME = "type_network_time";
    public static final String TYPE_DB_INIT_TIME= "type_db_init_time";
    public static final String TYPE_JSON_PARSE_TIME= "type_json_parse_time";
    public static final String TYPE_COMPOSE_JOSN_HOLDER_TIME = "type_compose_json_holder_time";
    public static final String TYPE_SEARCH_DB="type_search_db_time";
    public static final String TYPE_SAVE_DB="type_save_db_time";
    private static ModuleTimeProvider sInstance;
    /**
     * Plain ArrayList with no locking; duplicates are allowed, so a listener added twice is
     * notified twice.
     */
    private List<OnModuleTimeIntervalGotListener> listeners;

    public interface OnModuleTimeIntervalGotListener {
        void onTimeIntervalGot(String type, long timeInterval);

    }

    public ModuleTimeProvider(){
        listeners = new ArrayList<>();
    }
    public synchronized static ModuleTimeProvider getInstance(){
        if(sInstance == null){
            sInstance = new ModuleTimeProvider();
        }
        return sInstance;
    }

    public void addListener(OnModuleTimeIntervalGotListener listener){
        if(listeners == null){
            return;
        }
        listeners.add(listener);
    }


    public void removeListener(OnModuleTimeIntervalGotListener listener){
        if(listeners == null || listeners.size() == 0){
            return;
        }
        // Removes only the first matching entry.
        listeners.remove(listener);
    }

    public void removeAllListeners(){
        if(listeners == null || listeners.size() == 0){
            return;
        }
        listeners.clear();
    }

    public void notifyResult(String type, long interval){
        if(listeners == null || listeners.size() == 0){
            return;
        }
        // A listener that adds or removes listeners during this loop makes the iterator throw
        // ConcurrentModificationException.
        for(OnModuleTimeIntervalGotListener listener : listeners){
            listener.onTimeIntervalGot(type, interval);
        }
    }

}
