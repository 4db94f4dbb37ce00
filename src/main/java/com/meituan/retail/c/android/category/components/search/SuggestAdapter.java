package com.meituan.retail.c.android.category.components.search;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.retail.c.android.category.R;
import com.meituan.retail.c.android.category.model.SearchSuggest;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The words suggested for the typed input, the input marked in each; a tap searches the word. */
public class SuggestAdapter extends RecyclerView.Adapter<SuggestAdapter.ViewHolder> {
    private final SuggestClickListener listener;
    private final List<SearchSuggest> suggests = new ArrayList<>();
    private String keyword = "";

    public SuggestAdapter(SuggestClickListener listener) {
        this.listener = listener;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword == null ? "" : keyword;
    }

    public void setSuggests(List<SearchSuggest> suggests) {
        this.suggests.clear();
        this.suggests.addAll(suggests);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.category_item_search_suggest, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SearchSuggest suggest = suggests.get(position);
        String text = TextUtils.isEmpty(suggest.showText) ? suggest.searchText : suggest.showText;
        SpannableString shown = new SpannableString(text);
        int at = keyword.isEmpty() ? -1 : text.toLowerCase(Locale.ROOT).indexOf(keyword.toLowerCase(Locale.ROOT));
        if (at >= 0) {
            int color = holder.name.getResources().getColor(R.color.category_search_keyword_highlight);
            shown.setSpan(new ForegroundColorSpan(color), at, at + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.name.setText(shown);
        holder.itemView.setOnClickListener(v -> {
            int at2 = holder.getAdapterPosition();
            if (at2 != RecyclerView.NO_POSITION) {
                listener.onSuggestClick(suggests.get(at2).searchText, at2);
            }
        });
    }

    @Override
    public int getItemCount() {
        return suggests.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_suggest_name);
        }
    }
}
