package com.meituan.passport.country;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.meituan.android.cipstorage.c;
import com.meituan.passport.R;
import com.meituan.passport.pojo.CountryCodeCategory;
import com.meituan.passport.view.QuickAlphabeticBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The country code picker (SelectCountryCodeActivity with CountryCodeListFragment or
 * CountryCodeStoreFragment), opened by an explicit intent as the phone input view opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class CountryCodePickerTest {

    private ActivityController<SelectCountryCodeActivity> open(String mark) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectCountryCodeActivity.class);
        if (mark != null) {
            intent.putExtra("mark", mark);
        }
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertNotNull("the picker is in the manifest", info);
        return Robolectric.buildActivity(SelectCountryCodeActivity.class, intent).setup();
    }

    /** Clicks the list row that shows the country, as a tap on it would. */
    private static void pick(ListView list, String country) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            TextView name = row.findViewById(R.id.passport_country);
            if (name != null && country.contentEquals(name.getText())) {
                list.performItemClick(row, i, adapter.getItemId(i));
                return;
            }
        }
        throw new AssertionError("no row for " + country);
    }

    @Test
    public void countryCodeListFragment_pickReturnsCountryAndCode() {
        ActivityController<SelectCountryCodeActivity> controller = open(null);
        SelectCountryCodeActivity activity = controller.get();
        ListView list = activity.findViewById(R.id.passport_ccc_list_view);
        assertTrue("the codes the app holds are listed", list.getAdapter().getCount() > 0);

        pick(list, "Japan");

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("Japan", result.getStringExtra("country_desc"));
        assertEquals("+81", result.getStringExtra("country_code"));
    }

    @Test
    public void newSelectCountryCodeActivity_showsTheListAndReturnsThePick() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewSelectCountryCodeActivity.class);
        assertNotNull("the page is in the manifest", RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        NewSelectCountryCodeActivity activity = Robolectric.buildActivity(NewSelectCountryCodeActivity.class, intent).setup().get();

        pick((ListView) activity.findViewById(R.id.passport_ccc_list_view), "France");

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("+33", shadowOf(activity).getResultIntent().getStringExtra("country_code"));
    }

    @Test
    public void countryCodeStoreFragment_pickIsStoredUnderTheMark() {
        String mark = "com.meituan.passport.view.InputMobileView2";
        ActivityController<SelectCountryCodeActivity> controller = open(mark);
        SelectCountryCodeActivity activity = controller.get();
        ListView list = activity.findViewById(R.id.passport_ccc_list_view);

        pick(list, "Singapore");

        c storage = c.a(activity, "homepage_passport");
        assertEquals("Singapore", storage.b(mark + "_country", "", com.meituan.android.cipstorage.e.f));
        assertEquals("+65", storage.b(mark + "_code", "", com.meituan.android.cipstorage.e.f));
        assertTrue("back leaves the picker", activity.isFinishing());
        assertEquals("no result is set", Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void closeButton_leavesWithoutAChoice() {
        SelectCountryCodeActivity activity = open(null).get();
        activity.findViewById(R.id.close_button).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void alphabeticBar_touchScrollsToTheLettersSection() {
        SelectCountryCodeActivity activity = open(null).get();
        ListView list = activity.findViewById(R.id.passport_ccc_list_view);
        QuickAlphabeticBar bar = activity.findViewById(R.id.passport_ccc_quick_alphabetic_bar);
        bar.layout(0, 0, 40, 1100);
        int sections = 11;
        // the touch at the middle of the fifth cell is on the fifth letter, H
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 1100f * 4.5f / sections, 0));
        int offset = 10;
        TextView header = (TextView) list.getAdapter().getView(offset, null, list);
        assertEquals("H", header.getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(offset, list.getFirstVisiblePosition());
    }

    @Test
    public void adapter_skipsEmptyCategoriesAndPutsAHeaderBeforeEach() {
        CountryCodeCategory a = category("A", "Atlantis", "+999", "Avalon", "+998");
        CountryCodeCategory b = category("B");
        CountryCodeCategory z = category("Z", "Zembla", "+997");
        CountryCodeAdapter adapter = new CountryCodeAdapter(RuntimeEnvironment.getApplication());
        adapter.setCategories(Arrays.asList(a, b, z));

        assertEquals(5, adapter.getCount());
        assertEquals(Arrays.asList(0, 3), adapter.getSectionOffsets());
        assertEquals(0, adapter.getItemViewType(3));
        assertEquals(1, adapter.getItemViewType(4));
        View row = adapter.getView(4, null, null);
        assertEquals("Zembla", ((TextView) row.findViewById(R.id.passport_country)).getText().toString());
        assertFalse(row instanceof TextView);
    }

    @Test
    public void adapter_categoriesSetAgainAfterCounting_areCountedAfresh() {
        CountryCodeAdapter adapter = new CountryCodeAdapter(RuntimeEnvironment.getApplication());
        adapter.setCategories(Arrays.asList(category("A", "Atlantis", "+999")));
        assertEquals(2, adapter.getCount());

        // the country data is refreshed: the list is set again on the same adapter
        adapter.setCategories(Arrays.asList(category("B", "Brobdingnag", "+996"), category("Z", "Zembla", "+997")));

        assertEquals(4, adapter.getCount());
        assertEquals(Arrays.asList(0, 2), adapter.getSectionOffsets());
        assertEquals(1, adapter.getItemId(3));
        View row = adapter.getView(3, null, null);
        assertEquals("Zembla", ((TextView) row.findViewById(R.id.passport_country)).getText().toString());
    }

    private static CountryCodeCategory category(String letter, String... nameAndCode) {
        CountryCodeCategory category = new CountryCodeCategory();
        category.letter = letter;
        category.countries = new ArrayList<>();
        for (int i = 0; i < nameAndCode.length; i += 2) {
            CountryCodeCategory.CountryAndCode cc = category.new CountryAndCode();
            cc.country = nameAndCode[i];
            cc.code = nameAndCode[i + 1];
            category.countries.add(cc);
        }
        return category;
    }
}
