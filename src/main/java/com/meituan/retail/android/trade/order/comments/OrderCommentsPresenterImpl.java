package com.meituan.retail.android.trade.order.comments;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.meituan.retail.c.android.model.base.ResponseError;
import com.meituan.retail.c.android.network.ApiError;
import com.meituan.retail.c.android.network.RequestCallback;
import com.meituan.retail.c.android.trade.model.comment.CommentCommitInfo;
import com.meituan.retail.c.android.trade.model.questionnaire.Questionnaire;
import com.meituan.retail.c.android.trade.net.ICommentsService;
import com.meituan.retail.c.android.trade.net.ServiceLocator;
import com.meituan.retail.c.android.widget.ToastUtils2;

import java.util.Map;

import me.drakeet.multitype.Items;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Loads the order's questions (the backend's satisfaction questionnaire of the order) as the page's
 * rows, and sends the user's comments as its answers.
 */
public class OrderCommentsPresenterImpl implements OrderCommentsPresenter {
    private final Gson gson = new Gson();
    private OrderCommentsView view;

    @Override
    public void attachView(OrderCommentsView view) {
        this.view = view;
    }

    @Override
    public void loadComments(long orderId) {
        view.showLoading();
        ServiceLocator.getInstance().getService(ICommentsService.class).getQuestion(orderId, true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestCallback<Object, ResponseError>() {
                    @Override
                    public void onSuccess(@Nullable Object data) {
                        Questionnaire questionnaire = data == null ? null : gson.fromJson(gson.toJson(data), Questionnaire.class);
                        if (questionnaire == null || questionnaire.questions == null || questionnaire.questions.isEmpty()) {
                            view.showEmpty();
                            return;
                        }
                        Items items = new Items();
                        if (questionnaire.tip != null) {
                            items.add(new CommentTipItemModel(questionnaire.tip));
                        }
                        for (Questionnaire.Question question : questionnaire.questions) {
                            items.add(new CommentInfo(question.id, question.title));
                        }
                        view.showComments(items);
                    }

                    @Override
                    public void onFailure(@NonNull ApiError<ResponseError> apiError) {
                        view.showError(apiError);
                    }
                });
    }

    @Override
    public void commitComments(CommentCommitInfo commitInfo) {
        Questionnaire answers = new Questionnaire();
        answers.orderId = commitInfo.orderId;
        answers.questions = commitInfo.answers;
        ServiceLocator.getInstance().getService(ICommentsService.class).commitQuestion(commitInfo.orderId, answers)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestCallback<Object, ResponseError>() {
                    @Override
                    public void onSuccess(@Nullable Object data) {
                        Object check = data instanceof Map ? ((Map<?, ?>) data).get("checkRefundNum") : null;
                        view.onCommitSuccess(Boolean.TRUE.equals(check));
                    }

                    @Override
                    public void onFailure(@NonNull ApiError<ResponseError> apiError) {
                        ToastUtils2.show(apiError.getErrorMessage());
                    }
                });
    }
}
