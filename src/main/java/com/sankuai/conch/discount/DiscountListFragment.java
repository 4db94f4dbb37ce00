package com.sankuai.conch.discount;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.paybase.retrofit.RetrofitCallback;
import com.sankuai.conch.discount.bean.PoiListInfo;
import com.sankuai.conch.discount.net.ServiceProvider;
import com.sankuai.conch.discount.service.DiscountListService;

/**
 * The bank discount list: asks the discount service for the shops with discounts (for the bank,
 * scene and highlighted shop the page was opened with) and shows the list's title and its labels
 * (the banks it covers); it asks again each time the host page comes back to the front.
 */
public class DiscountListFragment extends Fragment implements RetrofitCallback {
    private static final int REQUEST_POI_LIST = 1;
    private LinearLayout list;

    public static DiscountListFragment newInstance() {
        return new DiscountListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = new LinearLayout(inflater.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        return list;
    }

    /** Called by the host page on each start. */
    public void onHostStart() {
        Bundle args = getArguments();
        ServiceProvider.getInstance().create(DiscountListService.class, this, REQUEST_POI_LIST).getPoiList(
                args == null ? null : args.getString(ConchDiscountActivity.BANK_ID_KEY),
                args == null ? null : args.getString(ConchDiscountActivity.SCENE_KEY),
                args == null ? null : args.getString(ConchDiscountActivity.HIGHLIGHTED_POI_ID_KEY));
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        if (list == null || !isAdded()) {
            return;
        }
        list.removeAllViews();
        PoiListInfo info = (PoiListInfo) data;
        addRow(info.getTitleName());
        if (info.getLabelList() != null) {
            for (String label : info.getLabelList()) {
                addRow(label);
            }
        }
    }

    private void addRow(String text) {
        TextView row = new TextView(list.getContext());
        row.setText(text);
        list.addView(row);
    }
}
