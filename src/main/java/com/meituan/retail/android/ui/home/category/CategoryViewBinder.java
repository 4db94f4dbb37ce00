/*
 * Binds the home category row, a paged grid of category entries with an optional atmosphere image
 * over it, and acts as the render target that shows or hides that image. onBindViewHolder keeps
 * the most recently bound holder, and canRender, setData and release all work on that holder, so
 * nothing is drawn before the first bind. setData and release flip a static flag shared by every
 * binder and post an AtmosphereEvent so that subscribed text views recolour; the pager adapter
 * reads the same flag through its AtmosphereCallback. Most methods first let PatchProxy take over
 * the call when a redirect is installed in patchRedirect.
 */
package com.meituan.retail.android.ui.home.category;

import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valritor.widget.view.GAExposeTracker;
import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.retail.c.android.home.HomeResources;
import com.meituan.retail.android.model.home.CategoryEntry;
import com.meituan.retail.client.android.ui.home.atmosphere.RenderModule;
import com.meituan.retail.android.ui.home.banner.CategoryPagerAdapter;
import com.meituan.retail.common.android.utils.EventBus;
import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.retail.android.widget.MainPagePullToRefreshRecyclerView;
import com.meituan.retail.android.widget.PagerIndicator;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class CategoryViewBinder extends me.drakeet.multitype.ItemViewBinder<CategoryData, CategoryViewBinder.CategoryViewHolder> implements RenderModule<String> {

    /**
     * When PatchProxy reports support for this redirect, the guarded methods pass their arguments
     * to it and return its result instead of running their own body.
     */
    public static ChangeQuickRedirect patchRedirect;
    private MainPagePullToRefreshRecyclerView pullRefreshRecyclerView;
    /**
     * Last holder passed to onBindViewHolder; it stays null until the first bind, which makes
     * setData and release do nothing and canRender return false.
     */
    private CategoryViewHolder viewHolder;
    /**
     * Static, so it is shared by all binder and holder instances; only setData sets it and only
     * release clears it.
     */
    private static boolean atmosphereShown = false;

    public CategoryViewBinder(MainPagePullToRefreshRecyclerView pullRefreshRecyclerView) {
        if (PatchProxy.isSupport(new Object[]{pullRefreshRecyclerView}, this, patchRedirect, false, "c4f4c78307db5e75ebcdc4fc18bb1f95", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{pullRefreshRecyclerView}, this, patchRedirect, false, "c4f4c78307db5e75ebcdc4fc18bb1f95");
            return;
        }
        // Kept so that canRender can check whether the list is attached.
        this.pullRefreshRecyclerView = pullRefreshRecyclerView;
    }

    @Override
    @NonNull
    public CategoryViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        if (PatchProxy.isSupport(new Object[]{inflater, parent}, this, patchRedirect, false, "c04837138b64a71e818679bf21d931a8", 4611686018427387904L)) {
            return (CategoryViewHolder) PatchProxy.accessDispatch(new Object[]{inflater, parent}, this, patchRedirect, false, "c04837138b64a71e818679bf21d931a8");
        }
        // Inflated without attaching to parent because RecyclerView attaches item views itself.
        View view = inflater.inflate(HomeResources.LayoutRes2.home_fragment_catrgory_layout, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder viewHolder, @NonNull CategoryData item) {
        if (PatchProxy.isSupport(new Object[]{viewHolder, item}, this, patchRedirect, false, "a9e4f5b2e107ed5e4a5b9ab1675a9c1d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{viewHolder, item}, this, patchRedirect, false, "a9e4f5b2e107ed5e4a5b9ab1675a9c1d");
            return;
        }
        // Remembered so that later atmosphere calls act on the row currently bound; when binds
        // repeat, the last one wins.
        this.viewHolder = viewHolder;
        CategoryViewHolder.bind(viewHolder, item);
        // Registers the row with the exposure tracker on every bind, passing the holder's layout position.
        GAExposeTracker.getInstance().addExposeView(viewHolder.itemView, viewHolder.getLayoutPosition());
    }

    @Override
    public boolean canRender() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ab0504a47c97aaa24c790ac349419318", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ab0504a47c97aaa24c790ac349419318");
        }
        Logger2.debugFormat("atmosphere", "Category mViewHolder.getLayoutPosition() = " + (viewHolder == null ? "null" : viewHolder.getLayoutPosition()), new Object[0]);
        // Rendering needs a bound holder, a non-negative layout position, and an attached list. If any of
        // these is missing, the atmosphere is not applied.
        return viewHolder != null && viewHolder.getLayoutPosition() >= 0 && pullRefreshRecyclerView.isAttached();
    }

    @Override
    public void release() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "2d8d8d20644a2c2fca6e2c12952421d5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "2d8d8d20644a2c2fca6e2c12952421d5");
            return;
        }
        Logger2.debugFormat("atmosphere", "Category#renderDefault", new Object[0]);
        // Without a bound holder the flag and the listeners are left untouched, so a release
        // before the first bind changes nothing.
        if (viewHolder != null) {
            atmosphereShown = false;
            CategoryViewHolder.getAtmosphereImage(viewHolder).setVisibility(View.GONE);
            AtmosphereEvent event = new AtmosphereEvent();
            event.visible = false;
            // Subscribers such as the category text view switch back to the secondary text colour
            // on this event.
            EventBus.getInstance().postToBus(event);
        }
    }

    @Override
    public void setData(String imageUrl) {
        if (PatchProxy.isSupport(new Object[]{imageUrl}, this, patchRedirect, false, "015e5feba0be62cc70506bd6161f8057", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{imageUrl}, this, patchRedirect, false, "015e5feba0be62cc70506bd6161f8057");
            return;
        }
        Logger2.debugFormat("atmosphere", "Category#renderAtmosphere# imageUrl = " + imageUrl, new Object[0]);
        if (viewHolder != null) {
            // The flag is set and the event posted before the image is set, so listeners learn of
            // the change whether or not the image later loads.
            atmosphereShown = true;
            AtmosphereEvent event = new AtmosphereEvent();
            event.visible = true;
            EventBus.getInstance().postToBus(event);
            CategoryViewHolder.getAtmosphereImage(viewHolder).setImageURI(imageUrl);
            CategoryViewHolder.getAtmosphereImage(viewHolder).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds the category pager, its page indicator and the atmosphere image for one row.
     */
    public static class CategoryViewHolder extends RecyclerView.ViewHolder {

        public static ChangeQuickRedirect patchRedirect;
        private ViewPager viewPager;
        private PagerIndicator pagerIndicator;
        private CategoryPagerAdapter bannerAdapter;
        private SimpleDraweeView atmosphereImage;

        public CategoryViewHolder(View view) {
            super(view);
            if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "490c142de8a5adae93b0f38987974d4f", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "490c142de8a5adae93b0f38987974d4f");
                return;
            }
            viewPager = (ViewPager) view.findViewById(HomeResources.IdRes2.vp_major_category);
            pagerIndicator = (PagerIndicator) view.findViewById(HomeResources.IdRes2.major_category_indicator);
            // The adapter gets a callback rather than a value, so it reads the shared static flag
            // each time it asks and picks up later setData or release calls.
            bannerAdapter = new CategoryPagerAdapter(new AtmosphereCallback() {
                @Override
                public boolean isActive() {
                    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ef3bde4d59e1e306380a9cf9ce12d3b1", 4611686018427387904L)) {
                        return (boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ef3bde4d59e1e306380a9cf9ce12d3b1");
                    }
                    return isAtmosphereShown();
                }
            });
            viewPager.setAdapter(bannerAdapter);
            atmosphereImage = (SimpleDraweeView) view.findViewById(HomeResources.IdRes2.sdv_home_category_atmosphere);

        }

        /**
         * Gives the outer binder the holder's private atmosphere image view.
         */
        static SimpleDraweeView getAtmosphereImage(CategoryViewHolder holder) {
            return holder.atmosphereImage;
        }

        static void bind(CategoryViewHolder viewHolder, CategoryData item) {
            viewHolder.bindData(item);
        }

        private void bindData(@NonNull CategoryData categoryData) {
            if (PatchProxy.isSupport(new Object[]{categoryData}, this, patchRedirect, false, "7c13a96809cce886a59cff90e4f0229e", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{categoryData}, this, patchRedirect, false, "7c13a96809cce886a59cff90e4f0229e");
                return;
            }
            // getCategories never returns null, so an unset list binds as empty and the indicator
            // is hidden.
            List<CategoryEntry> categories = categoryData.getCategories();
            bannerAdapter.setCategories(categories);
            // the page indicator is only shown when there are more than 10 categories
            if (categories.size() <= 10) {
                pagerIndicator.setVisibility(View.GONE);
            } else {
                pagerIndicator.setVisibility(View.VISIBLE);
                pagerIndicator.bindViewPager(viewPager, bannerAdapter.getCount());
                pagerIndicator.setSelect(0);
            }
        }
    }

    /**
     * Read by the pager adapter callback; reflects the last setData or release across all binders.
     */
    public static boolean isAtmosphereShown() {
        return atmosphereShown;
    }
}
