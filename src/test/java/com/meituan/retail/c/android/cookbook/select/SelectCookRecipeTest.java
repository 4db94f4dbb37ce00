package com.meituan.retail.c.android.cookbook.select;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.meituan.retail.android.app.RetailApplication;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.android.router.RouterActivity;
import com.meituan.retail.c.android.cookbook.R;
import com.meituan.retail.c.android.poi.model.PoiEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.RetailServer;

/** Recipe choice page, opened by the cookbook route table's links, listing the backend's recipes. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.meituan.retail.android.network", "com.meituan.retail.android.app"})
public class SelectCookRecipeTest {

    private RetailApplication app;
    private RetailServer server;

    @Before
    public void setUp() throws Exception {
        server = RetailServer.start();
        server.addStore(9, "Harbour store", 31.20, 121.40);
        server.addStore(8, "Hill store", 31.30, 121.50);
        app = (RetailApplication) RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = new java.io.File(app.getFilesDir(), "lib").getPath();
        ReflectionHelpers.setStaticField(RetailApplication.class, "initialized", false);
        RetailApplication.initDependencies();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(app.getBootstrap().awaitAsync(30000));
        shadowOf(Looper.getMainLooper()).idle();
        PoiManager.getInstance().setPoiById(9, "FROM_TEST", new PoiManager.PoiCallback() {
            @Override
            public void onSuccess(@NonNull PoiEntity entity) {
            }

            @Override
            public void onError(@NonNull com.meituan.retail.client.android.poi.base.ErrorResponse error) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        server.addRecipe(9, 1, "Tomato soup", 3L);
        server.addRecipe(9, 2, "Fried rice", 4L);
        server.addRecipe(9, 3, "Pasta", 3L, 4L);
        server.addRecipe(8, 4, "Curry", 3L);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private SelectCookRecipeActivity routed(String uri, Intent extras) {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(app.getPackageName()).putExtras(extras);
        assertEquals(RouterActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        RouterActivity router = Robolectric.buildActivity(RouterActivity.class, link).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = shadowOf(router).getNextStartedActivity();
        assertEquals(SelectCookRecipeActivity.class.getName(), app.getPackageManager().resolveActivity(page, 0).activityInfo.name);
        return Robolectric.buildActivity(SelectCookRecipeActivity.class, page).setup().visible().get();
    }

    private static List<String> names(SelectCookRecipeActivity page) {
        RecyclerView list = page.findViewById(R.id.rv_recipes);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_recipe_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void allListLinkShowsTheStoresRecipesOfTheTagAndOpensOne() throws Exception {
        SelectCookRecipeActivity page = routed("iretail://www.retail.com/cookbook/all_list?tag_id=3", new Intent());
        waitFor(() -> names(page).size() == 2);
        assertEquals(Arrays.asList("Tomato soup", "Pasta"), names(page));
        assertEquals("Harbour store", ((TextView) page.findViewById(R.id.tv_title_name)).getText().toString());
        assertEquals(View.VISIBLE, page.getTitleBarVisibility());

        RecyclerView list = page.findViewById(R.id.rv_recipes);
        list.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent recipe = shadowOf(page).getNextStartedActivity();
        assertEquals("cookbook-detail", recipe.getStringExtra("mrn_component"));
    }

    @Test
    public void whatToEatLinkTakesTheCallersStoreAndDrawsTheUserIn() throws Exception {
        SelectCookRecipeActivity page = routed("iretail://www.retail.com/cookbook/what_to_eat?need_attract=1",
                new Intent().putExtra("poi_id", 8));
        waitFor(() -> names(page).size() == 1);
        assertEquals(Arrays.asList("Curry"), names(page));
        assertEquals(View.GONE, page.getTitleBarVisibility());
        page.findViewById(R.id.btn_back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void anUnknownStoresRecipesFailToLoad() throws Exception {
        SelectCookRecipeActivity page = routed("iretail://www.retail.com/cookbook/all_list", new Intent().putExtra("poi_id", 5));
        TextView note = page.findViewById(R.id.tv_recipes_empty);
        waitFor(() -> note.getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.cookbook_recipes_failed), note.getText().toString());
    }
}
