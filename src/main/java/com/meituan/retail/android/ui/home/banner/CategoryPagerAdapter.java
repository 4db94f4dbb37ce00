/*
 * Splits a flat category list into ViewPager pages of ten entries, each page an AutoGridView laid
 * out as two rows of five. Each cell shows an icon and name, and its click goes through
 * CategoryClickListener to the shared report-and-navigate method. Every new page also registers an
 * exposure record holding a JSON list of category id, overall index and jump target type for its
 * entries. The host callback decides the name text colour when each cell is built.
 */
package com.meituan.retail.android.ui.home.banner;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valritor.widget.view.GAExposeTracker;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.meituan.retail.android.model.home.CategoryEntry;
import com.meituan.retail.android.ui.home.HomeReporter;
import com.meituan.retail.android.ui.home.category.AtmosphereCallback;
import com.meituan.retail.android.widget.AutoGridView;
import com.meituan.retail.c.android.AppDelegate;
import com.meituan.retail.c.android.home.HomeResources;
import com.meituan.retail.c.android.utils.fresco.FrescoImageLoader;
import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.retail.common.android.utils.NavigationHelper;
import com.meituan.retail.common.android.utils.ReflectUtils;
import com.meituan.retail.common.android.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoryPagerAdapter extends PagerAdapter {
    private static final int PAGE_SIZE = 10;

    private List<CategoryEntry> categories;
    public AtmosphereCallback categoryHost;

    public CategoryPagerAdapter(AtmosphereCallback host) {
        this.categoryHost = host;
        // Starts empty so getCount is 0 until setCategories is called.
        categories = new ArrayList<>(1);
    }

    public void setCategories(@NonNull List<CategoryEntry> categories) {
        this.categories = categories;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Ceiling division into pages of ten: 23 entries give (23 + 9) / 10 = 3 pages, and 0
        // entries give none.
        return (categories.size() + PAGE_SIZE - 1) / PAGE_SIZE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager drop and rebuild every page after
        // notifyDataSetChanged, so new categories and host colour state appear.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        AutoGridView gridView = (AutoGridView) LayoutInflater.from(container.getContext())
                .inflate(HomeResources.layout.view_major_category, container, false);
        gridView.setStrategy(new CategoryGridStrategy());

        // Slices the page's entries; with 23 entries, page 2 gets from 20 and to 30, clamped to
        // 23, giving 3 entries.
        int from = PAGE_SIZE * position;
        int to = from + PAGE_SIZE;
        if (to > categories.size()) {
            to = categories.size();
        }

        List<CategoryEntry> result = new ArrayList<>();
        for (int i = from; i < to; i++) {
            result.add(categories.get(i));
        }

        CategoryGridAdapter gridAdapter = new CategoryGridAdapter(result, position);
        gridView.setAdapter(gridAdapter);
        container.addView(gridView);

        //上报曝光
        Map<String, Object> bidParmMap = new HashMap<>();
        List<CategoryJumpInfo> jumpInfos = new ArrayList<>();
        for (int i = 0; i < result.size(); i++) {
            CategoryEntry categoryEntry = result.get(i);
            // Null entries and entries without a jump URL are left out of the exposure data.
            if (categoryEntry == null || TextUtils.isEmpty(categoryEntry.jumpUrl)) {
                continue;
            }
            Uri parseUri = Uri.parse(categoryEntry.jumpUrl);
            long categoryId = -1;
            // A missing or non-digit category_id leaves -1; isDigitsOnly also rejects a leading
            // minus sign.
            String categoryIdStr = parseUri.getQueryParameter("category_id");
            if (!TextUtils.isEmpty(categoryIdStr) && TextUtils.isDigitsOnly(categoryIdStr)) {
                categoryId = Long.parseLong(categoryIdStr);
            }

            int jumpTargetType = -1;
            // Only entries whose jumpTargetType field ReflectUtils reports as non-null are added.
            if (!ReflectUtils.isFieldNull(categoryEntry, "jumpTargetType")) {
                jumpTargetType = categoryEntry.jumpTargetType;

                // i + from is the index in the full list, so the third entry on page 1 is recorded
                // as 12.
                CategoryJumpInfo categoryJumpInfo = new CategoryJumpInfo(categoryId, i + from, jumpTargetType);
                jumpInfos.add(categoryJumpInfo);
            }
        }
        // Gson writes each record with the keys category_id, index and jump_target_type.
        bidParmMap.put("categories", new Gson().toJson(jumpInfos));
        GAExposeTracker.getInstance().addExposeViewWithLab(gridView, bidParmMap, position);

        return gridView;
    }

    public class CategoryGridStrategy implements AutoGridView.Strategy {

        private CategoryGridStrategy() {
        }

        @Override
        public int[] getRowSizes(int rowCount) {
            // Always two rows of five, whatever rowCount is, matching PAGE_SIZE of ten.
            return new int[]{5, 5};
        }

        @Override
        public int getItemWeight(int row, int column) {
            return 1;
        }

        @Override
        public int getLayoutWidth(int row) {
            return ViewGroup.LayoutParams.MATCH_PARENT;
        }

        @Override
        public int getRowHeight(int rowCount, int rowWidth) {
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        }

    }

    public class CategoryGridAdapter implements AutoGridView.Adapter {
        private List<CategoryEntry> categories;
        private int page;

        private CategoryGridAdapter(List<CategoryEntry> categories, int page) {
            // A null list becomes empty and page stays 0.
            this.categories = Collections.emptyList();
            if (categories != null) {
                this.categories = categories;
                this.page = page;
            }
        }

        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        @NonNull
        public View getView(ViewGroup parent, int row, int column, int left, int top, int right, int bottom) {
            View root = LayoutInflater.from(parent.getContext()).inflate(HomeResources.layout.view_major_category_item, parent, false);
            SimpleDraweeView image = root.findViewById(HomeResources.id.sdv_category_image);
            TextView text = root.findViewById(HomeResources.id.tv_category_name);

            int index = column;
            CategoryEntry category = categories.get(index);

            int imageSize = ScreenUtils.dpToPx(AppDelegate.getAppContext(), 50f);
            FrescoImageLoader.loadImageWithAnimation(image, category.iconUrl);
            if (!TextUtils.isEmpty(category.name)) {
                text.setText(category.name);
                Logger2.error("atmosphere","createView#isShowAtmosphere = " + categoryHost.isActive());
                // White when the host is active, the secondary text colour otherwise; read once
                // per cell, so it changes only when pages are rebuilt.
                text.setTextColor(categoryHost.isActive() ? text.getResources().getColor(HomeResources.color.colorWhite) : text.getResources().getColor(HomeResources.color.textColorSecondary));
            }
            // The listener gets the index within this page, not the overall list position used in
            // exposure data.
            root.setOnClickListener(CategoryClickListener.createClickListener(category, index, parent));

            return root;
        }

        public static void onCategoryClick(CategoryEntry category, int index, ViewGroup root, View v) {
            // Without a jump URL the click neither reports nor navigates.
            if (TextUtils.isEmpty(category.jumpUrl)) {
                return;
            }
            Uri parseUri = Uri.parse(category.jumpUrl);
            long categoryId = -1;
            String categoryIdStr = parseUri.getQueryParameter("category_id");
            if (!TextUtils.isEmpty(categoryIdStr) && TextUtils.isDigitsOnly(categoryIdStr)) {
                categoryId = Long.parseLong(categoryIdStr);
            }
            // The same category_id parsing as the exposure data, so -1 is reported when the id is
            // missing.
            HomeReporter.reportCategoryTitleClick(categoryId, index, category.name, category.jumpTargetType);
            NavigationHelper.openUrlDefault(root.getContext(), category.jumpUrl);
        }
    }

    /**
     * Value record used only to serialize per-category exposure data to JSON.
     */
    public class CategoryJumpInfo {
        @SerializedName("category_id")
        private long categoryId;

        @SerializedName("index")
        private int index;

        @SerializedName("jump_target_type")
        private int jumpTargetType;

        public CategoryJumpInfo(long categoryId, int index, int jumpTargetType) {
            this.categoryId = categoryId;
            this.index = index;
            this.jumpTargetType = jumpTargetType;
        }
    }
}
