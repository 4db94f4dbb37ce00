/*
 * Runs the intermediate search screen where the user types or picks a keyword before the goods
 * result page opens. Callers start it through launchFromOther or launch, and the extras pick one
 * of two styles: the normal style shows history, hot words and debounced live suggestions, while
 * the transition style shows discovery words fetched for a promotion or coupon. Every way of
 * choosing a keyword (typing plus the editor action, or tapping a hot, history, suggestion or
 * discovery word) sets keyword and keywordsSource and then calls openResult. openResult puts the
 * keyword at the front of the in-memory history and then either opens the result page or returns
 * the keyword to the caller. The history is kept in preferences as one comma-joined string, read
 * when the screen is created and written back in onDestroy.
 */
package com.meituan.retail.c.android.ui.search;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.retail.c.android.R;
import com.meituan.retail.customer.android.app.AccountManager;
import com.meituan.retail.customer.android.app.AppPreferences;
import com.meituan.retail.customer.android.app.RetailApplication;
import com.meituan.retail.c.android.model.base.BaseError;
import com.meituan.retail.c.android.model.base.BaseResponse;
import com.meituan.retail.c.android.model.search.DiscoveryWord;
import com.meituan.retail.c.android.model.search.SearchHotWord;
import com.meituan.retail.c.android.model.search.SearchHotWordsData;
import com.meituan.retail.c.android.model.search.SearchSuggestsData;
import com.meituan.retail.c.android.model.shippingaddress.Address;
import com.meituan.retail.c.android.network.NetworkClient;
import com.meituan.retail.c.android.network.ResponseError;
import com.meituan.retail.c.android.network.ResponseSubscriber;
import com.meituan.retail.c.android.network.api.IGoodsService;
import com.meituan.retail.c.android.platform.PlatformManager;
import com.meituan.retail.c.android.report.AnalyticsReporter;
import com.meituan.retail.c.android.ui.base.BaseActivity;
import com.meituan.retail.c.android.ui.home.HomeLocationManager;
import com.meituan.retail.android.utils.ToastUtils3;
import com.meituan.retail.android.utils.KeyboardUtil;
import com.meituan.retail.android.utils.SearchConfig;
import com.meituan.retail.android.utils.StringUtils;
import com.meituan.retail.android.utils.Logger;
import com.meituan.retail.android.utils.CollectionUtils;
import com.meituan.retail.android.utils.LeakUtils;
import com.meituan.retail.c.android.widget.FlowLayout;
import com.meituan.retail.c.android.widget.AlertDialogBuilder;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as View.OnClickListener for the cancel, clear-text, clear-history and search-box views, and
 * as SuggestClickListener so the suggestion adapter can report taps back through onSuggestClick.
 */
public class SearchGoodsMiddleActivity extends BaseActivity implements View.OnClickListener, SuggestClickListener {

    public static final String TAG = "SearchGoodsMiddle";

    /**
     * Extra keys shared by launchFromOther, onCreate and the result bundle built in openResult;
     * both sides must use the same names for values to survive the round trip.
     */
    public static final String HINT_WORD_KEY = "hint_word";
    public static final String PROMOTION_ID_KEY = "promotion_id";
    public static final String SEARCH_HISTORY_KEY = "search_history";
    public static final String COUPON_ID_KEY = "coupon_id";
    public static final String REQUEST_FROM_KEY = "request_from";
    public static final String KEYWORD_KEY = "keyword";
    /**
     * Upper bound on chips in the hot and discovery flows, and on entries read from or written to
     * the stored history.
     */
    public static final int MAX_DISPLAY_COUNT = 10;

    /**
     * Holds STYLE_NORMAL or STYLE_TRANSITION from the launch extras; it decides which sections
     * initViews shows, whether typing triggers suggestions and which page id getCid reports.
     */
    private int searchStyle = 0;
    /**
     * The keyword openResult searches for; each selection path assigns it just before calling
     * openResult.
     */
    private String keyword;

    public static final String REQUEST_FROM_OTHER = "request_from_other";
    public static final String REQUEST_FROM_SEARCH_RESULT = "request_from_search_result";

    public static final String SEARCH_STYLE_KEY = "search_style";
    private long poiId;
    /**
     * REQUEST_FROM_OTHER makes openResult start the result page itself; any other value makes it
     * hand the keyword back through setResult.
     */
    private String requestFrom;


    // 搜索样式：默认样式
    public static final int STYLE_NORMAL = 0;
    // 搜索样式：过渡样式
    public static final int STYLE_TRANSITION = 1;

    // ------------------
    // View
    // ------------------

    private EditText searchEditText;
    private ImageView deleteView;
    private RecyclerView suggestList;
    private LinearLayout historyHintLayout;
    private TextView hotHintView;
    private FlowLayout historyFlow;
    private FlowLayout hotFlow;

    /**
     * Created with this activity as its SuggestClickListener, so tapping a suggestion row ends up
     * in onSuggestClick.
     */
    private SearchSuggestAdapter suggestAdapter = new SearchSuggestAdapter(this);

    /**
     * Kept so cancelPendingRequests can unsubscribe an in-flight suggestion call before a newer
     * keyword is requested.
     */
    private rx.Subscription suggestSubscription;
    private Handler handler = RetailApplication.getHandler();
    /**
     * Debounce task that requests suggestions for inputKeyword; it is assigned only in the normal
     * style.
     */
    private Runnable hideRunnable;

    /**
     * In-memory history, most recent first; it can briefly hold one more than MAX_DISPLAY_COUNT
     * entries after saveHistoryEntry, because the limit is applied again when serializeHistory
     * writes it.
     */
    private List<String> historyList = new ArrayList<>();

    /**
     * Latest non-empty text from the search box; hideRunnable reads it when it fires, so the
     * request uses the text as it stands after the wait.
     */
    private String inputKeyword = "";
    private LinearLayout discoverLayout;
    private TextView discoverHintView;
    private FlowLayout discoverFlow;
    private AlertDialog clearHistoryDialog;
    /**
     * String resource id for the transition-style hint; -1 means the default hint is used.
     */
    private int hintWordResId = -1;
    /**
     * -1 means no promotion; loadDiscoverWords checks this before couponId.
     */
    private long promotionId = -1;

    private long couponId = -1;

    /**
     * Last discovery response that had a non-empty word list; renderDiscoverWords draws its chips
     * from it.
     */
    public DiscoveryWord discoverWord;

    /**
     * Source of the search keyword, passed on to the result page.
     */
    private String keywordsSource = "";

    /**
     * One code per selection path, stored in keywordsSource and passed on by openResult: HOT for
     * hot-word taps, HISTORY for history taps, SUGGEST for suggestion taps, WRITE for typed text,
     * RECOMMEND for the default hint word and FIND for discovery words.
     */
    private static final String HOT_SOURCE = "hot";
    private static final String HISTORY_SOURCE = "his";
    private static final String SUGGEST_SOURCE = "sug";
    private static final String WRITE_SOURCE = "wri";
    private static final String RECOMMEND_SOURCE = "rec";
    private static final String FIND_SOURCE = "find";


    /**
     * Starts the screen with REQUEST_FROM_OTHER, so a later search opens the result page directly
     * instead of returning a result; hintWord is a string resource id or -1, and -1 for
     * promotionId or couponId means none.
     */
    public static void launchFromOther(Context context, long poiId, int hintWord, int searchStyle, long promotionId, long couponId) {
        Intent intent = new Intent(context, SearchGoodsMiddleActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("poi_id", poiId);
        bundle.putString(SearchGoodsMiddleActivity.REQUEST_FROM_KEY, REQUEST_FROM_OTHER);
        bundle.putInt(SearchGoodsMiddleActivity.SEARCH_STYLE_KEY, searchStyle);
        bundle.putInt(HINT_WORD_KEY, hintWord);
        bundle.putLong(PROMOTION_ID_KEY, promotionId);
        bundle.putLong(COUPON_ID_KEY, couponId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Shortcut for the normal style with the default hint and no promotion or coupon filter.
     */
    public static void launch(Context context, long poiId) {
        launchFromOther(context, poiId, -1, STYLE_NORMAL, -1, -1);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_goods_middle);

        // 获取传入的poiId
        poiId = getIntent().getExtras().getLong("poi_id");
        // 获取来源
        requestFrom = getIntent().getExtras().getString(REQUEST_FROM_KEY);
        searchStyle = getIntent().getExtras().getInt(SEARCH_STYLE_KEY, STYLE_NORMAL);
        hintWordResId = getIntent().getExtras().getInt(HINT_WORD_KEY, -1);
        promotionId = getIntent().getExtras().getLong(PROMOTION_ID_KEY, -1);
        couponId = getIntent().getExtras().getLong(COUPON_ID_KEY, -1);

        // initViews reads requestFrom and searchStyle, so the extras have to be loaded before it
        // runs.
        initViews();

        // The transition style opens without a window animation.
        if (STYLE_TRANSITION == searchStyle) {
            overridePendingTransition(0, 0);
        }
    }

    private void initViews() {
        searchEditText = (EditText) findViewById(R.id.et_search);
        deleteView = (ImageView) findViewById(R.id.iv_search_delete);
        suggestList = (RecyclerView) findViewById(R.id.rv_search_sug);
        historyHintLayout = (LinearLayout) findViewById(R.id.ll_history_hint);
        hotHintView = (TextView) findViewById(R.id.tv_hot_hint);
        historyFlow = (FlowLayout) findViewById(R.id.fl_history);
        hotFlow = (FlowLayout) findViewById(R.id.fl_hot);
        discoverLayout = (LinearLayout) findViewById(R.id.ll_discover_layout);
        discoverHintView = (TextView) findViewById(R.id.tv_discovery_hint);
        discoverFlow = (FlowLayout) findViewById(R.id.fl_discover);

        findViewById(R.id.iv_search_cancel).setOnClickListener(this);
        findViewById(R.id.iv_history_delete).setOnClickListener(this);
        deleteView.setOnClickListener(this);
        searchEditText.setOnClickListener(this);

        // 若为搜索结果页进入，展示搜索词
        if (requestFrom.equals(REQUEST_FROM_SEARCH_RESULT)) {
            searchEditText.setText(getIntent().getExtras().getString("keywords"));
            searchEditText.setSelection(searchEditText.length());
        } else {
            // 设置搜索框默认搜索词
            if (SearchConfig.defaultHotWord != null && !TextUtils.isEmpty(SearchConfig.defaultHotWord.showText)) {
                searchEditText.setHint(SearchConfig.defaultHotWord.showText);
            } else {
                searchEditText.setHint(getString(R.string.search_hint));
            }
        }

        // 搜索样式模块展示
        if (searchStyle == STYLE_NORMAL) {
            // 默认搜索样式布局
            discoverLayout.setVisibility(View.GONE);
            discoverHintView.setVisibility(View.GONE);
            historyHintLayout.setVisibility(View.VISIBLE);
            hotHintView.setVisibility(View.VISIBLE);
            historyFlow.setVisibility(View.VISIBLE);
            hotFlow.setVisibility(View.VISIBLE);

            // 推荐词展示
            suggestList.setLayoutManager(new LinearLayoutManager(this));
            suggestList.setAdapter(suggestAdapter);
            // Assigned before any text change can post it; the watcher posts it only in this
            // style.
            hideRunnable = () -> refreshSuggests();

            // 从服务端获取热门词
            loadHotWords();
            // 拉取历史搜索词
            loadHistory();
        } else {
            // 过渡形式搜索样式布局
            discoverLayout.setVisibility(View.VISIBLE);
            discoverHintView.setVisibility(View.VISIBLE);
            historyHintLayout.setVisibility(View.GONE);
            hotHintView.setVisibility(View.GONE);
            historyFlow.setVisibility(View.GONE);
            hotFlow.setVisibility(View.GONE);

            // 从服务端获取推荐词
            loadDiscoverWords();
            // The stored history is read but not shown, so a search made here is written back in
            // front of the earlier entries instead of replacing them.
            readHistory();

            // The caller's string resource wins when one was passed; otherwise a fixed
            // transition-style hint is used.
            searchEditText.setHint(hintWordResId == -1 ? R.string.search_partial_hint_from_common_add_on : hintWordResId);
        }
        // 初始化清除按钮状态
        deleteView.setVisibility(searchEditText.getText() == null || TextUtils.isEmpty(searchEditText.getText().toString()) ? View.GONE : View.VISIBLE);

        // edit监听
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The transition style has no suggestion list, so typing there only updates the
                // clear button.
                if (getSearchStyle() == STYLE_NORMAL) {
                    // 取消网络请求，避免旧请求数据回来被展示
                    cancelPendingRequests();

                    // 空内容直接隐藏，不做网络请求
                    if (TextUtils.isEmpty(s)) {
                        // Earlier suggestions stay in the adapter but are hidden; the next
                        // non-empty response replaces them.
                        suggestList.setVisibility(View.GONE);
                    } else {
                        // 记录下搜索关键词，用于请求后展示
                        inputKeyword = s.toString();
                        // 设置一段时间的延迟，避免严重抖动
                        handler.postDelayed(hideRunnable, 200);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                Logger.log(TAG, "afterTextChanged:" + editable.toString());

                deleteView.setVisibility(TextUtils.isEmpty(editable.toString()) ? View.GONE : View.VISIBLE);
            }
        });

        // The lambda's boolean tells the view whether the action was consumed.
        searchEditText.setOnEditorActionListener((v, type, keyEvent) -> onEditorAction(v, type, keyEvent));
    }

    /**
     * Body of hideRunnable; it reads inputKeyword when it runs, not when it was posted.
     */
    private void refreshSuggests() {
        requestSuggests(inputKeyword);
    }

    private boolean onEditorAction(TextView v, int type, KeyEvent keyEvent) {
        boolean consumed = false;
        // Only action code 3 is handled; every other action returns false and gets the default
        // handling.
        if (3 == type) {
            keyword = v.getText().toString().trim();
            Map<String, Object> params = new HashMap<>();
            if (!StringUtils.isEmpty(keyword)) {
                params.put(KEYWORD_KEY, keyword);
            }
            // The click event is reported for every such action, an empty keyword included, before
            // the search is chosen.
            AnalyticsReporter.click("b_kcoTN", params);
            if (getSearchStyle() == STYLE_NORMAL) {
                hideKeyboard();

                // An empty box in the normal style searches the configured default word with
                // source RECOMMEND and search type 0; every other search in this screen passes
                // type 1.
                if (SearchConfig.defaultHotWord != null && !TextUtils.isEmpty(SearchConfig.defaultHotWord.searchText) && TextUtils.isEmpty(keyword)) {
                    keyword = SearchConfig.defaultHotWord.searchText;
                    keywordsSource = RECOMMEND_SOURCE;
                    openResult(0);
                } else {
                    Logger.log(TAG, "search:" + keyword);
                    if (TextUtils.isEmpty(keyword)) {
                        ToastUtils3.show(R.string.home_search_hint);
                    } else {
                        keywordsSource = WRITE_SOURCE;
                        openResult(1);
                    }
                }
            } else {
                Logger.log(TAG, "search:" + keyword);
                // In the transition style an empty box does nothing, yet the action is still
                // consumed.
                if (!TextUtils.isEmpty(keyword)) {
                    //保存本次搜索记录，隐藏键盘，返回搜索结果页
                    hideKeyboard();
                    keywordsSource = WRITE_SOURCE;
                    openResult(1);
                }
            }

            consumed = true;
        }
        return consumed;
    }

    /**
     * Common end point of every selection path; keyword and keywordsSource must already be set by
     * the caller.
     */
    private void openResult(int searchType) {
        // Runs before navigation so the chosen keyword is at the front of historyList when
        // onDestroy saves it.
        saveHistoryEntry();

        if (requestFrom.equals(REQUEST_FROM_OTHER)) {
            // Forwards style, promotion, coupon and hint values with the keyword, then finishes so
            // this screen leaves the back stack.
            SearchGoodsResultActivity.launch(this, poiId, keyword, searchType, keywordsSource, searchStyle, promotionId, couponId, hintWordResId);
            finish();
        } else {
            // Otherwise the values go back to the starting activity; 'keywords' is the key
            // initViews reads to prefill the box, and searchType is not passed on this path.
            Bundle bundle = new Bundle();
            bundle.putLong("poi_id", poiId);
            bundle.putString("keywords", keyword);
            bundle.putString("keywords_from_param", keywordsSource);
            bundle.putInt(SearchGoodsMiddleActivity.SEARCH_STYLE_KEY, searchStyle);
            bundle.putLong(SearchGoodsMiddleActivity.PROMOTION_ID_KEY, promotionId);
            bundle.putLong(SearchGoodsMiddleActivity.COUPON_ID_KEY, couponId);
            bundle.putInt(SearchGoodsMiddleActivity.HINT_WORD_KEY, hintWordResId);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    private int getSearchStyle() {
        return searchStyle;
    }

    // 按活动或优惠券获取发现词
    private void loadDiscoverWords() {
        // The promotion id wins when both ids are set; with neither, no request is made and the
        // discovery flow stays empty.
        rx.Observable<BaseResponse<DiscoveryWord, BaseError>> observable;
        if (promotionId != -1) {
            observable = NetworkClient.getInstance().create(IGoodsService.class).getDiscoveryWordsByPromotionID(AccountManager.getInstance().getToken(), promotionId);
        } else if (couponId != -1) {
            observable = NetworkClient.getInstance().create(IGoodsService.class).getDiscoveryWordsByCouponID(AccountManager.getInstance().getToken(), couponId);
        } else {
            return;
        }
        // bindUntilEvent(DESTROY) drops the response if the activity is destroyed first; a failure
        // leaves the section as it is.
        observable.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new ResponseSubscriber<DiscoveryWord, BaseError>() {

            @Override
            public void onSuccess(DiscoveryWord data) {
                Logger.log(TAG, "onResponse");
                // An empty word list keeps any earlier discoverWord instead of clearing it.
                if (data == null || CollectionUtils.isEmpty(data.itemListName)) {
                    return;
                }

                discoverWord = data;
                renderDiscoverWords();
            }

            @Override
            public void onFailure(ResponseError<BaseError> responseBody) {

            }
        });
    }

    private void renderDiscoverWords() {
        if (discoverWord == null || CollectionUtils.isEmpty(discoverWord.itemListName)) {
            return;
        }

        // Once chips exist the method returns, so the words are drawn only the first time.
        if (discoverFlow.getChildCount() > 0){
            return;
        }

        if (!TextUtils.isEmpty(discoverWord.itemsTitle)) {
            discoverHintView.setVisibility(View.VISIBLE);
            discoverHintView.setText(discoverWord.itemsTitle);
        } else {
            discoverHintView.setVisibility(View.GONE);
        }

        discoverFlow.removeAllViews();
        int count = discoverWord.itemListName.size();
        // At most MAX_DISPLAY_COUNT chips: a 15-word list shows words 0 to 9, and position is the
        // zero-based index reported on click.
        for (int i = 0; i < count && i < MAX_DISPLAY_COUNT; i++) {
            final String hotWord = discoverWord.itemListName.get(i);
            final int position = i;

            TextView textView = (TextView) View.inflate(this, R.layout.view_search_history, null);

            textView.setText(hotWord);
            textView.setOnClickListener(view -> onDiscoverItemClick(position, hotWord, view));
            discoverFlow.addView(textView);
        }
    }

    /**
     * Searches the tapped discovery word with source FIND; the keyboard is closed through
     * KeyboardUtil rather than hideKeyboard.
     */
    private void onDiscoverItemClick(int position, String hotWord, View view) {
        Map<String, Object> params = new HashMap<>();
        params.put("index_id", position);
        params.put(KEYWORD_KEY, hotWord);
        AnalyticsReporter.click("b_ue083zum", params);
        KeyboardUtil.hide((Context) this, searchEditText);
        keyword = hotWord;
        keywordsSource = FIND_SOURCE;
        openResult(1);
    }

    // ------------------
    // 热搜词
    // ------------------
    private void loadHotWords() {
        Address address = HomeLocationManager.getInstance().getAddress();
        // 收货地址经纬度，未设置地址时传 -1
        double longitude = address == null ? -1 : address.longitude;
        double latitude = address == null ? -1 : address.latitude;
        // 用户 id，无效时传 -1
        long memberId = AccountManager.getInstance().getUserId() > 0 ? AccountManager.getInstance().getUserId() : -1;
        // A null platform id becomes -1; any other value must parse as a long, or parseLong throws
        // before the request is built.
        String reportPlatformStr = PlatformManager.getInstance().getPlatformId(this);
        long reportPlatform = reportPlatformStr == null ? -1 : Long.parseLong(reportPlatformStr);

        NetworkClient.getInstance().create(IGoodsService.class).
                getSearchHotWords(poiId, memberId, longitude, latitude, reportPlatform)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ResponseSubscriber<SearchHotWordsData, BaseError>() {
                    @Override
                    public void onSuccess(SearchHotWordsData data) {
                        Logger.log(TAG, "onResponse");
                        // An empty or failed response hides the whole hot section; only a later
                        // non-empty response shows it again.
                        if (data == null || CollectionUtils.isEmpty(data.hotWords)) {
                            hotHintView.setVisibility(View.GONE);
                            hotFlow.setVisibility(View.GONE);
                        } else {
                            List<SearchHotWord> needShowhotWords;
                            // subList is a view of the first MAX_DISPLAY_COUNT items, so 12 words
                            // become words 0 to 9.
                            if (data.hotWords.size() > MAX_DISPLAY_COUNT) {
                                needShowhotWords = data.hotWords.subList(0, MAX_DISPLAY_COUNT);
                            } else {
                                needShowhotWords = data.hotWords;
                            }

                            hotHintView.setVisibility(View.VISIBLE);
                            hotFlow.setVisibility(View.VISIBLE);
                            renderHotWords(needShowhotWords);
                        }
                    }

                    @Override
                    public void onFailure(ResponseError<BaseError> responseBody){
                        Logger.log(TAG, "onFailed");
                        hotHintView.setVisibility(View.GONE);
                        hotFlow.setVisibility(View.GONE);
                    }
                });
    }

    // ------------------
    // 历史记录
    // ------------------
    private void loadHistory() {
        // Rebuilds historyList from preferences and drops unsaved in-memory entries;
        // confirmClearHistory relies on this to empty the list after clearing the stored string.
        readHistory();

        if (!CollectionUtils.isEmpty(historyList) && historyList.size() > MAX_DISPLAY_COUNT) {
            Logger.log(TAG, "historyList before delete:" + historyList);
            historyList = historyList.subList(0, MAX_DISPLAY_COUNT);
            Logger.log(TAG, "historyList after delete:" + historyList);
        }

        if (!CollectionUtils.isEmpty(historyList)) {
            Map<String, Object> params = new HashMap<>();
            // The reported count is the number of entries being shown.
            params.put("num_id", historyList.size());
            AnalyticsReporter.view("b_HFoLa", params);
            historyHintLayout.setVisibility(View.VISIBLE);
            historyFlow.setVisibility(View.VISIBLE);
            renderHistory(historyList);
        } else {
            historyHintLayout.setVisibility(View.GONE);
            historyFlow.setVisibility(View.GONE);
        }
    }

    private void readHistory() {
        // The stored value comes from serializeHistory, e.g. 'milk,egg,' splits into ['milk',
        // 'egg'] because split drops trailing empty strings.
        String res = AppPreferences.getInstance().getString(SEARCH_HISTORY_KEY, "");
        historyList.clear();

        if (!TextUtils.isEmpty(res)) {
            String[] datas = res.split(",");
            // The limit counts raw tokens, so an empty token between two commas is skipped but
            // still uses one of the MAX_DISPLAY_COUNT slots; a keyword that contains a comma comes
            // back as separate entries.
            for (int i = 0; i < datas.length && i < MAX_DISPLAY_COUNT; i++) {
                if (!TextUtils.isEmpty(datas[i])) {
                    historyList.add(datas[i]);
                }
            }
        }
    }

    // ------------------
    // 搜索推荐
    // ------------------

    private void requestSuggests(final String keyword) {
        // Sends the same location, member and platform fallbacks as loadHotWords, with the typed
        // keyword added.
        Address address = HomeLocationManager.getInstance().getAddress();
        double longitude = address == null ? -1 : address.longitude;
        double latitude = address == null ? -1 : address.latitude;

        long memberId = AccountManager.getInstance().getUserId() > 0 ? AccountManager.getInstance().getUserId() : -1;
        String reportPlatformStr = PlatformManager.getInstance().getPlatformId(this);
        long reportPlatform = reportPlatformStr == null ? -1 : Long.parseLong(reportPlatformStr);

        // Unlike the other requests this one is not bound to the lifecycle; cancelPendingRequests
        // unsubscribes it on the next keystroke and in onDestroy.
        suggestSubscription =
                NetworkClient.getInstance().create(IGoodsService.class)
                        .getSearchSuggests(poiId, keyword, memberId, longitude, latitude, reportPlatform)
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new ResponseSubscriber<SearchSuggestsData, BaseError>() {
                            @Override
                            public void onSuccess(SearchSuggestsData data) {
                                Logger.log(TAG, "onResponse");
                                if (data == null || CollectionUtils.isEmpty(data.suggests)) {
                                    // An empty result hides the list, while a failure leaves
                                    // whatever was shown before.
                                    suggestList.setVisibility(View.GONE);
                                } else {
                                    Map<String, Object> params = new HashMap<>();
                                    if (!StringUtils.isEmpty(keyword)) {
                                        params.put(KEYWORD_KEY, keyword);
                                    }
                                    AnalyticsReporter.view("b_eups32dk", params);
                                    suggestList.setVisibility(View.VISIBLE);
                                    // The adapter receives the keyword this request was made for,
                                    // not the current inputKeyword.
                                    suggestAdapter.setKeyword(keyword);
                                    suggestAdapter.setSuggests(data.suggests);
                                }
                            }

                            @Override
                            public void onFailure(ResponseError<BaseError> responseBody) {
                                Logger.log(TAG, "onFailed");
                            }
                        });
    }

    // ------------------
    // 热搜词展示&交互
    // ------------------

    private void renderHotWords(List<SearchHotWord> hotWords) {
        // Clearing first keeps repeated calls from stacking chips; the caller has already cut the
        // list to MAX_DISPLAY_COUNT.
        hotFlow.removeAllViews();

        int count = hotWords.size();
        for (int i = 0; i < count; i++) {
            final SearchHotWord searchHotWord = hotWords.get(i);
            final int position = i;
            TextView textView = (TextView) View.inflate(this, R.layout.view_search_history, null);

            textView.setText(searchHotWord.showText);
            // Each chip captures its own word and index, so later list changes do not alter what
            // it searches.
            textView.setOnClickListener(view -> onHotWordClick(searchHotWord, position, view));
            hotFlow.addView(textView);
        }
    }

    private void onHotWordClick(SearchHotWord searchHotWord, int position, View view) {
        hideKeyboard();

        // Searches searchText, which can differ from the showText drawn on the chip.
        keyword = searchHotWord.searchText;
        Map<String, Object> params = new HashMap<>();
        params.put("index_id", position);
        if (!StringUtils.isEmpty(keyword)) {
            params.put(KEYWORD_KEY, keyword);
        }
        AnalyticsReporter.click("b_1tpe7h0v", params);
        keywordsSource = HOT_SOURCE;
        openResult(1);
    }

    // ------------------
    // 历史记录 展示&交互
    // ------------------

    private void renderHistory(List<String> histories) {
        // Called from loadHistory and from every onResume, so chips are rebuilt from the current
        // historyList each time; removeAllViews prevents duplicates.
        historyFlow.removeAllViews();

        int count = histories.size();
        for (int i = 0; i < count; i++) {
            final String history = histories.get(i);
            final int position = i;

            TextView textView = (TextView) View.inflate(this, R.layout.view_search_history, null);

            textView.setText(history);
            textView.setOnClickListener(view -> onHistoryClick(history, position, view));
            historyFlow.addView(textView);
        }
    }

    private void onHistoryClick(final String history, final int position, View view) {
        keyword = history;
        Map<String, Object> params = new HashMap<>();
        // History taps report the index under num_id, while hot, suggestion and discovery taps use
        // index_id.
        params.put("num_id", position);
        if (!StringUtils.isEmpty(keyword)) {
            params.put(KEYWORD_KEY, keyword);
        }
        AnalyticsReporter.click("b_AldsY", params);
        hideKeyboard();
        keywordsSource = HISTORY_SOURCE;
        openResult(1);
    }

    private void saveHistoryEntry() {
        // Moves a repeated keyword to the front instead of duplicating it: [a, b, c] searched with
        // b becomes [b, a, c], and a new keyword d gives [d, a, b, c].
        if (historyList.contains(keyword)) {
            historyList.remove(keyword);
        }
        historyList.add(0, keyword);
        Logger.log(TAG, "add history:" + keyword);
    }

    private String serializeHistory() {
        StringBuilder serialized = new StringBuilder();

        // Writes at most MAX_DISPLAY_COUNT entries, each followed by a comma, so [b, a] becomes
        // 'b,a,'; readHistory relies on split dropping the trailing empty token.
        for (int i = 0; i < historyList.size() && i < MAX_DISPLAY_COUNT; i++) {
            String item = historyList.get(i);
            serialized.append(item).append(",");
        }

        return serialized.toString();
    }

    private void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) this
                .getSystemService(Activity.INPUT_METHOD_SERVICE);
        // With no focused view there is no window token to pass, so the keyboard is left as it is.
        if (getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search_cancel:
                // Only callers that did not use REQUEST_FROM_OTHER receive RESULT_CANCELED, with
                // no data.
                KeyboardUtil.hide((Context) this, searchEditText);
                AnalyticsReporter.click("b_jNSVp");
                if (requestFrom.equals(REQUEST_FROM_OTHER)) {
                    finish();
                } else {
                    setResult(Activity.RESULT_CANCELED, null);
                    finish();
                }
                break;
            case R.id.iv_search_delete:
                AnalyticsReporter.click("b_MC8Wg");
                // Clearing the text fires the watcher, which hides the suggestions and the clear
                // button.
                searchEditText.setText("");
                break;
            case R.id.iv_history_delete:
                showClearHistoryDialog();
                break;
            case R.id.et_search:
                AnalyticsReporter.click("b_3dcli");
                break;
            default:
                break;
        }
    }

    public void showClearHistoryDialog() {
        // Kept in a field so the negative button's handler can dismiss it.
        clearHistoryDialog = new AlertDialogBuilder(this)
                .setMessage(R.string.search_history_delete_all_confirm)
                .setPositiveButton(R.string.search_history_clear, (dialogInterface, i) -> confirmClearHistory(dialogInterface, i))
                .setNegativeButton(R.string.search_cancel, (dialogInterface, i) -> cancelClearHistory(dialogInterface, i))
                .create();

        clearHistoryDialog.show();
    }

    private void confirmClearHistory(DialogInterface dialogInterface, int i) {
        AnalyticsReporter.click("b_uHliR");
        // Only the stored string is cleared here; loadHistory then rereads it, empties historyList
        // and hides the history section.
        AppPreferences.getInstance().putString(SEARCH_HISTORY_KEY, "");
        Logger.log(TAG, "delete all history");
        loadHistory();
    }

    private void cancelClearHistory(DialogInterface dialogInterface, int i) {
        clearHistoryDialog.dismiss();
    }

    @Override
    public void onSuggestClick(String suggest, int position) {
        // Called by suggestAdapter when a row is tapped; the suggestion text becomes the keyword
        // with source SUGGEST.
        Map<String, Object> params = new HashMap<>();
        params.put("index_id", position);
        if (!StringUtils.isEmpty(suggest)) {
            params.put(KEYWORD_KEY, suggest);
        }
        AnalyticsReporter.click("b_mtrxsclr", params);
        hideKeyboard();
        keyword = suggest;
        keywordsSource = SUGGEST_SOURCE;
        openResult(1);
    }

    /**
     * 取消掉正在进行的网络请求
     * 目前只有搜索推荐需要取消
     */
    private void cancelPendingRequests() {
        // Skips unsubscribing when no suggestion request was made or it has already ended, then
        // drops any queued debounce task.
        if (suggestSubscription != null && !suggestSubscription.isUnsubscribed()) {
            suggestSubscription.unsubscribe();
        }
        handler.removeCallbacks(hideRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the chips from historyList each time the screen comes back to the foreground.
        renderHistory(historyList);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Searches made in this screen reach preferences only here, so the entry added by
        // openResult is saved when its finish() leads to destruction; confirmClearHistory writes
        // just the empty string.
        AppPreferences.getInstance().putString(SEARCH_HISTORY_KEY, serializeHistory());
        cancelPendingRequests();
        LeakUtils.fix(this);
    }

    @NonNull
    @Override
    public String getCid() {
        // Page id chosen by style: one for the normal layout and one for the transition layout.
        return searchStyle == SearchGoodsMiddleActivity.STYLE_NORMAL ? "c_7nn26oh" : "c_tasgw28j";
    }
}
