/*
 * Builds and drives a goods detail title bar: back button, share icon, cart entry with a count
 * view, title text and a TabLayout of three tabs, 商品, 详情 and 推荐. Clicks arrive in onClick, become
 * TitleBarContract.ClickEvent objects with numeric types, and go to the DetailController, so
 * nothing reacts to a click until setController has been called. The static tabTitles list fixes
 * the tab order, and its indices also pick tracking ids from the parallel tabExposureIds and
 * tabClickIds arrays. selectTab moves the highlight between tabs, and setAlpha fades the
 * background and middle views as the caller reports a progress value.
 */
package com.meituan.retail.c.android.goodsdetail.ui.tabs;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.retail.c.android.image.ImageLoader;
import com.meituan.retail.c.android.goodsdetail.GoodsDetailResources;
import com.meituan.retail.c.android.goodsdetail.statistics.GoodsDetailTracker;
import com.meituan.retail.c.android.goodsdetail.ui.DetailController;
import com.meituan.retail.c.android.goodsdetail.ui.TitleBarContract;
import com.meituan.retail.c.android.goodsdetail.utils.Styles;
import com.meituan.retail.c.android.model.goods.GoodsDetail;
import com.meituan.retail.client.android.utils.ClickHandler;
import com.meituan.retail.client.android.utils.DensityUtils;
import com.meituan.retail.client.android.utils.LogUtils2;
import com.meituan.retail.android.widget.CartRedDotTextView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.LinkedList;
import java.util.List;

public class GoodsDetailTitleBar extends ConstraintLayout
		implements View.OnClickListener, TitleBarContract.TitleBarView
{
	/**
	 * Passed to the PatchProxy.isSupport check at the top of most methods here; when that check
	 * returns true, accessDispatch runs and the method's own body is skipped entirely.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	private static final String TAG = "GoodsDetailTitleBar";
	public static final String TAB_GOODS = "商品";
	public static final String TAB_DETAIL = "详情";
	public static final String TAB_RECOMMEND = "推荐";
	private static final int MAX_TABS = 9;
	private static String[] tabExposureIds;
	private static String[] tabClickIds;

	static {
		// If this check dispatches, the arrays and tabTitles are never filled and stay null.
		if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "945ced7881e9f29279c993443057ce4c", 4611686018427387904L, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "945ced7881e9f29279c993443057ce4c", new Class[0], Void.TYPE);
		} else {
			// Both id arrays are indexed in the same order as tabTitles, so entry 0 belongs to 商品,
			// entry 1 to 详情 and entry 2 to 推荐.
			tabExposureIds = new String[]{"b_kvs0e233", "b_89tt8c44", "b_jka1ju7v"};
			tabClickIds = new String[]{"b_fdi2057f", "b_zfe1ig0d", "b_lubs459i"};
			// Insertion order here defines the tab indices used by initViews, onTabItemClick,
			// setRecommendVisible and selectTab.
			tabTitles = new LinkedList<String>();
			GoodsDetailTitleBar.tabTitles.add("商品");
			GoodsDetailTitleBar.tabTitles.add("详情");
			GoodsDetailTitleBar.tabTitles.add("推荐");
		}
	}
	/**
	 * Declared after the static block but without an initializer, so the list the block assigned
	 * is kept.
	 */
	private static List<String> tabTitles;
	private TextView titleText;
	private TabLayout tabLayout;
	private View divider;
	private CartRedDotTextView cartCountView;
	private SimpleDraweeView shareIcon;
	private DetailController controller;
	private boolean opaque;

	private TitleBarContract.ClickEvent clickEvent;
	private String selectedTitle;
	private int selectedIndex;

	public GoodsDetailTitleBar(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		// super runs before this check, so the layout is always constructed even when the rest of
		// the body is dispatched away.
		if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "6e94756516e94a3bba47c675453f4b03", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "6e94756516e94a3bba47c675453f4b03", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
		} else {
			this.opaque = true;
			this.clickEvent = new TitleBarContract.ClickEvent();
			// Starts as the first title, 商品, matching the tab initViews marks as selected.
			this.selectedTitle = GoodsDetailTitleBar.tabTitles.get(0);
			// -1 matches no tab, so the first selectTab call with any valid title always goes
			// through.
			this.selectedIndex = -1;
		}
	}

	@Override
	public void onFinishInflate() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9aaa009f0b6e17f2fd8b0fbb10cb776a", 4611686018427387904L, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9aaa009f0b6e17f2fd8b0fbb10cb776a", new Class[0], Void.TYPE);
		} else {
			super.onFinishInflate();
			this.initViews();
		}
	}

	private void initViews() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6a3578d37d671b3e96b1e33dd8e4e161", 4611686018427387904L, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6a3578d37d671b3e96b1e33dd8e4e161", new Class[0], Void.TYPE);
		} else {
			this.shareIcon = (SimpleDraweeView) this.findViewById(GoodsDetailResources.id.sdv_share_invitation);
			this.titleText = (TextView) this.findViewById(GoodsDetailResources.id.tv_title);
			this.tabLayout = (TabLayout) this.findViewById(GoodsDetailResources.id.bar_goods_detail_nav);
			this.divider = this.findViewById(GoodsDetailResources.id.divider_nav_bar);
			// Back, share and cart clicks reach onClick through a ClickHandler wrapping this bar,
			// while tab items further down get this bar directly as their listener.
			this.findViewById(GoodsDetailResources.id.iv_go_back).setOnClickListener(new ClickHandler(this));
			this.shareIcon.setOnClickListener(new ClickHandler(this));
			this.findViewById(GoodsDetailResources.id.panel_shopping_cart).setOnClickListener(new ClickHandler(this));
			this.cartCountView = (CartRedDotTextView) this.findViewById(GoodsDetailResources.id.tv_goods_count);
			final LayoutInflater inflater = LayoutInflater.from(this.getContext());
			GoodsDetailTabItem tabItem;
			// One custom tab view is inflated per title in list order; only the item whose title
			// equals the first entry starts highlighted.
			for (final String title : GoodsDetailTitleBar.tabTitles) {
				tabItem = (GoodsDetailTabItem) inflater.inflate(GoodsDetailResources.layout.goods_detail_view_goods_detail_tablayout_item, (ViewGroup) null);
				tabItem.setItemTitle(title);
				tabItem.updateSelection(GoodsDetailTitleBar.tabTitles.get(0).equals(title));
				tabItem.setOnClickListener((View.OnClickListener) this);
				this.tabLayout.addTab(this.tabLayout.newTab().setCustomView((View) tabItem));
			}
		}
	}

	@Override
	public void onClick(final View v) {
		if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "2497a8b7cb402ef65ab4288bacf231e8", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "2497a8b7cb402ef65ab4288bacf231e8", new Class[]{View.class}, Void.TYPE);
		} else if (this.controller != null && !this.controller.isFinishing()) {
			final int id = v.getId();
			if (id == GoodsDetailResources.id.iv_go_back) {
				// clickEvent is one shared instance whose type is overwritten on each click before
				// it is dispatched.
				this.clickEvent.type = 1;
				this.controller.dispatchClick(this.clickEvent);
				LogUtils2.log("GoodsDetailTitleBar", "go back");
			} else if (id == GoodsDetailResources.id.sdv_share_invitation) {
				this.clickEvent.type = 12;
				this.controller.dispatchClick(this.clickEvent);
				LogUtils2.log("GoodsDetailTitleBar", "go invitation share!");
				// Falls back to 0 when the controller has no share info; otherwise the share
				// info's type is sent with the sku id.
				int shareType = 0;
				if (this.controller.getShareInfo() != null) {
					shareType = this.controller.getShareInfo().type;
				}
				GoodsDetailTracker.trackShareClick(this.controller.getSkuId(), shareType);
			} else if (id == GoodsDetailResources.id.panel_shopping_cart) {
				this.openCart();
			} else if (v instanceof GoodsDetailTabItem) {
				this.onTabItemClick((GoodsDetailTabItem) v);
			}
		}
	}

	private void openCart() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a1484122528381a382a5df6e9f402676", 4611686018427387904L, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a1484122528381a382a5df6e9f402676", new Class[0], Void.TYPE);
		} else {
			// Builds a fresh event of type 5 rather than reusing the shared clickEvent; the
			// controller is known to be non-null because onClick checked it.
			final TitleBarContract.ClickEvent cartEvent = new TitleBarContract.ClickEvent();
			cartEvent.type = 5;
			this.controller.dispatchClick(cartEvent);
		}
	}

	private void onTabItemClick(@NonNull final GoodsDetailTabItem tabItem) {
		if (PatchProxy.isSupport(new Object[]{tabItem}, this, changeQuickRedirect, false, "6422560d5b871da1f74135477159d134", 4611686018427387904L, new Class[]{GoodsDetailTabItem.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{tabItem}, this, changeQuickRedirect, false, "6422560d5b871da1f74135477159d134", new Class[]{GoodsDetailTabItem.class}, Void.TYPE);
		} else {
			// The tab's title comes from toString() on the item and is matched against the three
			// titles in order.
			final String title = tabItem.toString();
			int eventType = -1;
			if (GoodsDetailTitleBar.tabTitles.get(0).equals(title)) {
				// 商品 maps to type 2, 详情 to 3 and 推荐 to 4; any other string leaves -1, which is
				// still dispatched.
				eventType = 2;
			} else if (GoodsDetailTitleBar.tabTitles.get(1).equals(title)) {
				eventType = 3;
			} else if (GoodsDetailTitleBar.tabTitles.get(2).equals(title)) {
				eventType = 4;
			}
			this.clickEvent.type = eventType;
			this.controller.dispatchClick(this.clickEvent);
			// Runs after the dispatch so that selectedTitle and click tracking follow the
			// controller's handling.
			this.onTabSelected(title);
		}
	}

	public void onTabSelected(final String info) {
		if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, "827852c425c41bdd467fbeab6c6f0726", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, "827852c425c41bdd467fbeab6c6f0726", new Class[]{String.class}, Void.TYPE);
		} else if (!TextUtils.isEmpty(this.selectedTitle) && !this.selectedTitle.equals(info)) {
			this.selectedTitle = info;
			// For 详情, indexOf gives 1, so tabClickIds[1] is tracked; an unknown title gives -1 and
			// tracking is skipped while selectedTitle still changes.
			final int indexOfTitle = GoodsDetailTitleBar.tabTitles.indexOf(info);
			if (indexOfTitle >= 0) {
				GoodsDetailTracker.trackClick(GoodsDetailTitleBar.tabClickIds[indexOfTitle], this.controller.getSkuId());
			}
		}
	}

	@Override
	public void setController(final DetailController c) {
		this.controller = c;
	}

	@Override
	public void setMode(final Object mode) {
	}

	@Override
	public void updateTitle(final GoodsDetail detail) {
		if (PatchProxy.isSupport(new Object[]{detail}, this, changeQuickRedirect, false, "bfa7b32b578be4fb5d728f82e95f1f19", 4611686018427387904L, new Class[]{GoodsDetail.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{detail}, this, changeQuickRedirect, false, "bfa7b32b578be4fb5d728f82e95f1f19", new Class[]{GoodsDetail.class}, Void.TYPE);
		} else if (detail != null) {
			// A null detail leaves the current title text untouched.
			final String baseTitle = Styles.getText(detail.skuTitle);
			this.titleText.setText((CharSequence) baseTitle);
		}
	}

	public void setRecommendVisible(final String value) {
		if (PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, "cfaba27679c4ce5420ce1f3bf28e59ce", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, "cfaba27679c4ce5420ce1f3bf28e59ce", new Class[]{String.class}, Void.TYPE);
		} else {
			// 推荐 sits at index 2, so this reads the third tab.
			final TabLayout.Tab tab = this.tabLayout.getTabAt(GoodsDetailTitleBar.tabTitles.indexOf("推荐"));
			if (tab != null && tab.getCustomView() != null) {
				// only the value "0" shows the recommend tab
				final View tabView = (View) tab.getCustomView().getParent();
				if ("0".equals(value)) {
					tabView.setVisibility(View.VISIBLE);
				} else {
					tabView.setVisibility(View.GONE);
				}
			}
		}
	}

	@Override
	public void setAlpha(final float progress) {
		if (PatchProxy.isSupport(new Object[]{new Float(progress)}, this, changeQuickRedirect, false, "e8e1c995bce88805f6010a5457eda118", 4611686018427387904L, new Class[]{Float.TYPE}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{new Float(progress)}, this, changeQuickRedirect, false, "e8e1c995bce88805f6010a5457eda118", new Class[]{Float.TYPE}, Void.TYPE);
		} else {
			final Drawable background = this.getBackground();
			if (background != null) {
				// mutate() lets the alpha change without touching the state other users of the
				// same drawable share. Example: progress 0.5 gives 255 × 0.5 = 127.5, truncated to
				// 127.
				background.mutate().setAlpha((int) (255.0f * progress));
			}
			// The bar's own view alpha is never changed here, so back, share and cart stay fully
			// visible while the title, tabs and divider fade.
			this.titleText.setAlpha(progress);
			this.tabLayout.setAlpha(progress);
			this.divider.setAlpha(progress);
			// Above 0.3 the bar counts as opaque; at exactly 0.3 it does not.
			this.opaque = (progress > 0.3f);
		}
	}

	public void selectTab(@NonNull final String title) {
		if (PatchProxy.isSupport(new Object[]{title}, this, changeQuickRedirect, false, "59515e481d0e5e7f4dc2cfc0c5cd6897", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{title}, this, changeQuickRedirect, false, "59515e481d0e5e7f4dc2cfc0c5cd6897", new Class[]{String.class}, Void.TYPE);
		} else {
			int index = -1;
			try {
				index = GoodsDetailTitleBar.tabTitles.indexOf(title);
			} catch (Exception e) {
				return;
			}
			// An unknown title gives index -1, for which getTabAt returns null, so nothing
			// changes.
			if (this.tabLayout.getTabAt(index) != null) {
				if (this.selectedIndex != index) {
					this.selectedIndex = index;
					// Exposure tracking and selectedTitle are updated only when a controller is
					// set, but selectedIndex and the highlight change either way.
					if (this.controller != null) {
						this.selectedTitle = title;
						final long skuId = this.controller.getSkuId();
						GoodsDetailTracker.trackExposure(GoodsDetailTitleBar.tabExposureIds[index], skuId);
					}
					// highlight only the selected tab
					for (int count = this.tabLayout.getTabCount(), i = 0; i < count; ++i) {
						final TabLayout.Tab tab = this.tabLayout.getTabAt(i);
						if (tab != null) {
							final GoodsDetailTabItem tabItem = (GoodsDetailTabItem) tab.getCustomView();
							if (tabItem != null) {
								tabItem.updateSelection(index == i);
							}
						}
					}
				}
			}
		}
	}

	public void hideShareIcon() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "03ad545b2846343527c7a217b77044b9", 4611686018427387904L, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "03ad545b2846343527c7a217b77044b9", new Class[0], Void.TYPE);
		} else {
			this.shareIcon.setVisibility(View.GONE);
		}
	}

	public void showShareIcon(@NonNull final String imageUrl, final int width, final int height) {
		if (PatchProxy.isSupport(new Object[]{imageUrl, new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, "8c705b10915b1f3de696b22f77de020d", 4611686018427387904L, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{imageUrl, new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, "8c705b10915b1f3de696b22f77de020d", new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
		} else {
			final Context context = this.shareIcon.getContext();
			// Clears any background so only the loaded image shows.
			this.shareIcon.setBackground((Drawable) null);
			this.shareIcon.setVisibility(View.VISIBLE);
			final android.view.ViewGroup.LayoutParams params = this.shareIcon.getLayoutParams();
			// Both sizes are halved with integer division before conversion from dp to pixels,
			// e.g. width 88 becomes 44 dp and width 45 becomes 22 dp.
			params.height = DensityUtils.dp2px(context, height / 2);
			params.width = DensityUtils.dp2px(context, width / 2);
			this.shareIcon.setLayoutParams(params);
			ImageLoader.display(this.shareIcon, imageUrl);
		}
	}

	public void setShoppingCartType(int shoppingCartType) {
		if (PatchProxy.isSupport(new Object[]{new Integer(shoppingCartType)}, this, changeQuickRedirect, false, "952da79841b8b4af1bb89752e4f5e819", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{new Integer(shoppingCartType)}, this, changeQuickRedirect, false, "952da79841b8b4af1bb89752e4f5e819", new Class[]{Integer.TYPE}, Void.TYPE);
		} else {
			// Reads the poi id from the controller, so setController must have been called first.
			long poiId = controller.getPoiId();
			cartCountView.updateCartType(shoppingCartType, poiId);
		}
	}

	// What the goods detail page asks of its title bar

	public void setTabTitle(String title) {
		// Selecting by title here also updates highlight and exposure tracking, exactly as
		// selectTab does.
		selectTab(title);
	}

	public void resetShareEntry() {
		// The share icon is only hidden; showShareIcon brings it back with a new image and size.
		hideShareIcon();
	}

	/** The cart entry's background, a colour such as "#FF8000"; one that does not parse is left. */
	public void setCartBackgroundColor(String color) {
		try {
			// Color.parseColor accepts #RRGGBB, #AARRGGBB and a set of colour names, and throws
			// IllegalArgumentException for anything else it cannot read.
			this.findViewById(GoodsDetailResources.id.panel_shopping_cart).setBackgroundColor(android.graphics.Color.parseColor(color));
		} catch (IllegalArgumentException e) {
			// The rejected string is logged under TAG, and the cart panel keeps whatever
			// background it had.
			LogUtils2.log(TAG, "cart colour " + color);
		}
	}
}
