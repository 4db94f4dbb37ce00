/*
 * Shows a paged list of questions for one SKU at one POI, loading the next page when the user
 * pulls up at the end of the list. onCreate reads the poiId and skuId extras and wires a
 * pull-to-refresh recycler view to a footer-wrapping adapter. loadData then checks the network and
 * the POI before the first request. Each successful page advances offset by the returned limit,
 * records total and appends to the shared questions list. Pull-ups keep fetching until offset
 * reaches total.
 */
package com.meituan.retail.c.android.goodsdetail.ui.questions;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meituan.retail.common.android.utils.CollectionUtils;
import com.valritor.widget.view.NovaRecyclerView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.meituan.retail.c.android.goodsdetail.GoodsDetailResources;
import com.meituan.retail.c.android.goodsdetail.model.goods.GoodsQuestionsInfo;
import com.meituan.retail.c.android.goodsdetail.network.GoodsDetailApiClient;
import com.meituan.retail.c.android.goodsdetail.network.service.GoodsQuestionsService;
import com.meituan.retail.c.android.goodsdetail.ui.questions.adapter.GoodsDetailQuestionsAdapter;
import com.meituan.retail.c.android.model.base.BaseResponse;
import com.meituan.retail.c.android.network.ApiError;
import com.meituan.retail.c.android.network.RequestCallback;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.c.android.ui.base.RetailBaseActivity;
import com.meituan.retail.c.android.ui.base.ActionBarConfig;
import com.meituan.retail.c.android.widget.PullToRefreshRecyclerView;
import com.meituan.retail.c.android.widget.ToastUtils2;
import com.meituan.retail.c.android.widget.LoadMoreAdapter;
import com.sankuai.common.utils.NetworkUtils;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class GoodsDetailQuestionsListActivity extends RetailBaseActivity implements PullToRefreshBase.OnRefreshListener2<NovaRecyclerView> {

    /**
     * Sent as the request limit, but offset advances by the limit the response reports, not by
     * this value.
     */
    private static final int PAGE_SIZE = 20;
    private PullToRefreshRecyclerView questionsListView;
    /**
     * Zero means the first page, which decides whether failures use full-page error handling,
     * whether an empty result shows the empty state, and whether the title is updated.
     */
    private int offset = 0;
    private GoodsDetailQuestionsAdapter questionsAdapter;
    private List<GoodsQuestionsInfo.Item> questions = new ArrayList<>();
    private long poiId;
    private long skuId;
    private LoadMoreAdapter footerAdapter;
    /**
     * Starts at MAX_VALUE so a pull-up is never refused before the server has reported a real
     * total.
     */
    private int total = Integer.MAX_VALUE;


    @Override
    public View createContentView() {
        return View.inflate(this, GoodsDetailResources.GoodsDetailResLayout.goods_detail_questions_list_layout, null);
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentExtras();
        initListView();
        loadData();
    }

    @Override
    public void configActionBar(final ActionBarConfig config) {
        config.setTitle(GoodsDetailResources.GoodsDetailResString.goods_detail_questions_title)
                .setBackEnabled(true);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras leave both ids at 0, and those zeros are sent in the request.
            poiId = intent.getLongExtra("poiId", 0L);
            skuId = intent.getLongExtra("skuId", 0L);
        }
    }

    private void initListView() {
        // The list view is looked up inside source, so nothing is wired when it is null.
        if (source == null) {
            return;
        }
        questionsListView = (PullToRefreshRecyclerView) source.findViewById(GoodsDetailResources.GoodsDetailResId.questions_list);
        // Only pulling from the end triggers a refresh, which is why onPullDownToRefresh can stay
        // empty.
        questionsListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        questionsListView.setOnRefreshListener(this);
        RecyclerView refreshView = questionsListView.getRefreshableView();

        // 初始化适配器
        questionsAdapter = new GoodsDetailQuestionsAdapter();
        // The adapter receives the same list instance that onSuccess later appends to.
        questionsAdapter.setItems(questions);
        // The footer adapter wraps questionsAdapter, and it is the footer adapter, not the inner
        // one, that is set on the recycler view.
        footerAdapter = new LoadMoreAdapter(questionsListView, questionsAdapter,
                GoodsDetailResources.GoodsDetailResLayout.goods_detail_questions_list_footer);
        refreshView.setLayoutManager(new LinearLayoutManager(this));
        refreshView.setAdapter(footerAdapter);
    }

    @Override
    public void loadData() {

        // 首先验证网络是否可用
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showNoNetworkView();

            // 再验证 poiId 是否存在
        } else if (!PoiManager.getInstance().hasPoi()) {
            showNoPoiView();

        } else {
            // 加载列表
            setPageState(0);
            loadQuestions();
        }
    }


    private void loadQuestions() {
        RequestCallback<GoodsQuestionsInfo, BaseResponse> callback = new RequestCallback<GoodsQuestionsInfo, BaseResponse>() {
            @Override
            public void onFailure(@NonNull final ApiError<BaseResponse> error) {
                // Stops the pull indicator before branching, whatever the outcome.
                questionsListView.onRefreshComplete();
                // A failure on a later page only shows a toast, so the items already loaded stay
                // visible.
                if (offset == 0) {
                    handleError(error);
                } else {
                    ToastUtils2.show(GoodsDetailQuestionsListActivity.this, error.getMessage());
                }
            }

            @Override
            public void onSuccess(final GoodsQuestionsInfo response) {
                questionsListView.onRefreshComplete();
                if (response == null || CollectionUtils.isEmpty(response.itemList)) {
                    // On a later page an empty response returns with offset and total unchanged,
                    // so the next pull-up asks for the same offset again.
                    if (offset == 0) {
                        setPageState(2);
                    }
                    return;
                }
                setPageState(1);
                // Runs before offset is increased, because setTitle only acts while offset is
                // still 0.
                if (response.moduleTitle != null) {
                    setTitle(response.moduleTitle.text);
                }
                // Example: with limit 20 and total 45, offset goes 20, 40, 60, and after the third
                // page 60 >= 45 marks no more data.
                offset += response.limit;
                total = response.total;
                questionsAdapter.setStyleMap(response.styleMap);
                // A page adds to the questions listed; the adapter keeps the activity's list.
                questions.addAll(response.itemList);
                questionsAdapter.setItems(questions);
                // The flag is cleared first and set again only once the last page has arrived.
                footerAdapter.setNoMoreData(false);
                questionsAdapter.notifyDataSetChanged();
                if (offset >= total) {
                    footerAdapter.setNoMoreData(true);
                }
            }
        };
        // Results are observed on the main thread because the callback updates views, and the
        // subscription ends when the activity is destroyed.
        GoodsDetailApiClient
                .getInstance().create(GoodsQuestionsService.class)
                .getQuestions(poiId, skuId, PAGE_SIZE, offset, 2L)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(callback);
    }

    private void setTitle(String text) {
        // Only the first page changes the title, so later pages never overwrite it.
        if (offset != 0) {
            return;
        }
        TextView tvTitle = (TextView) findViewById(GoodsDetailResources.GoodsDetailResId.tv_title_toolbar);
        if (tvTitle == null || TextUtils.isEmpty(text)) {
            return;
        }
        // setTextSize with a single float argument uses sp units.
        tvTitle.setTextSize(16);
        TextPaint tp = tvTitle.getPaint();
        if (tp != null) {
            tp.setFakeBoldText(true);
        }
        tvTitle.setText(text);
    }


    @Override
    public void onPullDownToRefresh(final PullToRefreshBase<NovaRecyclerView> pullToRefreshBase) {

    }

    @Override
    public void onPullUpToRefresh(final PullToRefreshBase<NovaRecyclerView> pullToRefreshBase) {
        // Stops the pull indicator without a request once every item has been fetched. The null
        // checks guard only this branch.
        if (offset >= total) {
            if (questionsListView != null && footerAdapter != null) {
                questionsListView.onRefreshComplete();
                footerAdapter.setNoMoreData(true);
            }
        } else {
            footerAdapter.setNoMoreData(false);
            loadQuestions();
        }
    }

}
