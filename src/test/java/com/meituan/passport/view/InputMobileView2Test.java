package com.meituan.passport.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.meituan.passport.R;
import com.meituan.passport.country.SelectCountryCodeActivity;
import com.meituan.passport.pojo.Mobile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The phone number field with its country: the picker it opens, the country's length rule, the kept number. */
@RunWith(RobolectricTestRunner.class)
public class InputMobileView2Test {

    private FragmentActivity host() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setTheme(R.style.PassportTheme);
        return activity;
    }

    private static InputMobileView2 field(FragmentActivity activity) {
        InputMobileView2 view = new InputMobileView2(activity);
        activity.setContentView(view);
        return view;
    }

    private static PassportEditText phone(InputMobileView2 view) {
        return view.findViewById(R.id.passport_mobile_phone);
    }

    @Test
    public void inputMobileView2_countryButtonOpensThePicker_thePickComesBackToTheField() {
        FragmentActivity activity = host();
        InputMobileView2 view = field(activity);
        phone(view).setText("9012345678");

        view.findViewById(R.id.passport_country).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectCountryCodeActivity.class.getName(), opened.getComponent().getClassName());
        SelectCountryCodeActivity picker = Robolectric.buildActivity(SelectCountryCodeActivity.class, opened).setup().get();
        ListView list = picker.findViewById(R.id.passport_ccc_list_view);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            TextView name = row.findViewById(R.id.passport_country);
            if (name != null && "Japan".contentEquals(name.getText())) {
                list.performItemClick(row, i, adapter.getItemId(i));
                break;
            }
        }

        view.restoreSavedCountry();
        assertEquals("+81", ((TextView) view.findViewById(R.id.passport_country_code)).getText().toString());
        Mobile mobile = view.getParam();
        assertEquals("81", mobile.countryCode);
        assertEquals("9012345678", mobile.number);
    }

    @Test
    public void chinaNumber_countsAsFilledAtElevenDigits() {
        InputMobileView2 view = field(host());
        phone(view).setText("1380000");
        assertFalse(phone(view).isInputEnable());
        phone(view).setText("13800001111");
        assertTrue(phone(view).isInputEnable());
        assertEquals("86", view.getParam().countryCode);
    }

    @Test
    public void rememberInput_keepsTheNumberForTheScreen_notAsPlainText() {
        FragmentActivity activity = host();
        InputMobileView2 view = field(activity);
        view.enableRememberInput();
        phone(view).setText("13800001111");
        view.getParam();

        String stored = RuntimeEnvironment.getApplication().getSharedPreferences("passport", Context.MODE_PRIVATE)
                .getString(activity.getClass().getName() + "_mobile", null);
        assertNotNull(stored);
        assertNotEquals("13800001111", stored);

        InputMobileView2 again = field(activity);
        again.enableRememberInput();
        assertEquals("13800001111", again.getParam().number);
    }
}
