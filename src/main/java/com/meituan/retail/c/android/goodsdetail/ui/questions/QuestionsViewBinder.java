package com.meituan.retail.c.android.goodsdetail.ui.questions;

import android.support.annotation.NonNull;

import com.meituan.retail.c.android.goodsdetail.ui.ModuleViewBinder;
import com.meituan.retail.c.android.goodsdetail.model.goods.GoodsQuestions;

/**
 * The goods' questions module: the questions buyers asked.
 */
public class QuestionsViewBinder extends ModuleViewBinder<GoodsQuestions> {

    @Override
    protected void bind(@NonNull Holder holder, @NonNull GoodsQuestions item) {
        if (item.questions != null) {
            for (String question : item.questions) {
                holder.addLine(question);
            }
        }
    }
}
