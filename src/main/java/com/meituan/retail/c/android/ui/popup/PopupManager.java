/*
 * Holds pending popups in a priority queue and shows one at a time. A popup is shown when it
 * enters an empty queue, and after each successful removal the new head is shown. Every queue
 * access is synchronized on the single instance. When the next popup's show2 throws, remove and
 * removeByIdentity call themselves again to drop it and move on to the one after. A popup ends its
 * turn by calling remove or removeByIdentity, as PopupTask.dismiss does.
 */
package com.meituan.retail.c.android.ui.popup;

import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Iterator;
import java.util.PriorityQueue;

public class PopupManager {

    /**
     * When PatchProxy.isSupport accepts a call for this field, the call goes to
     * PatchProxy.accessDispatch and the method body is skipped; the same guard opens each method
     * here.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Ordered by Popup.compareTo, so peek returns the smallest priority; iterating the queue does
     * not follow that order.
     */
    private PriorityQueue<Popup> queue;

    /**
     * Private, so the only instance is the one InstanceHolder creates.
     */
    private PopupManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "5613c06cf40890a6225def1d7f9bb398", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "5613c06cf40890a6225def1d7f9bb398");
            return;
        }
        queue = new PriorityQueue<>();
    }

    public static PopupManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true,
                "83ff47ac1a8f39e46a86e46739fc8981", 4611686018427387904L)) {
            return (PopupManager) PatchProxy.accessDispatch(new Object[0], null,
                    changeQuickRedirect, true, "83ff47ac1a8f39e46a86e46739fc8981");
        }
        return InstanceHolder.getInstance();
    }

    public boolean contains(Popup task) {
        if (PatchProxy.isSupport(new Object[]{task}, this, changeQuickRedirect, false,
                "6462cec8b80aa159b11a34fb5d598024", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{task}, this,
                    changeQuickRedirect, false, "6462cec8b80aa159b11a34fb5d598024")).booleanValue();
        }
        synchronized (this) {
            // Membership is tested with equals; a null task is reported absent without touching
            // the queue.
            return task != null && queue.contains(task);
        }
    }

    public void enqueue(Popup task) {
        if (PatchProxy.isSupport(new Object[]{task}, this, changeQuickRedirect, false,
                "f853b53b56b30ba57859536e69d148cc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{task}, this, changeQuickRedirect,
                    false, "f853b53b56b30ba57859536e69d148cc");
            return;
        }
        if (task == null) {
            return;
        }
        synchronized (this) {
            Logger2.info("popup_manager", "PopupManager before add " + queue.toString());
            // Captured before add, so only a task entering an empty queue is shown here; a task
            // added behind others waits until a removal leaves it at the head, even if it sorts
            // ahead of the current head.
            boolean emptyBeforeAdd = queue.isEmpty();
            queue.add(task);
            if (emptyBeforeAdd) {
                try {
                    // show2 may call back into remove on this thread, as PopupTask does when it
                    // cannot launch; the monitor is reentrant, so that nested call goes through.
                    task.show2();
                } catch (Exception e) {
                    Logger2.error("popup_manager", "popupTask.popup exception", e);
                    // A task whose show throws is dropped so it does not hold the head, and the
                    // after-add log is skipped.
                    queue.remove(task);
                    return;
                }
            }
            Logger2.info("popup_manager", "PopupManager after add " + queue.toString());
        }
    }

    public void remove(Popup task) {
        if (PatchProxy.isSupport(new Object[]{task}, this, changeQuickRedirect, false,
                "9744f8b02bdabda867a9b25614ab64e2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{task}, this, changeQuickRedirect,
                    false, "9744f8b02bdabda867a9b25614ab64e2");
            return;
        }
        synchronized (this) {
            Logger2.info("popup_manager", "PopupManager remove by popupTask");
            Logger2.info("popup_manager", "PopupManager before remove " + queue.toString());
            // contains takes the same monitor again, which is allowed; a null or absent task
            // returns here, so removing the same task twice does not show the head a second time.
            if (!contains(task)) {
                return;
            }
            queue.remove(task);
            Logger2.info("popup_manager", "PopupManager after remove " + queue.toString());
            Popup nextTask = queue.peek();
            if (nextTask != null) {
                try {
                    nextTask.show2();
                } catch (Exception e) {
                    Logger2.error("popup_manager", "popupTask.popup exception", e);
                    // Each failing show removes one entry before recursing, so the recursion depth
                    // is bounded by the queue size.
                    remove(nextTask);
                }
            }
        }
    }

    public void removeByIdentity(int identity) {
        if (PatchProxy.isSupport(new Object[]{new Integer(identity)}, this,
                changeQuickRedirect, false, "d8cf1d7f85e0587a25097d576c59074c",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(identity)}, this,
                    changeQuickRedirect, false, "d8cf1d7f85e0587a25097d576c59074c");
            return;
        }
        synchronized (this) {
            Logger2.info("popup_manager", "PopupManager remove by identity");
            Logger2.info("popup_manager", "PopupManager before remove " + queue.toString());
            boolean contain = false;
            // Scans in iteration order and removes only the first task whose identity matches; any
            // other task with the same identity stays queued.
            Iterator<Popup> iterator = queue.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getIdentity() == identity) {
                    iterator.remove();
                    contain = true;
                    break;
                }
            }
            // An unknown identity leaves the queue unchanged and shows nothing.
            if (!contain) {
                return;
            }
            Logger2.info("popup_manager", "PopupManager after remove " + queue.toString());
            Popup nextTask = queue.peek();
            if (nextTask != null) {
                try {
                    nextTask.show2();
                } catch (Exception e) {
                    Logger2.error("popup_manager", "popupTask.popup exception", e);
                    // Drops the failing head by its identity; if another task shares that
                    // identity, whichever one the iterator reaches first is removed.
                    removeByIdentity(nextTask.getIdentity());
                }
            }
        }
    }

    /**
     * INSTANCE is built when this holder class is initialized, which the JVM does once, on the
     * first getInstance call.
     */
    public static class InstanceHolder {
        private static final PopupManager INSTANCE = new PopupManager();

        public static PopupManager getInstance() {
            return INSTANCE;
        }
    }
}
