package com.meituan.retail.c.android.goodsdetail.ui.questions;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import com.meituan.retail.c.android.goodsdetail.GoodsDetailResources;
import com.meituan.retail.c.android.goodsdetail.model.goods.GoodsQuestions;
import com.meituan.retail.c.android.goodsdetail.model.goods.GoodsQuestionsInfo;
import com.meituan.retail.c.android.goodsdetail.ui.ModuleViewBinder;
import com.meituan.retail.c.android.goodsdetail.ui.questions.adapter.GoodsDetailQuestionsAdapter;
import com.meituan.retail.c.android.goodsdetail.ui.questions.widget.GoodsDetailQuestionsAdapterView;
import com.meituan.retail.client.android.utils.RouterUtils;
import com.meituan.retail.common.android.utils.ScreenUtils;

import java.util.List;

/**
 * The goods' questions module: how many, and the first questions as cards side by side
 * (GoodsDetailQuestionsAdapterView); a tap opens all the goods' questions
 * (GoodsDetailQuestionsListActivity).
 */
public class QuestionsViewBinder extends ModuleViewBinder<GoodsQuestions> {

    @Override
    protected void bind(@NonNull Holder holder, @NonNull GoodsQuestions item) {
        Context context = holder.column.getContext();
        if (item.total > 0) {
            holder.addLine(context.getString(GoodsDetailResources.GoodsDetailResString.goods_detail_questions_count, item.total));
        }
        if (item.items != null && !item.items.isEmpty()) {
            GoodsDetailQuestionsAdapterView cards = new GoodsDetailQuestionsAdapterView(context);
            cards.setAdapter(new CardProvider(item.items));
            holder.column.addView(cards);
        } else if (item.questions != null) {
            for (String question : item.questions) {
                holder.addLine(question);
            }
        }
        holder.itemView.setOnClickListener(item.total <= 0 || detailData == null ? null : v -> {
            Intent intent = new Intent(v.getContext(), GoodsDetailQuestionsListActivity.class);
            intent.putExtra("poiId", detailData.getPoiId());
            intent.putExtra("skuId", detailData.getSkuId());
            RouterUtils.open(v.getContext(), intent);
        });
    }

    /** A card for each question: the question and its first answer. */
    private static class CardProvider implements GoodsDetailQuestionsAdapterView.Provider {
        private final List<GoodsQuestionsInfo.Item> items;

        CardProvider(List<GoodsQuestionsInfo.Item> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public View createView(Context context) {
            return LayoutInflater.from(context).inflate(GoodsDetailResources.GoodsDetailResLayout.goods_detail_item_question, null, false);
        }

        @Override
        public void bindView(Context context, View view, int i) {
            GoodsDetailQuestionsAdapter.bindQuestion(view, items.get(i));
        }

        @Override
        public int getPadding(Context context) {
            return ScreenUtils.dpToPx(context, 12);
        }

        @Override
        public int getItemMargin(Context context) {
            return ScreenUtils.dpToPx(context, 8);
        }
    }
}
