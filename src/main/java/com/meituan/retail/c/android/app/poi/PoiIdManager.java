/*
 * Chooses and runs a chain of POI lookup tasks for one request, then passes each location event on
 * to an optional listener after acting on some event types itself. startTasks picks tasks by the
 * request's service type, links each task to the one after it, and hands the request's event to
 * the first. The running flag refuses a second start until onAllTasksCompleted or cancel clears
 * it. lifecycleSubject gets RESUME on each start and DESTROY on cancel or destroy, and
 * bindUntilEvent builds on that subject. The nested Builder supplies the listener and jump
 * handler.
 */
package com.meituan.retail.c.android.app.poi;

import com.meituan.retail.android.utils.Logger;
import com.meituan.retail.c.android.city.CityManager;
import com.meituan.retail.c.android.app.poi.request.PoiRequest;
import com.meituan.retail.c.android.app.poi.task.ApiPoiTask;
import com.meituan.retail.c.android.app.poi.task.CachePoiTask;
import com.meituan.retail.c.android.app.poi.task.FallbackPoiTask;
import com.meituan.retail.c.android.app.poi.task.GpsPoiTask;
import com.meituan.retail.c.android.app.poi.task.PoiLocationEvent;
import com.meituan.retail.c.android.app.poi.task.PoiTask;
import com.meituan.retail.c.android.app.poi.jump.PoiSelection;
import com.meituan.retail.c.android.app.poi.result.PoiResult2;
import com.trello.rxlifecycle.ActivityEvent;
import com.trello.rxlifecycle.RxLifecycle;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class PoiIdManager implements PoiLocationListener, PoiTask {
    public static final int SERVICE_TYPE_1 = 1;
    public static final int SERVICE_TYPE_2 = 2;
    public static final int SERVICE_TYPE_3 = 3;
    public static final int SERVICE_TYPE_4 = 4;
    public static final int SERVICE_TYPE_5 = 5;
    public static final int SERVICE_TYPE_6 = 6;
    public static final String TAG = "PoiIdManager";
    /**
     * Shared with the tasks, which each receive this manager in their constructor, so lifecycle
     * events emitted here reach everything bound through bindUntilEvent.
     */
    public rx.subjects.b_2<ActivityEvent> lifecycleSubject = rx.subjects.b_2.I();
    /**
     * Ordered chain for the current run; it is rebuilt on every accepted start and emptied by
     * cancel and destroy.
     */
    private List<PoiTask> tasks = new LinkedList<>();

    private PoiTask builder;
    /**
     * Set true only once a chain has actually been started, so a request with an unknown service
     * type leaves it false.
     */
    private boolean running = false;

    //查询完成后的监听~~
    private PoiLocationListener listener;
    private PoiSelection jumpHandler;

    public PoiIdManager() {
    }

    /**
     * Takes the listener and jump handler from the builder; the no-argument constructor leaves
     * both null, so results are then only routed internally.
     */
    public PoiIdManager(Builder builder) {
        this.listener = builder.getListener();
        this.jumpHandler = builder.jumpHandler;
    }

    @Override
    public void handleEvent(Object event) {
        // Any event that is not a PoiRequest throws ClassCastException here.
        PoiRequest request = (PoiRequest) event;
        startTasks(request);
    }

    @Override
    public void onTaskFinished(PoiTask task) {
        //do nothing
    }

    public void startTasks(PoiRequest request) {
        // Duplicate requests while a chain is live are dropped, not queued.
        if (isRunning()) {
            Logger.info(TAG, "refused to execute， because the task has been executed!");
            return;
        }

        Logger.info(TAG, "is running ServiceType = " + request.getServiceType());

        tasks.clear();
        // Emitted before the tasks are built, so their bindings start from a resumed lifecycle.
        lifecycleSubject.onNext(ActivityEvent.RESUME);
        // An unmatched service type falls through with no tasks, so nothing runs and running stays
        // false. For type 6 the chain is GPS, API, then fallback.
        switch (request.getServiceType()) {
            case SERVICE_TYPE_1:
                tasks.add(new GpsPoiTask(this, this));
                break;
            case SERVICE_TYPE_2:
                tasks.add(new ApiPoiTask(this, this));
                break;
            case SERVICE_TYPE_3:
                tasks.add(new GpsPoiTask(this, this));
                tasks.add(new ApiPoiTask(this, this));
                break;
            case SERVICE_TYPE_4:
                tasks.add(new CachePoiTask(this, this));
                break;
            case SERVICE_TYPE_5:
                tasks.add(new GpsPoiTask(this, this));
                tasks.add(new ApiPoiTask(this, this));
                tasks.add(new CachePoiTask(this, this));
                break;
            case SERVICE_TYPE_6:
                tasks.add(new GpsPoiTask(this, this));
                tasks.add(new ApiPoiTask(this, this));
                tasks.add(new FallbackPoiTask(this, this));
                break;
        }

        //start first task
        if (tasks.size() != 0) {
            // Stops one short of the end so each task is handed its successor. With three tasks,
            // task 0 gets task 1 and task 1 gets task 2, and the last task gets nothing.
            for (int index = 0, len = tasks.size(); index < len - 1; index++) {
                final PoiTask poiTask = tasks.get(index);
                poiTask.onTaskFinished(tasks.get(index + 1));
            }
            // Only the head task is started directly; the rest are reached through the links set
            // above.
            tasks.get(0).handleEvent(request.getEvent());
            running = true;
        }
    }

    @Override
    public void onAllTasksCompleted(Object result) {
        running = false;
        Logger.info(TAG, "all the tasks have been completed~");
    }

    @Override
    public void cancel() {
        // DESTROY is sent before the tasks are torn down.
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        // The iterator removes each task while iterating, so the list is empty afterwards without
        // a ConcurrentModificationException.
        for (Iterator<PoiTask> iterator = tasks.iterator(); iterator.hasNext(); ) {
            PoiTask task = iterator.next();
            task.cancel();
            task.destroy();
            iterator.remove();
        }
        running = false;
        Logger.info(TAG, "onCancel");

    }

    public boolean isRunning() {
        return running;
    }

    /**
     * 生命周期控制~
     */
    public <T> rx.c_2.d_2<? super T, ? extends T> bindUntilEvent(ActivityEvent event) {
        // Ties a stream to lifecycleSubject and the given event.
        return RxLifecycle.a(lifecycleSubject, event);
    }

    @Override
    public void destroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        for (PoiTask task : tasks) {
            task.destroy();
        }
        tasks.clear();
        // After destroy, later results are still routed by routeResult but no longer forwarded.
        listener = null;
        Logger.info(TAG, "onDestroy");
    }

    @Override
    public void dispatchResult(PoiLocationEvent event) {
        // Internal handling runs before the listener sees the event, so a type 2 location is
        // already saved when the listener is called.
        routeResult(event);
        if (listener != null)
            listener.dispatchResult(event);
    }

    private void routeResult(PoiLocationEvent event) {
        // Events without extras are skipped here but still reach the listener.
        if (event == null || event.getExtras() == null)
            return;
        // Only types 2 and 4 trigger work; 1, 3 and any other value do nothing.
        switch (event.type) {
            case 1:
            case 3:
                break;
            case 2:
                cacheLocation(event);
                break;
            case 4:
                onEmptyResult(event);
                break;
        }
    }

    private void cacheLocation(PoiLocationEvent event) {
        if (event.getExtras() == null || event.getExtras().get("DATA_LOCATION") == null)
            return;
        // The DATA_LOCATION extra must be a PoiResult2, or this cast throws.
        PoiResult2 poiResult = (PoiResult2) event.getExtras().get("DATA_LOCATION");
        CityManager.getInstance().saveLocation(poiResult.getLocation());
    }

    private void onEmptyResult(PoiLocationEvent event) {
    }

    public PoiSelection getJumpHandler() {
        return jumpHandler;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ServiceType {
    }

    public static class Builder {
        private PoiLocationListener listener;
        private PoiSelection jumpHandler;

        public Builder() {
        }

        public PoiLocationListener getListener() {
            return listener;
        }

        public Builder setListener(PoiLocationListener listener) {
            this.listener = listener;
            return this;
        }

        public PoiSelection getJumpHandler() {
            return jumpHandler;
        }

        public Builder setJumpHandler(PoiSelection jumpHandler) {
            this.jumpHandler = jumpHandler;
            return this;
        }

        public PoiIdManager build() {
            return new PoiIdManager(this);
        }
    }
}
