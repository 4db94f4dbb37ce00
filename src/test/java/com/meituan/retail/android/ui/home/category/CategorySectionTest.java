package com.meituan.retail.android.ui.home.category;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.meituan.retail.android.model.home.CategoryEntry;
import com.meituan.retail.c.android.home.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Home categories (job: home screen, category section): ten categories a page in two rows, the
 * last page holding the rest, and page dots only when there is more than one page.
 */
@RunWith(RobolectricTestRunner.class)
public class CategorySectionTest {

    private static CategoryData categories(int count) {
        List<CategoryEntry> list = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            CategoryEntry entry = new CategoryEntry();
            entry.name = "Category " + i;
            entry.jumpUrl = "/category_list?category_id=" + i;
            list.add(entry);
        }
        CategoryData data = new CategoryData();
        data.setCategories(list);
        return data;
    }

    private static List<String> names(View view, List<String> into) {
        if (view instanceof TextView && view.getId() == R.id.tv_category_name) {
            into.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                names(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }

    @Test
    public void pagesOfTenWithTheRestOnTheLastAndDotsOnlyForSeveralPages() {
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = app.getCacheDir().getPath();
        Fresco.initialize(app);
        CategoryViewBinder binder = new CategoryViewBinder(null);
        FrameLayout parent = new FrameLayout(app);
        CategoryViewBinder.CategoryViewHolder holder = binder.onCreateViewHolder(LayoutInflater.from(app), parent);
        binder.onBindViewHolder(holder, categories(23));
        ViewPager pager = holder.itemView.findViewById(R.id.vp_major_category);
        View dots = holder.itemView.findViewById(R.id.major_category_indicator);

        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, dots.getVisibility());
        assertEquals(3, ((ViewGroup) dots).getChildCount());
        FrameLayout pages = new FrameLayout(app);
        View first = (View) pager.getAdapter().instantiateItem(pages, 0);
        List<String> firstNames = names(first, new ArrayList<>());
        assertEquals(10, firstNames.size());
        assertEquals("Category 6", firstNames.get(5)); // second row goes on with the sixth
        View last = (View) pager.getAdapter().instantiateItem(pages, 2);
        List<String> lastNames = names(last, new ArrayList<>());
        assertEquals("[Category 21, Category 22, Category 23]", lastNames.toString());

        binder.onBindViewHolder(holder, categories(10));
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(View.GONE, dots.getVisibility());
    }
}
