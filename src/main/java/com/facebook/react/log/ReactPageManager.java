/*
 * Keeps a most-recent-first stack of pages, each entry counting JS and native nodes created. A
 * lazily created single instance owns the stack; pageEnter brings a page's entry to the front and
 * pageExit drops it, both holding the instance lock. The increment methods add to the front entry,
 * so counts go to the page entered most recently and not yet exited.
 */
package com.facebook.react.log;

import java.util.Iterator;
import java.util.LinkedList;

@Deprecated
public final class ReactPageManager {

    /**
     * Volatile so the double-checked locking below sees a fully constructed instance.
     */
    private static volatile ReactPageManager sInstance = null;

    public static ReactPageManager sharedInstance() {
        if (sInstance == null) {
            synchronized (ReactPageManager.class) {
                // Rechecked under the class lock so two threads that both saw null create only one
                // instance.
                if (sInstance == null) {
                    sInstance = new ReactPageManager();
                }
            }
        }
        return sInstance;
    }

    public static class ReactPageEntry {

        private b mPage;
        private volatile int mJSNodeCreatedCount;
        private volatile int mNativeNodeCreatedCount;

        public b getPage() {
            return mPage;
        }

        public void setPage(b page) {
            mPage = page;
        }

        public int getJSNodeCreatedCount() {
            return mJSNodeCreatedCount;
        }

        public void setJSNodeCreatedCount(int jsNodeCreatedCount) {
            mJSNodeCreatedCount = jsNodeCreatedCount;
        }

        public int getNativeNodeCreatedCount() {
            return mNativeNodeCreatedCount;
        }

        public void setNativeNodeCreatedCount(int nativeNodeCreatedCount) {
            mNativeNodeCreatedCount = nativeNodeCreatedCount;
        }

        public void incJSNodeCreatedCount() {
            mJSNodeCreatedCount++;
        }

        public void incNativeNodeCreatedCount() {
            mNativeNodeCreatedCount++;
        }
    }

    /**
     * The front is the current page; pageEnter never adds a second entry for a page already
     * present, matched by reference.
     */
    private LinkedList<ReactPageEntry> mPageStack = new LinkedList<ReactPageEntry>();

    private ReactPageManager() {

    }

    // Moves the page's entry (existing or new) to the top of the stack.
    public synchronized void pageEnter(b page) {
        if (page == null) {
            return;
        }

        ReactPageEntry entry = mPageStack.peekFirst();
        // Page already on top: nothing moves and its counts carry on.
        if (entry != null && entry.getPage() == page) {
            return;
        }

        entry = null;
        Iterator<ReactPageEntry> iterator = mPageStack.iterator();
        while (iterator.hasNext()) {
            ReactPageEntry e = iterator.next();
            if (e != null && e.getPage() == page) {
                entry = e;
                // Reusing the removed entry keeps its counts: with [B, A] and A at 3 JS nodes,
                // entering A gives [A with 3, B].
                iterator.remove();
                break;
            }
        }

        if (entry == null) {
            // A page not found gets a fresh entry with both counts at zero.
            entry = new ReactPageEntry();
            entry.setPage(page);
        }

        mPageStack.addFirst(entry);
    }

    public synchronized void pageExit(b page) {
        if (page == null || mPageStack.isEmpty()) {
            return;
        }

        Iterator<ReactPageEntry> iterator = mPageStack.iterator();
        while (iterator.hasNext()) {
            ReactPageEntry e = iterator.next();
            if (e != null && e.getPage() == page) {
                // Its counts are dropped with it, so entering that page again starts from zero;
                // exiting a page not on top leaves the top unchanged.
                iterator.remove();
                break;
            }
        }
    }

    @Deprecated
    public void incJSNodeCreatedCount() {
        if (mPageStack.isEmpty()) {
            return;
        }

        ReactPageEntry entry = mPageStack.peekFirst();
        if (entry != null) {
            entry.incJSNodeCreatedCount();
        }
    }

    @Deprecated
    public void incNativeNodeCreatedCount() {
        if (mPageStack.isEmpty()) {
            return;
        }

        ReactPageEntry entry = mPageStack.peekFirst();
        if (entry != null) {
            entry.incNativeNodeCreatedCount();
        }
    }

    public LinkedList<ReactPageEntry> getReactPageStack() {
        return mPageStack;
    }
}
