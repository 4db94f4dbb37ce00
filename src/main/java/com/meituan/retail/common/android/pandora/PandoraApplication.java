package com.meituan.retail.common.android.pandora;

import android.app.Application;

/**
 * Application base that runs a {@link PandoraBootstrap}: onCreate collects the creators and runs
 * the eager stage; the deferred, final and async stages run at once as well unless the bootstrap's
 * strategy asks to wait, in which case they run when {@link #initialize()} is called.
 */
public abstract class PandoraApplication extends Application {

    private PandoraBootstrap bootstrap;

    public abstract PandoraBootstrap createBootstrap();

    public CreatorLogListener createLogListener() {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        bootstrap = createBootstrap();
        if (bootstrap == null) {
            return;
        }
        bootstrap.setLogListener(createLogListener());
        bootstrap.start();
        if (bootstrap.getStrategy() == PandoraBootstrap.STRATEGY_IMMEDIATE) {
            bootstrap.runRemainingStages();
        }
    }

    /**
     * Runs the stages that the bootstrap held back (deferred now, final next on the main looper,
     * async on the bootstrap's thread). Later calls do nothing.
     */
    public void initialize() {
        if (bootstrap != null) {
            bootstrap.runRemainingStages();
        }
    }

    public PandoraBootstrap getBootstrap() {
        return bootstrap;
    }
}
