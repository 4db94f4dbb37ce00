// Stands in for the discount search's search page: a search box that shows the hint word the
// search activity passes ("hintWord") for the range it searches ("rangeType"); a search sent from
// the keyboard asks the discount service and lists the matching credit cards, then shops.
package com.sankuai.conch.discount.search.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.paybase.retrofit.RetrofitCallback;
import com.sankuai.conch.discount.net.ServiceProvider;
import com.sankuai.conch.discount.service.SearchService;

import java.util.List;
import java.util.Map;

public class SearchFragment extends Fragment implements RetrofitCallback {
    private EditText box;
    private LinearLayout results;

    public static SearchFragment newInstance() {
        return new SearchFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout page = new LinearLayout(inflater.getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        box = new EditText(inflater.getContext());
        box.setSingleLine(true);
        box.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        Bundle args = getArguments();
        final int rangeType = args == null ? 0 : args.getInt("rangeType");
        if (args != null) {
            box.setHint(args.getString("hintWord"));
            box.setTag(rangeType);
        }
        box.setOnEditorActionListener((v, actionId, event) -> {
            String keyword = v.getText().toString().trim();
            if (actionId != EditorInfo.IME_ACTION_SEARCH || TextUtils.isEmpty(keyword)) {
                return false;
            }
            ServiceProvider.getInstance().create(SearchService.class, this, 1).search(keyword, rangeType);
            return true;
        });
        results = new LinearLayout(inflater.getContext());
        results.setOrientation(LinearLayout.VERTICAL);
        page.addView(box);
        page.addView(results);
        return page;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(int requestCode, Object data) {
        if (results == null || !isAdded()) {
            return;
        }
        results.removeAllViews();
        Map<String, List<String>> found = (Map<String, List<String>>) data;
        for (String key : new String[]{"cards", "shops"}) {
            List<String> names = found == null ? null : found.get(key);
            if (names != null) {
                for (String name : names) {
                    TextView row = new TextView(results.getContext());
                    row.setText(name);
                    results.addView(row);
                }
            }
        }
    }
}
