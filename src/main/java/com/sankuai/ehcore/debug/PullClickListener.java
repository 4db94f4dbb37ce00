/*
 * Forwards a click on the dialog's pull button to LogDialog.pullLog with the URL field captured at
 * construction, so the URL text is read at click time rather than when the listener is made.
 */
package com.sankuai.ehcore.debug;

import android.view.View;
import android.widget.EditText;

public final class PullClickListener implements View.OnClickListener {

    public static View.OnClickListener create(LogDialog dialog, EditText urlEdit) {
        return new PullClickListener(dialog, urlEdit);
    }

    public PullClickListener(LogDialog dialog, EditText urlEdit) {
        this.dialog = dialog;
        this.urlEdit = urlEdit;
    }

    private final LogDialog dialog;
    private final EditText urlEdit;

    @Override
    public void onClick(View v) {
        LogDialog.pullLog(dialog, this.urlEdit, v);
    }
}
