/*
 * Forwards a click on the dialog's AB push button to LogDialog.pushAbTest, passing the dialog it
 * was built with so the handler can read that dialog's number field.
 */
package com.sankuai.ehcore.debug;

import android.view.View;

public final class AbPushClickListener implements View.OnClickListener {

    public static View.OnClickListener create(LogDialog dialog) {
        return new AbPushClickListener(dialog);
    }

    public AbPushClickListener(LogDialog dialog) {
        this.dialog = dialog;
    }

    private final LogDialog dialog;

    @Override
    public void onClick(View v) {
        LogDialog.pushAbTest(dialog, v);
    }
}
