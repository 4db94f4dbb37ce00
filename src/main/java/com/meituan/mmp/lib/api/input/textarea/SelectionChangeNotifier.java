/*
 * Keeps a list of SelectionChangeListener objects and forwards each selection change to all of
 * them. Listeners are added through addListener and kept in an ArrayList, so
 * notifySelectionChanged calls them in the order they were registered.
 */
package com.meituan.mmp.lib.api.input.textarea;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public class SelectionChangeNotifier {
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Duplicates are kept, so a listener added twice is called twice per change; the class has no
     * method that removes entries.
     */
    public ArrayList<SelectionChangeListener> listeners;

    public SelectionChangeNotifier() {
        // When PatchProxy reports support, the call is handed to accessDispatch and the method
        // returns before its own body runs; the same guard opens each method here.
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "5cefa5113e1a8a79d58c865f32a9344d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "5cefa5113e1a8a79d58c865f32a9344d");
            return;
        }
        listeners = new ArrayList<>();
    }

    public void addListener(SelectionChangeListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, quickRedirect, false, "9dd9a74701efc78ada9359090ac9f98d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, quickRedirect, false, "9dd9a74701efc78ada9359090ac9f98d");
            return;
        }
        listeners.add(listener);
    }

    public void notifySelectionChanged(int longClickPos, int selectionStart) {
        if (PatchProxy.isSupport(new Object[]{new Integer(longClickPos), new Integer(selectionStart)}, this, quickRedirect, false, "7b22d868fb667b0890464565a9294cdb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(longClickPos), new Integer(selectionStart)}, this, quickRedirect, false, "7b22d868fb667b0890464565a9294cdb");
            return;
        }
        for(SelectionChangeListener listener : listeners) {
            listener.onSelectionChanged(longClickPos, selectionStart);
        }
    }

}
