package com.dianping.shield.debug.node;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Debug page listing the nodes bound so far, one NodeItemView per node; "apply" rebinds the
 * adapter that bound it.
 */
public class NodeListDebugFragment extends Fragment implements NodeBindListener {

    private final List<String> titles = new ArrayList<>();
    private final List<RecyclerView.Adapter> adapters = new ArrayList<>();
    private LinearLayout list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(getContext());
        list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(list);
        for (int i = 0; i < titles.size(); i++) {
            addItem(i);
        }
        return scrollView;
    }

    @Override
    public void onNodeBind(int section, int row, RecyclerView.Adapter adapter) {
        titles.add("section " + section + ", row " + row);
        adapters.add(adapter);
        if (list != null) {
            addItem(titles.size() - 1);
        }
    }

    private void addItem(int index) {
        final RecyclerView.Adapter adapter = adapters.get(index);
        list.addView(new NodeItemView(getContext(), titles.get(index), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }));
    }
}
