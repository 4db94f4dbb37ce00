package com.meituan.passport.mtui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.meituan.passport.mtui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The passport's confirmation dialog (CommonDialog), shown from a page of the test's own with its
 * content in the arguments.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonDialogTest {

    private static CommonDialog dialog(String title) {
        CommonDialog dialog = new CommonDialog();
        Bundle args = new Bundle();
        args.putString("message", "This number has no account yet");
        if (title != null) {
            args.putString("title", title);
        }
        args.putString("continueButtonText", "Sign up");
        dialog.setArguments(args);
        return dialog;
    }

    @Test
    public void commonDialog_showsItsArguments_andEitherButtonCloses() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CommonDialog dialog = dialog("New number");
        dialog.show(activity.getSupportFragmentManager(), "common");
        shadowOf(Looper.getMainLooper()).idle();

        View view = dialog.getView();
        assertEquals("This number has no account yet", ((TextView) view.findViewById(R.id.passport_warning_message)).getText().toString());
        assertEquals("New number", ((TextView) view.findViewById(R.id.passport_warning_title)).getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.passport_warning_title).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.passport_warning_image).getVisibility());
        assertEquals("Sign up", ((TextView) view.findViewById(R.id.passport_warning_agree)).getText().toString());
        assertEquals(activity.getString(R.string.passport_cancel), ((TextView) view.findViewById(R.id.passport_warning_cancel)).getText().toString());
        view.findViewById(R.id.passport_warning_agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("common"));

        CommonDialog untitled = dialog(null);
        untitled.show(activity.getSupportFragmentManager(), "common");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, untitled.getView().findViewById(R.id.passport_warning_title).getVisibility());
        untitled.getView().findViewById(R.id.passport_warning_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("common"));
    }

    @Test
    public void show_afterThePageSavedItsState_stillAddsTheDialog() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        controller.pause().saveInstanceState(new Bundle()).stop();
        FragmentActivity activity = controller.get();

        dialog(null).show(activity.getSupportFragmentManager(), "late");
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("late"));
    }
}
