/*
 * Keeps popup handles in a priority queue where the handle with the smallest identity sits at the
 * head. onEnqueued adds a handle; if the newcomer's identity is lower than the head's, it zeroes
 * the newcomer's identity and dismisses the old head so the newcomer leads. onRemoved dismisses
 * and drops the head, or silently drops a non-head handle. clearAll dismisses and empties
 * everything.
 */
package com.meituan.retail.shop.android.ui.retailpopup;

import com.meituan.retail.c.android.ui.popup.PopupListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Comparator;
import java.util.PriorityQueue;

public class PopupQueue implements PopupListener {
    /**
     * When PatchProxy.isSupport reports a replacement for a method, each method passes its
     * arguments to PatchProxy.accessDispatch and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * peek returns the handle with the smallest identity, and that head is the one the other
     * methods dismiss.
     */
    private PriorityQueue<PopupListener.PopupHandle> pendingPopups;

    public PopupQueue() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8bf87e877105660d8e0231cfc733b158", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8bf87e877105660d8e0231cfc733b158");
            return;
        }
        pendingPopups = new PriorityQueue<>(1, new Comparator<PopupListener.PopupHandle>() {
            @Override
            public int compare(PopupListener.PopupHandle o1, PopupListener.PopupHandle o2) {
                if (PatchProxy.isSupport(new Object[]{o1, o2}, this, changeQuickRedirect, false, "5560dbd0a72287c6287e8d1a0aa19fb8", 4611686018427387904L)) {
                    return (int) PatchProxy.accessDispatch(new Object[]{o1, o2}, this, changeQuickRedirect, false, "5560dbd0a72287c6287e8d1a0aa19fb8");
                }
                // Orders by ascending identity: with identities 0 and 4, the 0 handle sorts first
                // and is what peek returns.
                return o1.getIdentity() - o2.getIdentity();
            }
        });
    }

    @Override
    public boolean isRegistered(PopupListener.PopupHandle handle) {
        if (PatchProxy.isSupport(new Object[]{handle}, this, changeQuickRedirect, false, "76b405281df104c368a6fa67a055b0d0", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{handle}, this, changeQuickRedirect, false, "76b405281df104c368a6fa67a055b0d0");
        }
        // PriorityQueue.contains matches with equals, not with the comparator.
        return pendingPopups.contains(handle);
    }

    @Override
    public void onEnqueued(PopupListener.PopupHandle handle) {
        if (PatchProxy.isSupport(new Object[]{handle}, this, changeQuickRedirect, false, "d9243981d442b21594041eee7fa9968c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{handle}, this, changeQuickRedirect, false, "d9243981d442b21594041eee7fa9968c");
            return;
        }
        // Null handles are ignored, since PriorityQueue rejects null elements.
        if (handle == null) return;
        if (pendingPopups.isEmpty()) {
            handle.setIdentity(0);
            pendingPopups.add(handle);
        } else {
            PopupListener.PopupHandle currentTopHandle = pendingPopups.peek();
            // Example: the head has identity 5 and the new handle has 2. Since 5 > 2, the new
            // handle gets 0 and the head is dismissed but stays queued, so the new handle becomes
            // head. A new handle with identity 7 takes the else branch and is queued behind.
            if (currentTopHandle != null && currentTopHandle.getIdentity() > handle.getIdentity()) {
                handle.setIdentity(0);
                currentTopHandle.dismiss();
                pendingPopups.add(handle);
            } else {
                pendingPopups.add(handle);
            }
        }
    }

    @Override
    public void onRemoved(PopupListener.PopupHandle handle) {
        if (PatchProxy.isSupport(new Object[]{handle}, this, changeQuickRedirect, false, "fae8f3c0a796092593880a02ef85c2b0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{handle}, this, changeQuickRedirect, false, "fae8f3c0a796092593880a02ef85c2b0");
            return;
        }
        if (handle == null) return;
        final PopupListener.PopupHandle topHandle = pendingPopups.peek();
        // Reference comparison: only the exact head object is dismissed and polled, and the next
        // head then gets identity 0.
        if (topHandle != null && topHandle == handle) {
            topHandle.dismiss();
            pendingPopups.poll();
            final PopupListener.PopupHandle next = pendingPopups.peek();
            if (next != null) {
                next.setIdentity(0);
            }
        } else {
            // A non-head handle is removed by equals without dismiss being called on it.
            pendingPopups.remove(handle);
        }
    }

    public void clearAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f046400d1b0c08c037653f469de32f87", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f046400d1b0c08c037653f469de32f87");
            return;
        }
        // Each handle is polled before its dismiss call, so the queue ends empty.
        while (!pendingPopups.isEmpty()) {
            pendingPopups.poll().dismiss();
        }
    }
}
