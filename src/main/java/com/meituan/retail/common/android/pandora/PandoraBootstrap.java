package com.meituan.retail.common.android.pandora;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Collects the application's creators into four stages and runs them:
 * eager (in Application.onCreate, main thread), deferred (main thread, when the remaining stages
 * start), final (posted to the main looper after the deferred stage) and async (one background
 * thread). {@link #getStrategy()} 0 runs every stage in onCreate; any other value holds the last
 * three back until {@link PandoraApplication#initialize()}.
 */
public abstract class PandoraBootstrap<T extends PandoraApplication> {

    public static final int STRATEGY_IMMEDIATE = 0;

    public static final String EAGER = "eager";
    public static final String DEFERRED = "deferred";
    public static final String FINAL = "final";
    public static final String ASYNC = "async";

    private final T application;
    private final List<AbsCreator> eagerCreators = new ArrayList<>();
    private final List<AbsCreator> deferredCreators = new ArrayList<>();
    private final List<AbsCreator> finalCreators = new ArrayList<>();
    private final List<AbsCreator> asyncCreators = new ArrayList<>();
    private final List<String> finished = Collections.synchronizedList(new ArrayList<String>());
    private CreatorLogListener logListener;
    private boolean started;
    private boolean remainingStarted;
    private ExecutorService asyncExecutor;

    public PandoraBootstrap(T application) {
        this.application = application;
    }

    /**
     * Adds the creators to the stages (addEagerCreator, addDeferredCreator, ...).
     */
    public abstract void onInitialize();

    public int getStrategy() {
        return STRATEGY_IMMEDIATE;
    }

    public T getApplication() {
        return application;
    }

    public void addEagerCreator(AbsCreator creator) {
        add(eagerCreators, creator);
    }

    public void addDeferredCreator(AbsCreator creator) {
        add(deferredCreators, creator);
    }

    public void addFinalCreator(AbsCreator creator) {
        add(finalCreators, creator);
    }

    public void addAsyncCreator(AbsCreator creator) {
        add(asyncCreators, creator);
    }

    private static void add(List<AbsCreator> stage, AbsCreator creator) {
        if (creator != null) {
            stage.add(creator);
        }
    }

    void setLogListener(CreatorLogListener listener) {
        this.logListener = listener;
    }

    /**
     * Collects the creators (once) and runs the eager stage.
     */
    void start() {
        if (started) {
            return;
        }
        started = true;
        onInitialize();
        runStage(EAGER, eagerCreators);
    }

    void runRemainingStages() {
        if (!started || remainingStarted) {
            return;
        }
        remainingStarted = true;
        runStage(DEFERRED, deferredCreators);
        if (!finalCreators.isEmpty()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    runStage(FINAL, finalCreators);
                }
            });
        }
        if (!asyncCreators.isEmpty()) {
            asyncExecutor = Executors.newSingleThreadExecutor();
            asyncExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    runStage(ASYNC, asyncCreators);
                }
            });
            asyncExecutor.shutdown();
        }
    }

    /**
     * A creator that throws is logged and the stage goes on with the next one.
     */
    private void runStage(String stage, List<AbsCreator> creators) {
        for (AbsCreator creator : new ArrayList<>(creators)) {
            long begin = SystemClock.elapsedRealtime();
            String result = "ok";
            try {
                creator.attach(application);
                creator.create(application);
            } catch (Throwable t) {
                result = "failed: " + t;
            }
            finished.add(stage + ":" + creator.getName4());
            log("pandora " + stage + " " + creator.getName4() + " " + result + " "
                    + (SystemClock.elapsedRealtime() - begin) + "ms");
        }
    }

    private void log(String msg) {
        CreatorLogListener listener = logListener;
        if (listener != null) {
            listener.log(msg);
        }
    }

    /**
     * "stage:name" of every creator run so far, in the order they finished.
     */
    public List<String> getFinishedCreators() {
        synchronized (finished) {
            return new ArrayList<>(finished);
        }
    }

    /**
     * The creators added to one stage (EAGER, DEFERRED, FINAL or ASYNC).
     */
    public List<AbsCreator> getCreators(String stage) {
        if (EAGER.equals(stage)) {
            return Collections.unmodifiableList(eagerCreators);
        } else if (DEFERRED.equals(stage)) {
            return Collections.unmodifiableList(deferredCreators);
        } else if (FINAL.equals(stage)) {
            return Collections.unmodifiableList(finalCreators);
        } else if (ASYNC.equals(stage)) {
            return Collections.unmodifiableList(asyncCreators);
        }
        return Collections.emptyList();
    }

    /**
     * Waits for the async stage to finish (it runs on its own thread).
     */
    public boolean awaitAsync(long timeoutMillis) throws InterruptedException {
        ExecutorService executor = asyncExecutor;
        return executor == null
                || executor.awaitTermination(timeoutMillis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }
}
