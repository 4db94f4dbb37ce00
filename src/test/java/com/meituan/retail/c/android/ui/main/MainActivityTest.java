package com.meituan.retail.c.android.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.meituan.retail.android.mrn.fragment.CategoryFragment;
import com.meituan.retail.c.android.R;
import com.meituan.retail.c.android.trade.shoppingcart.ShoppingCartOnlineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The main screen shows the tab its "extra_tab" extra names, as the category route asks. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void extraTabOpensTheNamedTab() {
        Application app = RuntimeEnvironment.getApplication();
        // what the category route puts in the intent
        Intent intent = new Intent().setComponent(new ComponentName(app, "com.meituan.retail.c.android.ui.main.MainActivity"))
                .putExtra("extra_tab", MainActivity.Tab.CATEGORY.getValue());
        assertEquals(MainActivity.class.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);

        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.main_content);
        assertTrue(shown instanceof CategoryFragment);
        assertEquals(MainActivity.Tab.CATEGORY, main.getCurrentTab());
        assertTrue(main.findViewById(R.id.main_tab_category).isSelected());
        assertFalse(main.findViewById(R.id.main_tab_home).isSelected());
    }

    @Test
    public void tappingTheCartTabShowsTheCartPageAndHidesTheOpenTab() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent().setComponent(new ComponentName(app, "com.meituan.retail.c.android.ui.main.MainActivity"))
                .putExtra("extra_tab", MainActivity.Tab.CATEGORY.getValue());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        main.findViewById(R.id.main_tab_shopping_cart).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment cart = main.getSupportFragmentManager().findFragmentByTag(MainActivity.Tab.SHOPPING_CART.name());
        assertTrue(cart instanceof ShoppingCartOnlineFragment);
        assertTrue(cart.isVisible());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(MainActivity.Tab.CATEGORY.name()).isHidden());
        assertEquals(MainActivity.Tab.SHOPPING_CART, main.getCurrentTab());
        assertTrue(main.findViewById(R.id.main_tab_shopping_cart).isSelected());
        assertFalse(main.findViewById(R.id.main_tab_category).isSelected());
    }
}
