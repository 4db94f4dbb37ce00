package com.meituan.retail.c.android.ui.main;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The main screen's tab rules: the routes name a tab by its upper-case name ("tab" query
 * parameter) and hand it on as its value in "extra_tab"; a name or value no tab has means home.
 */
public class MainActivityTabTest {

    @Test
    public void routeTabNameGivesTheTabValueTheScreenShows() {
        assertEquals(MainActivity.Tab.CATEGORY, MainActivity.Tab.fromValue(MainActivity.Tab.parse("CATEGORY").getValue()));
        assertEquals(MainActivity.Tab.SHOPPING_CART, MainActivity.Tab.fromValue(MainActivity.Tab.of("SHOPPING_CART").getId()));
        assertEquals(MainActivity.Tab.MINE, MainActivity.Tab.fromValue(MainActivity.Tab.fromName("MINE").getValue()));
    }

    @Test
    public void unknownNameOrValueMeansHome() {
        assertEquals(MainActivity.Tab.HOME, MainActivity.Tab.parse("NO_SUCH_TAB"));
        assertEquals(MainActivity.Tab.HOME, MainActivity.Tab.fromValue(42));
        assertEquals(0, MainActivity.Tab.HOME.getValue());
    }
}
