package com.meituan.retail.c.android.goodsdetail.ui.questions.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.retail.c.android.goodsdetail.GoodsDetailResources;
import com.meituan.retail.c.android.goodsdetail.model.goods.GoodsQuestionsInfo;
import com.meituan.retail.c.android.model.style.Style;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The questions list's rows: a question, its first answers and how many answers it has.
 */
public class GoodsDetailQuestionsAdapter extends RecyclerView.Adapter<GoodsDetailQuestionsAdapter.Holder> {
    private List<GoodsQuestionsInfo.Item> items = new ArrayList<>();
    private Map<String, Style> styleMap;

    /** The rows shown: the list given (kept, not copied). */
    public void setItems(List<GoodsQuestionsInfo.Item> items) {
        this.items = items == null ? new ArrayList<>() : items;
    }

    public void setStyleMap(Map<String, Style> styleMap) {
        this.styleMap = styleMap;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext())
                .inflate(GoodsDetailResources.GoodsDetailResLayout.goods_detail_item_question, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        bindQuestion(holder.itemView, items.get(position));
    }

    /** Fills a question's row or card (the detail's question cards use it too). */
    public static void bindQuestion(View view, GoodsQuestionsInfo.Item item) {
        ((TextView) view.findViewById(GoodsDetailResources.GoodsDetailResId.tv_question)).setText(item.question);
        TextView answer = (TextView) view.findViewById(GoodsDetailResources.GoodsDetailResId.tv_question_answer);
        boolean answered = item.answers != null && !item.answers.isEmpty();
        answer.setText(answered ? item.answers.get(0) : null);
        answer.setVisibility(answered ? View.VISIBLE : View.GONE);
        ((TextView) view.findViewById(GoodsDetailResources.GoodsDetailResId.tv_question_answer_count)).setText(
                view.getContext().getString(GoodsDetailResources.GoodsDetailResString.goods_detail_question_answer_count, item.answerCount));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
