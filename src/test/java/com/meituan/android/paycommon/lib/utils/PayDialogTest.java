package com.meituan.android.paycommon.lib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.meituan.android.paycommon.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The pay alert: a default button when none is given, buttons run before the dismiss, links in the message. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PayDialogTest {

    @Test
    public void alertWithoutButtonsGetsOkAndLinksInTheMessageCallBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final String[] clicked = new String[1];
        Dialog alert = new PayDialog.AlertBuilder(activity).setTitle("Pay failed")
                .setMessage("Read the terms first")
                .addClickSpan("terms", 0xFF0000FF, (dialog, link) -> clicked[0] = link)
                .create();
        alert.show();
        TextView ok = (TextView) alert.findViewById(R.id.alert_btn1);
        assertEquals(View.VISIBLE, ok.getVisibility());
        assertEquals("OK", ok.getText().toString());
        assertEquals(View.GONE, alert.findViewById(R.id.alert_btn2).getVisibility());

        TextView content = (TextView) alert.findViewById(R.id.alert_content);
        ClickableSpan[] spans = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        assertEquals(1, spans.length);
        spans[0].onClick(content);
        assertEquals("terms", clicked[0]);

        ok.performClick();
        assertFalse(alert.isShowing());
    }

    @Test
    public void aButtonRunsItsListenerWhileTheDialogIsStillShowing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final boolean[] showingWhenClicked = new boolean[1];
        Dialog alert = new PayDialog.AlertBuilder(activity).setMessage("Cancel the payment?")
                .setLeftButton("No", null)
                .setRightButton("Yes", dialog -> showingWhenClicked[0] = dialog.isShowing())
                .create();
        alert.show();
        assertEquals(View.VISIBLE, alert.findViewById(R.id.alert_divider).getVisibility());
        alert.findViewById(R.id.alert_btn2).performClick();
        assertTrue(showingWhenClicked[0]);
        assertFalse(alert.isShowing());
    }
}
