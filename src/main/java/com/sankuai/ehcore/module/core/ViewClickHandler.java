package com.sankuai.ehcore.module.core;

import android.view.View;

import com.sankuai.ehcore.debug.LogDialog;

/**
 * The click of a page's EH debug button (pages opened with ehdebug=1): the module's log
 * dialog over the page's screen.
 */
public class ViewClickHandler {

    private final EhCore core;

    public ViewClickHandler(EhCore core) {
        this.core = core;
    }

    public static void handleClick(ViewClickHandler handler, View view) {
        LogDialog.showDialog(handler.core.getActivity() != null ? handler.core.getActivity() : view.getContext());
    }
}
