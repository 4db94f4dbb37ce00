// Stands in for the discount search's list of one kind of result (places or credit cards): shows
// the result the arguments carry under "typed_result_serializable".
package com.sankuai.conch.discount.search.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.Serializable;

public class TypedListFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(inflater.getContext());
        Bundle args = getArguments();
        Serializable result = args == null ? null : args.getSerializable("typed_result_serializable");
        view.setTag(result);
        return view;
    }
}
