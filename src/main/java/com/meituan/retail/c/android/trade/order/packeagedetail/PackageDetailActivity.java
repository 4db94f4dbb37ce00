/*
 * Shows the goods of an order preview split into packages, parsed from JSON passed in the
 * launching intent. onCreate links the presenter, builds the status layout and list, then reads
 * the requested package id and renders. Rendering parses the preview, registers item binders with
 * the preview's labels, sets up the description link and the toolbar count, then flattens every
 * package into one item list. Alongside, packageByPosition records which package owns each adapter
 * position; with several packages, that map drives sticky headers, and the list scrolls to the
 * first row of the requested package.
 */
package com.meituan.retail.c.android.trade.order.packeagedetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.meituan.retail.android.report.Analytics;
import com.meituan.retail.core.android.trade.R;
import com.meituan.retail.c.android.trade.model.label.Label;
import com.meituan.retail.c.android.trade.model.order.OnlinePreview;
import com.meituan.retail.c.android.trade.model.order.OrderPackage;
import com.meituan.retail.c.android.trade.model.order.OrderSku;
import com.meituan.retail.c.android.trade.model.order.PackageDescription;
import com.meituan.retail.c.android.trade.order.preview.PreviewNavigator;
import com.meituan.retail.c.android.trade.shoppingcart.binder.SeparatorItem;
import com.meituan.retail.c.android.trade.shoppingcart.binder.SeparatorViewBinder;
import com.meituan.retail.customer.android.trade.util.JsonUtils;
import com.meituan.retail.c.android.ui.base.ActionBarConfig;
import com.meituan.retail.c.android.ui.base.BaseActivity;
import com.meituan.retail.client.android.utils.DensityUtils;
import com.meituan.retail.c.android.widget.PullToRefreshRecyclerView;
import com.meituan.retail.c.android.widget.decoration.StickyHeaderDecoration;
import com.meituan.retail.c.android.widget.decoration.callback.StickyHeaderCallback;
import com.meituan.retail.c.android.widget.statuslayout.StatusFrameLayout;
import com.meituan.retail.c.android.widget.statuslayout.StatusLayoutBuilder;

import java.util.List;
import java.util.Map;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class PackageDetailActivity extends BaseActivity implements View.OnClickListener {

    public static final String SOURCE = "source";
    private static final String TYPE_JSON = "type_json";
    private static final String TYPE_SELECT = "type_select";
    /**
     * Flat adapter list: for each package, its SKU rows and any gift rows, followed by one
     * separator.
     */
    private Items items;
    /**
     * Maps every index in items to its owning package. The sticky header callbacks look positions
     * up here, so each row gets its entry at items.size() just before it is added.
     */
    private SparseArray<OrderPackage> packageByPosition;
    private MultiTypeAdapter adapter;
    private RecyclerView recyclerView;
    private StatusFrameLayout statusLayout;
    /**
     * Stays 0 unless the intent supplies a package id; if no package matches, the list keeps
     * scroll position 0.
     */
    private long selectedPackageId;
    private List<OrderPackage> orderPackages;
    private PackagePresenter presenter;
    private TextView descriptionView;

    public PackageDetailActivity() {
        items = new Items();
        packageByPosition = new SparseArray<>();
        selectedPackageId = 0L;
        presenter = new PackagePresenter();
    }

    /**
     * Passes 0L as the package id, so the list stays at the top unless some package actually has
     * id 0.
     */
    public static void start(Context context, String json) {
        start(context, json, 0L);
    }

    /**
     * The JSON is stored under TYPE_JSON and parsed later in loadPreview; packageId chooses the
     * package to scroll to.
     */
    public static void start(Context context, String json, long packageId) {
        Intent intent = new Intent(context, PackageDetailActivity.class);
        intent.putExtra(TYPE_JSON, json);
        intent.putExtra(TYPE_SELECT, packageId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trade_activity_package_detail);
        // Must be set before rendering, because the SKU binder registered in loadPreview receives
        // this presenter.
        presenter.activity = this;
        initViews();
        // Must come after initViews, since rendering uses the adapter, recycler view, description
        // view and status layout created there.
        readSelectedPackageId();
    }

    @Override
    public void initToolbar(ActionBarConfig config) {
        config.setTitle(R.string.trade_shopping_cart_package_detail).showBack(true);
        config.setRightView(View.inflate(this, R.layout.trade_order_list_invoice, null));
    }

    @NonNull
    @Override
    public String getPageId() {
        return "c_2e0z6d14";
    }


    private void readSelectedPackageId() {
        selectedPackageId = getIntent().getLongExtra(TYPE_SELECT, 0L);
        renderPackages();
    }

    private void initViews() {
        statusLayout = (StatusFrameLayout) findViewById(R.id.sfl_add_on_goods);
        descriptionView = (TextView) findViewById(R.id.text);
        statusLayout = (StatusFrameLayout) findViewById(R.id.sfl_add_on_goods);
        // The status layout's retry button calls onRetry, which shows loading and renders again
        // from the same intent JSON.
        StatusLayoutBuilder builder = StatusLayoutBuilder.newBuilder(this).setContentLayout(R.layout.trade_view_list)
                .setLoadingLayout(R.layout.view_loading).setEmptyLayout(R.layout.trade_view_empty)
                .setErrorLayout(R.layout.include_net_request_failed).setRetryViewId(R.id.btn_net_request_retry)
                .setRetryListener(v -> onRetry(v)).build();
        statusLayout.setStatusLayoutConfig(builder);
        initRecyclerView();
    }

    private void onRetry(View v) {
        statusLayout.showLoading();
        renderPackages();
    }

    private void initRecyclerView() {
        PullToRefreshRecyclerView plv = (PullToRefreshRecyclerView) findViewById(R.id.ptr_list);
        recyclerView = (RecyclerView) plv.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Pull-to-refresh is turned off; the widget is used only for its inner RecyclerView.
        plv.setMode(PullToRefreshBase.Mode.DISABLED);
        adapter = new MultiTypeAdapter();
        recyclerView.setAdapter(adapter);
    }

    /**
     * The preview's labels are handed to SettingItemData for OrderSku rows; separators get their
     * own binder.
     */
    private void registerItemViewTypes(Map<String, Label> labels) {
        adapter.register(OrderSku.class, new SettingItemData(presenter, labels));
        adapter.register(SeparatorItem.class, new SeparatorViewBinder());
    }

    private void loadPreview() {
        String onlinePreviewJson = getIntent().getStringExtra(TYPE_JSON);
        OnlinePreview onlinePreview = JsonUtils.fromJson(onlinePreviewJson, OnlinePreview.sInstance);
        orderPackages = onlinePreview.getPackages();
        registerItemViewTypes(onlinePreview.getLabels());
        PackageDescription desc = onlinePreview.getPackageDescription();
        // The link shows only with a description and more than one package. For example, 2
        // packages plus a description make it visible and clickable, while 1 package hides it and
        // removes the listener.
        boolean isVisible = desc != null && orderPackages != null && orderPackages.size() > 1;
        descriptionView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        descriptionView.setOnClickListener(isVisible ? this : null);
        descriptionView.setText(R.string.trade_order_package_description);
        // The tag carries the description to onClick.
        descriptionView.setTag(desc);
        // Sums getTotalCount over non-null packages. For example, counts 3 and 2 put "5" into the
        // title, and a null package list puts "0".
        int totalCount = 0;
        if (orderPackages != null) {
            for (OrderPackage orderPackage : orderPackages) {
                if (orderPackage != null) {
                    totalCount += orderPackage.getTotalCount();
                }
            }
        }
        setToolbarTitle(getString(R.string.trade_shopping_cart_package_detail_title, totalCount + ""));
    }

    private void renderPackages() {
        loadPreview();
        // Returns before showContent, so the status layout keeps whatever state it already had.
        if (orderPackages == null) {
            return;
        }
        // A single package gets no sticky headers and no scroll.
        if (orderPackages.size() == 1) {
            appendPackageItems(orderPackages.get(0));
            adapter.setItems(items);
            statusLayout.showContent();
        } else {
            int pos = 0;
            for (int i = 0; i < orderPackages.size(); i++) {
                OrderPackage orderPackage = orderPackages.get(i);
                // Skipped packages add no rows and no map entries.
                if (orderPackage == null || orderPackage.getSkuList() == null) {
                    continue;
                }
                // items.size() is read before appending, so pos is this package's first row. For
                // example, if the first package holds 2 SKUs (rows 0–1) plus its separator (row
                // 2), the second package starts at 3.
                if (orderPackage.getPackageId() == selectedPackageId) {
                    pos = items.size();
                }
                appendPackageItems(orderPackage);
            }
            adapter.setItems(items);
            StickyHeaderDecoration decoration = StickyHeaderDecoration.Builder.create(new StickyHeaderCallback() {
                @Override
                public String getHeaderId(int position) {
                    // Returns the owning package's id as text, so all rows of one package,
                    // including its separator, report the same header id.
                    return String.valueOf(PackageDetailActivity.this.packageByPosition.get(position).getPackageId());
                }

                @Override
                public View createHeaderView(int position) {
                    OrderPackage orderPackage = PackageDetailActivity.this.packageByPosition.get(position);
                    View view = LayoutInflater.from(PackageDetailActivity.this)
                            .inflate(R.layout.trade_view_package_detail_header_item, null, false);
                    // Each header is a freshly inflated view bound to the package at that
                    // position.
                    new PackageHeaderBinder.PackageHeaderHolder(view).bind(orderPackage);
                    return view;
                }
            }).setHeaderHeight(DensityUtils.dp2px(this, 40.0f)).build();
            this.recyclerView.addItemDecoration(decoration);
            statusLayout.showContent();
            // Runs after the content is shown, jumping to the requested package's first row.
            this.recyclerView.scrollToPosition(pos);
        }
    }

    /**
     * Appends the SKUs, each followed by its gift row if it has one, then a separator, mapping
     * every new index to this package. For example, SKUs A (with a gift) and B added to an empty
     * list give A at 0, the gift at 1, B at 2 and the separator at 3.
     */
    public void appendPackageItems(OrderPackage orderPackage) {
        if (orderPackage == null) {
            return;
        }
        List<OrderSku> skuList = orderPackage.getSkuList();
        if (skuList == null) {
            return;
        }
        for (OrderSku orderSku : skuList) {
            packageByPosition.put(items.size(), orderPackage);
            items.add(orderSku);
            // 赠品作为单独一项展示在主商品之后
            if (orderSku.giftInfo != null) {
                packageByPosition.put(items.size(), orderPackage);
                items.add(OrderSku.from(orderSku.giftInfo));
            }
        }
        // The separator is mapped too, so header lookups at separator positions still find a
        // package.
        packageByPosition.put(items.size(), orderPackage);
        items.add(new SeparatorItem());
    }


    /**
     * Only the description view is handled. The click is logged before the null check, so a tap is
     * recorded even when no description is attached.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.text) {
            PackageDescription desc = (PackageDescription) v.getTag();
            Analytics.click("b_hxvsp9wd");
            if (desc == null) {
                return;
            }
            PreviewNavigator.showPackageDescription(v.getContext(), desc);
        }
    }
}
