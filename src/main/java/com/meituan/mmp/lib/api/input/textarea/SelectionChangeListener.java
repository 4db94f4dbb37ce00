/*
 * Callback that receives a long-click position together with a selection start index.
 */
package com.meituan.mmp.lib.api.input.textarea;

public interface SelectionChangeListener {
    void onSelectionChanged(int longClickPos, int selectionStart);
}
