/*
 * Lists the items of an order preview in a RecyclerView, with a toolbar title that shows the total
 * item count. onCreate reads the preview as a JSON string under key_order_previews, parses it into
 * OrderConfirmInfo, and gives the adapter one SkuItem per item, each paired with its style label.
 * onViewCreated, which the fragment lifecycle runs later, attaches that adapter and sets the title
 * from the stored totalCount. Most methods first ask PatchProxy whether a replacement is installed
 * and, if so, dispatch to it and skip their own body.
 */
package com.meituan.retail.c.android.ui.order.preview;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.retail.c.android.R;
import com.meituan.retail.c.android.adapter.SkuListAdapter;
import com.meituan.retail.c.android.adapter.SkuListItem;
import com.meituan.retail.c.android.model.label.Label;
import com.meituan.retail.c.android.model.order.OrderConfirmInfo;
import com.meituan.retail.c.android.model.order.OrderSku;
import com.meituan.retail.common.android.utils.BundleUtils;
import com.meituan.retail.common.android.utils.JsonUtils;
import com.meituan.retail.c.android.widget.DividerDecoration;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderSkuFragment extends Fragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created in the constructor so onCreate can fill it before onViewCreated attaches it to the
     * list.
     */
    private SkuListAdapter adapter;
    /**
     * Copied from the parsed preview in onCreate and shown in the toolbar title.
     */
    private int totalCount;

    public OrderSkuFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7fba323d4f31de1add3f1b73e6210c85", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7fba323d4f31de1add3f1b73e6210c85", new Class[0], Void.TYPE);
            return;
        }
        this.adapter = new SkuListAdapter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "e3c429e38e27820f767ad28c0a7af121", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "e3c429e38e27820f767ad28c0a7af121", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // The hosting activity's intent extras take priority over both saved state and fragment
        // arguments.
        Bundle extras = getActivity().getIntent().getExtras();
        if (extras == null) {
            // Without intent extras, saved state is used only if it holds the preview key;
            // otherwise the fragment arguments are used, e.g. after recreation with no extras and
            // no saved key, getArguments() supplies the bundle.
            extras = savedInstanceState == null || !savedInstanceState.containsKey("key_order_previews") ? getArguments() : savedInstanceState;
        }
        // The preview travels as a JSON string, with an empty string as the fallback when the key
        // is absent; the shared OrderConfirmInfo.sInstance is passed as the second argument.
        OrderConfirmInfo orderPreview = JsonUtils.fromJson(BundleUtils.getString(extras, "key_order_previews", ""), OrderConfirmInfo.sInstance);
        // getSkuList already prefers packaged items over the flat list, so this loop sees
        // whichever set the payload provided.
        List<OrderSku> skuList = orderPreview.getSkuList();
        Map<String, Label> labels = orderPreview.getLabels();
        this.totalCount = orderPreview.totalCount;
        List<SkuListItem> data = new ArrayList();
        for (OrderSku item : skuList) {
            // labels.get gives null for an item whose labelKey has no entry, so a SkuItem may
            // carry no label.
            data.add(new SkuItem(item, labels.get(item.labelKey)));
        }
        // Items are set before any view exists; the adapter is attached to the RecyclerView later,
        // in onViewCreated.
        this.adapter.setItems(data);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "c434cc8be48e8dba4aefc8706ad8f6ed", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "c434cc8be48e8dba4aefc8706ad8f6ed", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_order_sku, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "1f5654dc2c4559ad76e8a350d81fb6c3", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "1f5654dc2c4559ad76e8a350d81fb6c3", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        RecyclerView list = (RecyclerView) view.findViewById(R.id.item_list);
        list.setAdapter(this.adapter);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The divider colour is colorGrayLight, resolved through the view's context.
        list.addItemDecoration(new DividerDecoration(new ColorDrawable(ContextCompat.getColor(view.getContext(), R.color.colorGrayLight))));
        // The title string is formatted with totalCount, e.g. a preview with totalCount 4 passes 4
        // into order_title_list_item_sum.
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.fragment_toolbar);
        ((TextView) toolbar.findViewById(R.id.tv_title_toolbar)).setText(view.getResources().getString(R.string.order_title_list_item_sum, Integer.valueOf(this.totalCount)));
        // The navigation icon routes through goBack, so it acts like the system back button.
        toolbar.setNavigationOnClickListener(this::goBack);
    }

    /**
     * Delegates to the hosting activity's back handling rather than removing the fragment itself.
     */
    private void goBack(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "7120cebd32394faba9b4d3f331783335", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "7120cebd32394faba9b4d3f331783335", new Class[]{View.class}, Void.TYPE);
        } else {
            getActivity().onBackPressed();
        }
    }
}
