// Stands in for the discount search's search page: a search box that shows the hint word the
// search activity passes ("hintWord") for the range it searches ("rangeType").
package com.sankuai.conch.discount.search.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

public class SearchFragment extends Fragment {
    public static SearchFragment newInstance() {
        return new SearchFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EditText box = new EditText(inflater.getContext());
        box.setSingleLine(true);
        Bundle args = getArguments();
        if (args != null) {
            box.setHint(args.getString("hintWord"));
            box.setTag(args.getInt("rangeType"));
        }
        return box;
    }
}
