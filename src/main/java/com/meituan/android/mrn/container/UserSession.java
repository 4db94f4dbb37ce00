package com.meituan.android.mrn.container;

import com.meituan.android.mrn.engine.EngineInstance;

/**
 * A page's session with its engine: the page (container), the engine it runs on and its place
 * among the engine's pages.
 */
public class UserSession {

    private final MRNContainer container;
    private final EngineInstance engine;
    private final int pageId;

    public UserSession(MRNContainer container, EngineInstance engine, int pageId) {
        this.container = container;
        this.engine = engine;
        this.pageId = pageId;
    }

    public MRNContainer getContainer() {
        return container;
    }

    public EngineInstance getEngine() {
        return engine;
    }

    public int getPageId() {
        return pageId;
    }

    public String getBundleName() {
        return container == null ? null : container.getBundleName();
    }

    public String getMainComponentName() {
        return container == null ? null : container.getModuleName();
    }
}
