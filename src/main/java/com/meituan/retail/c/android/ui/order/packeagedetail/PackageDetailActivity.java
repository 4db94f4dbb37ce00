/*
 * Shows the packages of an order preview passed in as a JSON string extra, listing each package's
 * SKUs followed by one footer row in a single RecyclerView. onCreate builds the views and then
 * calls readIntentExtras, which calls refreshList. refreshList calls loadPreview to parse the
 * JSON, register the row binders, set up the description link and title, and then fills the list
 * through addPackageItems. When there is more than one package, a sticky header groups rows by
 * package and the list scrolls to the selected package. packageBySkuPosition maps adapter
 * positions to packages and is shared by the header provider and by click handling.
 */
package com.meituan.retail.c.android.ui.order.packeagedetail;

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
import com.meituan.retail.c.android.R;
import com.meituan.retail.c.android.model.label.Label;
import com.meituan.retail.c.android.model.order.OnlinePreview;
import com.meituan.retail.c.android.model.order.OrderPackage;
import com.meituan.retail.c.android.model.order.OrderSku;
import com.meituan.retail.c.android.model.order.PackageDescription;
import com.meituan.retail.c.android.report.AnalyticsReporter;
import com.meituan.retail.c.android.ui.base.BaseActivity;
import com.meituan.retail.c.android.ui.base.TitleBarBuilder;
import com.meituan.retail.c.android.ui.detail.GoodsDetailActivity;
import com.meituan.retail.c.android.ui.order.preview.PackageDescriptionDialog;
import com.meituan.retail.c.android.widget.sticky.callback.StickyHeaderProvider;
import com.meituan.retail.c.android.widget.sticky.StickyHeaderDecoration;
import com.meituan.retail.c.android.widget.statuslayout.StatusLayoutConfig;
import com.meituan.retail.c.android.ui.shoppingcart.adapter.PackageFooterItem;
import com.meituan.retail.c.android.ui.shoppingcart.adapter.PackageFooterBinder;
import com.meituan.retail.android.utils.DisplayUtils;
import com.meituan.retail.android.utils.JsonParser;
import com.meituan.retail.c.android.widget.PullToRefreshRecyclerView;
import com.meituan.retail.c.android.widget.statuslayout.StatusFrameLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class PackageDetailActivity extends BaseActivity implements View.OnClickListener {
    private static final String SELECT_TYPE_EXTRA = "type_select";
    private static final String JSON_EXTRA = "type_json";
    public static final String SOURCE_EXTRA = "source";

    private StatusFrameLayout statusLayout;
    private RecyclerView recyclerView;
    private TextView descriptionView;

    /**
     * Handed to every OrderSkuViewBinder; its activity field is set in onCreate before any binder
     * is created.
     */
    private PackageDetailController controller = new PackageDetailController();

    /**
     * Set by loadPreview from the parsed preview; when null, refreshList adds no rows.
     */
    private List<OrderPackage> packages;

    private MultiTypeAdapter adapter;
    /**
     * Filled in display order by addPackageItems, and its indexes are the adapter positions used
     * as keys in packageBySkuPosition.
     */
    private Items items;
    // Adapter position -> package that the item at that position belongs to
    private SparseArray<OrderPackage> packageBySkuPosition;

    /**
     * A package whose id equals this value is scrolled to; with the default 0, position 0 is used
     * unless a package actually has id 0.
     */
    private long selectedPackageId;

    public PackageDetailActivity() {
        items = new Items();
        packageBySkuPosition = new SparseArray<>();
        selectedPackageId = 0;
    }

    /**
     * previewInfo is the preview JSON that loadPreview parses, and selectedPackageId picks the
     * package to scroll to.
     */
    public static void start(Context context, String previewInfo, long selectedPackageId) {
        Intent intent = new Intent(context, PackageDetailActivity.class);
        intent.putExtra(JSON_EXTRA, previewInfo);
        intent.putExtra(SELECT_TYPE_EXTRA, selectedPackageId);
        context.startActivity(intent);
    }

    public static void start(Context context, String previewInfo) {
        start(context, previewInfo, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_similar_goods);
        // Must precede readIntentExtras, because the binders built there receive this controller.
        controller.activity = this;
        initViews();
        // Runs after initViews, since refreshList uses the adapter, status layout and description
        // view created there.
        readIntentExtras();
    }

    @Override
    public void initToolbar(TitleBarBuilder titleBarBuilder) {
        titleBarBuilder.setTitle(R.string.shopping_cart_package_detail).showBackButton(true);
        final View titleBarExtra = View.inflate(this, R.layout.order_list_invoice, null);
        titleBarBuilder.setCustomView(titleBarExtra);
    }


    @Override
    @NonNull
    public String getPageId() {
        return "c_2e0z6d14";
    }

    private void readIntentExtras() {
        // Falls back to 0 when the extra is absent.
        selectedPackageId = getIntent().getLongExtra(SELECT_TYPE_EXTRA, 0);
        refreshList();
    }

    private void initViews() {
        statusLayout = (StatusFrameLayout) findViewById(R.id.sfl_add_on_goods);
        descriptionView = (TextView) findViewById(R.id.text);
        statusLayout = (StatusFrameLayout) findViewById(R.id.sfl_add_on_goods);
        // The error layout's retry button is wired to onRetry.
        StatusLayoutConfig config = StatusLayoutConfig.newBuilder(this)
                .contentLayout(R.layout.view_list)
                .loadingLayout(R.layout.view_loading)
                .emptyLayout(R.layout.view_empty)
                .errorLayout(R.layout.include_net_request_failed)
                .retryViewId(R.id.btn_net_request_retry)
                .retryClickListener(this::onRetry)
                .build();
        statusLayout.setStatusLayoutConfig(config);
        initRecyclerView();
    }

    private void initRecyclerView() {
        PullToRefreshRecyclerView recyclerViewFrame = (PullToRefreshRecyclerView) findViewById(R.id.ptr_list);
        recyclerView = recyclerViewFrame.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Pull-to-refresh is turned off, so the frame only hosts the inner RecyclerView.
        recyclerViewFrame.setMode(PullToRefreshBase.Mode.DISABLED);

        // Binders are registered later in loadPreview, because the SKU binder needs the label map
        // from the parsed preview.
        adapter = new MultiTypeAdapter();
        recyclerView.setAdapter(adapter);
    }

    private void registerBinders(Map<String, Label> labels) {
        adapter.register(OrderSku.class, new OrderSkuViewBinder(controller, labels));
        adapter.register(PackageFooterItem.class, new PackageFooterBinder());
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void onRetry(View v) {
        // Shows the loading view, then rebuilds from the same intent JSON, since no new data is
        // fetched.
        statusLayout.showLoading();
        refreshList();
    }

    private void loadPreview() {
        String jsonRaw = getIntent().getStringExtra(JSON_EXTRA);
        OnlinePreview preview = JsonParser.parse(jsonRaw, OnlinePreview.sInstance);
        packages = preview.getPackages();

        registerBinders(preview.getLabels());
        final PackageDescription packageDescription = preview.getPackageDescription();
        // The link shows only with a description and at least two packages; with one package it is
        // hidden and not clickable.
        final boolean showDescription = packageDescription != null && packages != null && packages.size() > 1;
        descriptionView.setVisibility(showDescription ? View.VISIBLE : View.GONE);
        descriptionView.setOnClickListener(showDescription ? this : null);
        descriptionView.setText(R.string.order_package_description);
        // Read back in onClick to open the description dialog.
        descriptionView.setTag(packageDescription);
        // Sums getTotalCount over non-null packages, for example 2 and 3 give a title built with
        // "5".
        int totalCount = 0;

        if(packages != null) {
            for (OrderPackage orderPackage : packages) {
                if (orderPackage != null) {
                    totalCount += orderPackage.getTotalCount();
                }
            }
        }
        setPageTitle(getString(R.string.shopping_cart_package_detail_title, totalCount + ""));
    }

    private void refreshList() {
        loadPreview();
        if (packages != null) {
            // A single package gets no sticky header and no scroll, since there is nothing to
            // group or select.
            if (packages.size() == 1) {
                addPackageItems(packages.get(0));
                adapter.setItems(items);
                statusLayout.showContent();
            } else {
                int selectedIndex = 0;
                for (int i = 0; i < packages.size(); i++) {
                    OrderPackage orderPackage = packages.get(i);
                    // Packages with a null SKU list are skipped entirely and produce no rows.
                    if (orderPackage != null && orderPackage.getSkuList() != null) {
                        if(orderPackage.getPackageId() == selectedPackageId) {
                            // Taken before the package's rows are added, so it is the position of
                            // its first SKU; if package A has 2 SKUs (0, 1) and a footer (2), a
                            // selected package B starts at 3.
                            selectedIndex = items.size();
                        }
                        addPackageItems(orderPackage);
                    }
                }
                adapter.setItems(items);

                // Sticky header per package, keyed by package id
                StickyHeaderDecoration decoration = StickyHeaderDecoration.StickyHeaderBuilder.with(new StickyHeaderProvider() {
                    @Override
                    public String getHeaderTag(int position) {
                        OrderPackage op = packageBySkuPosition.get(position);
                       return String.valueOf(op.getPackageId());
                    }

                    @Override
                    public View createHeaderView(int position) {
                        OrderPackage op = packageBySkuPosition.get(position);
                        View view = LayoutInflater.from(PackageDetailActivity.this)
                                .inflate(R.layout.view_package_detail_header_item, null, false);
                        PackageDetailHeaders.PackageHeaderViewHolder headerViewHolder = new PackageDetailHeaders.PackageHeaderViewHolder(view);
                        headerViewHolder.bind(op);
                        return view;
                    }
                }).headerHeight(DisplayUtils.dp2px(this, 40.0F)).build();
                recyclerView.addItemDecoration(decoration);
                statusLayout.showContent();
                recyclerView.scrollToPosition(selectedIndex);
            }
        }
    }

    /**
     * Appends each SKU and then one footer, recording the package under the index each item is
     * about to take, so map keys always match adapter positions.
     */
    public void addPackageItems(OrderPackage orderPackage) {
        if (orderPackage == null) {
            return;
        }
        List<OrderSku> skuList = orderPackage.getSkuList();
        if (skuList == null) {
            return;
        }
        for (OrderSku sku : skuList) {
            packageBySkuPosition.put(items.size(), orderPackage);
            items.add(sku);
        }
        // The footer is mapped too, so header lookups at footer positions still find their
        // package.
        packageBySkuPosition.put(items.size(), orderPackage);
        items.add(new PackageFooterItem());
    }

    @Override
    public void onClick(View v) {
        // The description link and the SKU rows both route clicks here, and are told apart by view
        // id.
        switch (v.getId()) {
            case R.id.text:
                PackageDescription description = (PackageDescription) v.getTag();
                AnalyticsReporter.report("b_hxvsp9wd");
                if (description != null) {
                    PackageDescriptionDialog.show(v.getContext(), description);
                }
                break;
            case R.id.item_order_sku:
                OrderSku sku = (OrderSku) v.getTag();
                // The row view carries the SKU as its plain tag and its ViewHolder under the
                // item_order_sku key.
                RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) v.getTag(R.id.item_order_sku);
                // If the holder has no adapter position, the lookup finds no package and 0 is
                // reported as the package id.
                OrderPackage pkg = packageBySkuPosition.get(holder.getAdapterPosition());
                if (sku != null) {
                    Map<String, Object> gicMap = new HashMap<>();
                    gicMap.put("sku_id", sku.id);
                    gicMap.put("package_id", pkg == null ? 0 : pkg.getPackageId());
                    AnalyticsReporter.report("b_m9hdctgb", gicMap);
                    // Opens the goods detail page using the SKU's poiId and id.
                    GoodsDetailActivity.start(v.getContext(), sku.poiId, sku.id, null, null);
                }
                break;
        }
    }
}
