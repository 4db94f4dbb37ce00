/*
 * Shows a search entry screen that turns typed text, history, hot words, server suggestions or
 * discovery words into a keyword and hands it to the search result screen. The extras read in
 * onCreate pick one of two layouts: style 0 loads hot words and local history and fetches
 * debounced suggestions while the user types, while style 1 hides those sections and loads
 * discovery words for a promotion or coupon. Every selection path sets the shared keyword and
 * keywordsFrom fields first and then calls jumpToResult. That method either opens the result
 * activity or, when this screen was launched from the result screen, returns the same values as an
 * activity result. Network callbacks run on the main thread; the suggest request is cancelled by
 * hand on each keystroke and in onDestroy, while the other requests are bound to the DESTROY
 * lifecycle event.
 */
package com.meituan.retail.c.android.category.components.search;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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

import com.meituan.retail.c.android.AppContext;
import com.meituan.retail.c.android.account.RetailAccountManager;
import com.meituan.retail.c.android.category.R;
import com.meituan.retail.c.android.category.api.CategoryApiFactory;
import com.meituan.retail.c.android.category.api.CategoryService;
import com.meituan.retail.c.android.category.components.search.util.ActivityReleaseHelper;
import com.meituan.retail.c.android.category.components.search.util.KeyboardUtils;
import com.meituan.retail.c.android.category.components.search.view.FlowLayout;
import com.meituan.retail.c.android.category.model.DiscoveryWord;
import com.meituan.retail.c.android.category.model.SearchHotWord;
import com.meituan.retail.c.android.category.model.SearchHotWordsData;
import com.meituan.retail.c.android.category.model.SearchSuggestsData;
import com.meituan.retail.c.android.category.utils.SearchHistoryUtils;
import com.meituan.retail.common.android.utils.SearchTipsHolder;
import com.meituan.retail.c.android.model.base.ApiResponse;
import com.meituan.retail.c.android.model.base.BaseResponse;
import com.meituan.retail.c.android.network.ApiError;
import com.meituan.retail.c.android.network.RequestCallback;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.c.android.poi.c.PoiLocationManager;
import com.meituan.retail.c.android.poi.model.Address;
import com.meituan.retail.android.report.Analytics;
import com.meituan.retail.c.android.ui.base.BaseActivity;
import com.meituan.retail.client.android.utils.CollectionUtils;
import com.meituan.retail.client.android.utils.LogUtils;
import com.meituan.retail.client.android.utils.RouterUtils;
import com.meituan.retail.client.android.utils.StringUtils;
import com.meituan.retail.c.android.widget.ToastUtils2;
import com.meituan.retail.c.android.widget.dialog.AlertDialogBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the click listener for the cancel, clear-text, search box and clear-history views. It
 * is also the SuggestClickListener passed to SuggestAdapter in the constructor, so suggestion taps
 * arrive in onSuggestClick.
 */
public class SearchGoodsMiddleActivity extends BaseActivity implements View.OnClickListener, SuggestClickListener {
    /**
     * Source tags stored in keywordsFrom and forwarded with the keyword: hot word, history entry,
     * suggestion, typed text, the default search tip, or a discovery word.
     */
    private static final String TYPE_HOT = "hot";
    private static final String TYPE_HISTORY = "his";
    private static final String TYPE_SUGGEST = "sug";
    private static final String TYPE_WRITE = "wri";
    private static final String TYPE_RECOMMEND = "rec";
    private static final String TYPE_FIND = "find";
    public static final String EXTRA_KEYWORD = "keyword";
    public static final String EXTRA_HINT_WORD = "hint_word";
    public static final String EXTRA_PROMOTION_ID = "promotion_id";
    public static final String EXTRA_COUPON_ID = "coupon_id";
    /**
     * Values of the search_style extra. 0 selects the history, hot word and suggestion layout and
     * 1 the discovery word layout; the methods below test the literals 0 and 1 rather than these
     * names.
     */
    public static final int STYLE_NORMAL = 0;
    public static final int STYLE_RESULT = 1;
    public static final String TAG = "SearchGoodsMiddle";
    /**
     * The history, hot word and discovery lists are each capped with a literal 10 in the code,
     * which matches this value.
     */
    public static final int MAX_HISTORY_COUNT = 10;
    /**
     * Values of the request_from extra. REQUEST_FROM_OTHER makes jumpToResult start the result
     * activity; any other value makes it return the keyword through setResult instead.
     */
    public static final String REQUEST_FROM_SEARCH_RESULT = "request_from_search_result";
    public static final String REQUEST_FROM_OTHER = "request_from_other";
    public static final String EXTRA_REQUEST_FROM = "request_from";
    public static final String EXTRA_SEARCH_STYLE = "search_style";
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Latest non-empty discovery response, set by loadDiscoverWord's callback and read by
     * showDiscoverWords.
     */
    public DiscoveryWord discoveryWord;
    private EditText searchEdit;
    private ImageView deleteButton;
    private RecyclerView sugList;
    private LinearLayout historyHintLayout;
    private TextView hotHint;
    private FlowLayout historyFlow;
    private FlowLayout hotFlow;
    private FlowLayout discoverFlow;
    private TextView discoveryHint;
    /**
     * Shop id from the poi_id extra, sent with the hot word and suggest requests and passed on to
     * the result screen.
     */
    private long poiId;
    /**
     * Read in initViews, jumpToResult and onClick through equals, so the extra must be present.
     */
    private String requestFrom;
    /**
     * Set by each selection path just before jumpToResult reads it.
     */
    private String keyword;
    private int searchStyle;
    private SuggestAdapter suggestAdapter;
    /**
     * Bound to the application's main looper, so the debounced suggest runnable runs on the UI
     * thread where it updates views.
     */
    private Handler mainHandler;
    /**
     * Most recent non-empty text from the search box, read by reloadSuggests when the delayed
     * runnable finally fires.
     */
    private String currentInput;
    /**
     * Only assigned in style 0. The text watcher only posts it in that style, and cancelRequests
     * removes it.
     */
    private Runnable suggestRunnable;
    private android.support.v7.app.AlertDialog confirmDialog;
    /**
     * Handle to the in-flight suggest request, kept so cancelRequests can drop a response for
     * older text.
     */
    private rx.Subscription suggestSubscription;
    private String keywordsFrom;
    /**
     * String resource id used as the hint in style 1, with -1 meaning the default partial hint.
     */
    private int hintWord;
    /**
     * -1 means no promotion; loadDiscoverWord uses this value and couponId to pick which discovery
     * request to send.
     */
    private long promotionId;
    private long couponId;
    /**
     * Holds up to 10 history entries, filled by loadHistory and redrawn by showHistory on every
     * onResume.
     */
    private List<String> historyList;

    public SearchGoodsMiddleActivity() {
        // When PatchProxy reports a redirect for this method, the call goes to accessDispatch and
        // the normal body is skipped. Most methods below begin with the same guard.
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "67476d3eb21722d72b21e10ff2c87331", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "67476d3eb21722d72b21e10ff2c87331", new Class[0], Void.TYPE);
            return;
        }
        this.searchStyle = 0;
        // The adapter gets this activity as its click listener, which routes taps to
        // onSuggestClick.
        this.suggestAdapter = new SuggestAdapter(this);
        this.mainHandler = new Handler(AppContext.getContext().getMainLooper());
        this.currentInput = "";
        this.keywordsFrom = "";
        this.hintWord = -1;
        this.promotionId = -1L;
        this.couponId = -1L;
        this.historyList = new ArrayList();
    }

    /**
     * Launches the screen in REQUEST_FROM_OTHER mode, so a chosen keyword opens the result
     * activity. The poi_id and promotion_id keys written as literals here must match the literals
     * read in onCreate.
     */
    public static void start(Context context, long poiId, int hintWord, int searchStyle, long promotionId, long couponId) {
        if (PatchProxy.isSupport(new Object[]{context, new Long(poiId), new Integer(hintWord), new Integer(searchStyle), new Long(promotionId), new Long(couponId)}, null, quickRedirect, true, "6abf1178d27ea5d11c9f910384602fb5", 4611686018427387904L, new Class[]{Context.class, Long.TYPE, Integer.TYPE, Integer.TYPE, Long.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Long(poiId), new Integer(hintWord), new Integer(searchStyle), new Long(promotionId), new Long(couponId)}, null, quickRedirect, true, "6abf1178d27ea5d11c9f910384602fb5", new Class[]{Context.class, Long.TYPE, Integer.TYPE, Integer.TYPE, Long.TYPE, Long.TYPE}, Void.TYPE);
            return;
        }
        Intent intent = new Intent(context, SearchGoodsMiddleActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("poi_id", poiId);
        bundle.putString(EXTRA_REQUEST_FROM, REQUEST_FROM_OTHER);
        bundle.putInt(EXTRA_SEARCH_STYLE, searchStyle);
        bundle.putInt(EXTRA_HINT_WORD, hintWord);
        bundle.putLong("promotion_id", promotionId);
        bundle.putLong(EXTRA_COUPON_ID, couponId);
        intent.putExtras(bundle);
        RouterUtils.startActivity(context, intent);
    }

    public static void start(Context context, long poiId) {
        if (PatchProxy.isSupport(new Object[]{context, new Long(poiId)}, null, quickRedirect, true, "9590c46248f592883d275b8216c4f099", 4611686018427387904L, new Class[]{Context.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Long(poiId)}, null, quickRedirect, true, "9590c46248f592883d275b8216c4f099", new Class[]{Context.class, Long.TYPE}, Void.TYPE);
        } else {
            // Defaults mean no custom hint (-1), style 0, and no promotion or coupon (-1).
            start(context, poiId, -1, 0, -1L, -1L);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, quickRedirect, false, "ece45c4ceb6d628fd6b28073dc8bf4da", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, quickRedirect, false, "ece45c4ceb6d628fd6b28073dc8bf4da", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // Autofill constant 8 (IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS) keeps the whole
        // window out of autofill. It is only applied on API 26 and up, where the method exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getWindow().getDecorView().setImportantForAutofill(8);
        }
        setContentView(R.layout.category_activity_search_goods_middle);
        // getExtras is assumed non-null. Bundle.getLong returns 0 when poi_id is absent, while the
        // other numeric reads fall back to the same defaults used in the constructor.
        this.poiId = getIntent().getExtras().getLong("poi_id");
        this.requestFrom = getIntent().getExtras().getString(EXTRA_REQUEST_FROM);
        this.searchStyle = getIntent().getExtras().getInt(EXTRA_SEARCH_STYLE, 0);
        this.hintWord = getIntent().getExtras().getInt(EXTRA_HINT_WORD, -1);
        this.promotionId = getIntent().getExtras().getLong("promotion_id", -1L);
        this.couponId = getIntent().getExtras().getLong(EXTRA_COUPON_ID, -1L);
        // initViews runs after every extra is read because it branches on requestFrom, searchStyle
        // and hintWord.
        initViews();
        // Style 1 opens with no transition animation.
        if (1 == this.searchStyle) {
            overridePendingTransition(0, 0);
        }
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "ada50f937ce0127d1e250b95e24d327d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "ada50f937ce0127d1e250b95e24d327d", new Class[0], Void.TYPE);
            return;
        }
        this.searchEdit = (EditText) findViewById(R.id.et_search);
        this.deleteButton = (ImageView) findViewById(R.id.iv_search_delete);
        this.sugList = (RecyclerView) findViewById(R.id.rv_search_sug);
        this.historyHintLayout = (LinearLayout) findViewById(R.id.ll_history_hint);
        this.hotHint = (TextView) findViewById(R.id.tv_hot_hint);
        this.historyFlow = (FlowLayout) findViewById(R.id.fl_history);
        this.hotFlow = (FlowLayout) findViewById(R.id.fl_hot);
        LinearLayout discoverLayout = (LinearLayout) findViewById(R.id.ll_discover_layout);
        this.discoveryHint = (TextView) findViewById(R.id.tv_discovery_hint);
        this.discoverFlow = (FlowLayout) findViewById(R.id.fl_discover);
        findViewById(R.id.iv_search_cancel).setOnClickListener(this);
        findViewById(R.id.iv_history_delete).setOnClickListener(this);
        this.deleteButton.setOnClickListener(this);
        this.searchEdit.setOnClickListener(this);
        // When opened from the result screen, the previous keyword from the keywords extra is
        // prefilled and the caret placed at its end. Otherwise the hint comes from
        // SearchTipsHolder or the default string. In style 1 the hint is replaced again further
        // down.
        if (this.requestFrom.equals(REQUEST_FROM_SEARCH_RESULT)) {
            String keyword = getIntent().getExtras().getString("keywords");
            this.searchEdit.setText(keyword);
            this.searchEdit.setSelection(this.searchEdit.length());
        } else if (SearchTipsHolder.searchTips != null && !TextUtils.isEmpty(SearchTipsHolder.searchTips.showText)) {
            this.searchEdit.setHint(SearchTipsHolder.searchTips.showText);
        } else {
            this.searchEdit.setHint(getString(R.string.category_search_hint));
        }
        // Style 0 shows history and hot word sections, wires the suggestion list and loads both
        // lists; style 1 shows only the discovery section.
        if (this.searchStyle == 0) {
            discoverLayout.setVisibility(View.GONE);
            this.discoveryHint.setVisibility(View.GONE);
            this.historyHintLayout.setVisibility(View.VISIBLE);
            this.hotHint.setVisibility(View.VISIBLE);
            this.historyFlow.setVisibility(View.VISIBLE);
            this.hotFlow.setVisibility(View.VISIBLE);
            this.sugList.setLayoutManager(new LinearLayoutManager(this));
            this.sugList.setAdapter(this.suggestAdapter);
            // The runnable reads currentInput when it runs, not when it is posted, so it always
            // searches the latest text.
            this.suggestRunnable = this::reloadSuggests;
            loadHotWords();
            loadHistory();
        } else {
            discoverLayout.setVisibility(View.VISIBLE);
            this.discoveryHint.setVisibility(View.VISIBLE);
            this.historyHintLayout.setVisibility(View.GONE);
            this.hotHint.setVisibility(View.GONE);
            this.historyFlow.setVisibility(View.GONE);
            this.hotFlow.setVisibility(View.GONE);
            loadDiscoverWord();
            // A hintWord of -1 falls back to the default resource; any other value is passed to
            // setHint as a string resource id.
            this.searchEdit.setHint(this.hintWord == -1 ? R.string.category_search_partial_hint_from_common_add_on : this.hintWord);
        }
        Editable text = this.searchEdit.getText();
        // Sets the delete button's starting state. The prefill above happens before the watcher is
        // attached, so the watcher never sees that text.
        this.deleteButton.setVisibility((text == null || TextUtils.isEmpty(text.toString())) ? View.GONE : View.VISIBLE);
        this.searchEdit.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (PatchProxy.isSupport(new Object[]{charSequence, new Integer(start), new Integer(before), new Integer(count)}, this, quickRedirect, false, "56cca72c98d76e9413ed35ecf52afbf9", 4611686018427387904L, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{charSequence, new Integer(start), new Integer(before), new Integer(count)}, this, quickRedirect, false, "56cca72c98d76e9413ed35ecf52afbf9", new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
                    return;
                }
                // Typing only drives suggestions in style 0; in style 1 nothing happens until the
                // search action.
                if (SearchGoodsMiddleActivity.this.searchStyle == 0) {
                    // Drops both the pending runnable and any in-flight request first. Typing "a"
                    // then "ab" within 200 ms therefore sends only one request, for "ab", and a
                    // late reply for "a" is never shown.
                    SearchGoodsMiddleActivity.this.cancelRequests();
                    // Clearing the box hides the list and schedules nothing, so an empty query is
                    // never sent.
                    if (TextUtils.isEmpty(charSequence)) {
                        SearchGoodsMiddleActivity.this.sugList.setVisibility(View.GONE);
                        return;
                    }
                    // Updated on every keystroke so the delayed runnable reads the newest text.
                    SearchGoodsMiddleActivity.this.currentInput = charSequence.toString();
                    // Debounce suggest requests while typing
                    SearchGoodsMiddleActivity.this.mainHandler.postDelayed(SearchGoodsMiddleActivity.this.suggestRunnable, 200L);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (PatchProxy.isSupport(new Object[]{editable}, this, quickRedirect, false, "4bd35f49aa36e615fce913f7e66cfc29", 4611686018427387904L, new Class[]{Editable.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{editable}, this, quickRedirect, false, "4bd35f49aa36e615fce913f7e66cfc29", new Class[]{Editable.class}, Void.TYPE);
                } else if (TextUtils.isEmpty(editable.toString())) {
                    LogUtils.log(SearchGoodsMiddleActivity.TAG, "afterTextChanged:" + editable.toString(), new Object[0]);
                    SearchGoodsMiddleActivity.this.deleteButton.setVisibility(View.GONE);
                } else {
                    LogUtils.log(SearchGoodsMiddleActivity.TAG, "afterTextChanged:" + editable.toString(), new Object[0]);
                    SearchGoodsMiddleActivity.this.deleteButton.setVisibility(View.VISIBLE);
                }
            }
        });
        // The search key on the soft keyboard is handled by onEditorAction.
        this.searchEdit.setOnEditorActionListener(this::onEditorAction);
    }

    private void reloadSuggests() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "6bd42531ee17aa267d55e6f6c6bc8cda", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "6bd42531ee17aa267d55e6f6c6bc8cda", new Class[0], Void.TYPE);
        } else {
            // Fires 200 ms after the last keystroke, reading whatever currentInput holds by then.
            loadSuggests(this.currentInput);
        }
    }

    /**
     * Handles the keyboard search action. The trimmed text, the default search tip or nothing at
     * all becomes the keyword, depending on style and whether the box is empty.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (PatchProxy.isSupport(new Object[]{v, new Integer(actionId), event}, this, quickRedirect, false, "5f41c7cc6a36c41be3bd49a9c4f9e503", 4611686018427387904L, new Class[]{TextView.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{v, new Integer(actionId), event}, this, quickRedirect, false, "5f41c7cc6a36c41be3bd49a9c4f9e503", new Class[]{TextView.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE)).booleanValue();
        }
        // Action id 3 is EditorInfo.IME_ACTION_SEARCH; any other action returns false so the
        // default handling still runs.
        if (3 == actionId) {
            // Trimmed, so an input of "  milk " searches "milk" and an input of only spaces counts
            // as empty.
            this.keyword = v.getText().toString().trim();
            Map<String, Object> map = new HashMap<>();
            if (!StringUtils.isEmpty(this.keyword)) {
                map.put("keyword", this.keyword);
            }
            // Logged before any branching, so a search with empty input is still recorded, just
            // without a keyword entry.
            Analytics.logClick("b_kcoTN", map);
            if (this.searchStyle == 0) {
                hideKeyboard();
                // In style 0, empty input with a search tip available searches the tip's
                // searchText, tagged as recommended, and passes 0 to jumpToResult instead of 1.
                if (SearchTipsHolder.searchTips != null && !TextUtils.isEmpty(SearchTipsHolder.searchTips.searchText) && TextUtils.isEmpty(this.keyword)) {
                    this.keyword = SearchTipsHolder.searchTips.searchText;
                    this.keywordsFrom = TYPE_RECOMMEND;
                    jumpToResult(0);
                } else {
                    LogUtils.log(TAG, "search:" + this.keyword, new Object[0]);
                    // Empty input with no tip shows a toast and stays on this screen.
                    if (TextUtils.isEmpty(this.keyword)) {
                        ToastUtils2.show(R.string.category_home_search_hint);
                    } else {
                        this.keywordsFrom = TYPE_WRITE;
                        jumpToResult(1);
                    }
                }
            } else {
                // In style 1, empty input is ignored without a toast and the keyboard stays open.
                LogUtils.log(TAG, "search:" + this.keyword, new Object[0]);
                if (!TextUtils.isEmpty(this.keyword)) {
                    hideKeyboard();
                    this.keywordsFrom = TYPE_WRITE;
                    jumpToResult(1);
                }
            }
            // Returning true consumes the search action whether or not a search started.
            return true;
        }
        return false;
    }

    /**
     * Hands keyword and keywordsFrom to the result screen. The int parameter shadows the
     * requestFrom field and is only forwarded in the branch that starts the activity.
     */
    private void jumpToResult(int requestFrom) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestFrom)}, this, quickRedirect, false, "6e2e21ab19fca4c80f4974c1da84e48d", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestFrom)}, this, quickRedirect, false, "6e2e21ab19fca4c80f4974c1da84e48d", new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (this.requestFrom.equals(REQUEST_FROM_OTHER)) {
            // Starts the result activity and then finishes, so back from the results does not
            // return to this screen.
            SearchGoodsResultActivity.start(this, this.poiId, this.keyword, requestFrom, this.keywordsFrom, this.searchStyle, this.promotionId, this.couponId, this.hintWord);
            finish();
        } else {
            // Opened from the result screen: the keyword, source tag, style, ids and hint go back
            // through setResult under the keys below, and the caller runs the new search.
            Bundle bundle = new Bundle();
            bundle.putLong("poi_id", this.poiId);
            bundle.putString("keywords", this.keyword);
            bundle.putString("keywords_from_param", this.keywordsFrom);
            bundle.putInt(EXTRA_SEARCH_STYLE, this.searchStyle);
            bundle.putLong("promotion_id", this.promotionId);
            bundle.putLong(EXTRA_COUPON_ID, this.couponId);
            bundle.putInt(EXTRA_HINT_WORD, this.hintWord);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Fetches discovery words for style 1 and draws them through showDiscoverWords.
     */
    private void loadDiscoverWord() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "3e3a728c1903cbdf4b8e179d0131296d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "3e3a728c1903cbdf4b8e179d0131296d", new Class[0], Void.TYPE);
            return;
        }
        rx.Observable<ApiResponse<DiscoveryWord, BaseResponse>> observable = null;
        // A promotion takes precedence over a coupon. Both requests use PoiManager's current shop
        // id rather than the poiId extra.
        if (this.promotionId != -1) {
            observable = CategoryApiFactory.getInstance().create(CategoryService.class).getPromotionDiscoveryWords(PoiManager.getInstance().getPoiId(), this.promotionId);
        } else if (this.couponId != -1) {
            observable = CategoryApiFactory.getInstance().create(CategoryService.class).getCouponDiscoveryWords(PoiManager.getInstance().getPoiId(), this.couponId);
        }
        // With neither a promotion nor a coupon, no request is sent and the discovery section gets
        // no words.
        if (observable == null) {
            return;
        }
        // Results are delivered on the main thread, and bindUntilEvent drops them once the
        // activity is destroyed.
        observable.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new RequestCallback<DiscoveryWord, BaseResponse>() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onSuccess(DiscoveryWord data) {
                if (PatchProxy.isSupport(new Object[]{data}, this, patchRedirect, false, "0f1be45986f68c9b27f1af377af4f392", 4611686018427387904L, new Class[]{DiscoveryWord.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{data}, this, patchRedirect, false, "0f1be45986f68c9b27f1af377af4f392", new Class[]{DiscoveryWord.class}, Void.TYPE);
                    return;
                }
                LogUtils.log(SearchGoodsMiddleActivity.TAG, "onResponse", new Object[0]);
                // A null or empty response is ignored, leaving discoveryWord and the section
                // unchanged.
                if (data == null || CollectionUtils.isEmptyArray(data.itemListName)) {
                    return;
                }
                SearchGoodsMiddleActivity.this.discoveryWord = data;
                SearchGoodsMiddleActivity.this.showDiscoverWords();
            }

            // Failures are ignored; the section keeps whatever it showed before.
            @Override
            public void onFailure(@NonNull ApiError<BaseResponse> apiError) {
            }
        });
    }

    /**
     * Draws up to 10 discovery chips and sets the section title from the stored response.
     */
    private void showDiscoverWords() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "5fb0dc9380511e181762f8998aacf329", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "5fb0dc9380511e181762f8998aacf329", new Class[0], Void.TYPE);
        } else if (this.discoveryWord == null || CollectionUtils.isEmptyArray(this.discoveryWord.itemListName) || this.discoverFlow.getChildCount() != 0) {
        } else {
            // An empty title hides the title view instead of showing a blank line.
            if (!TextUtils.isEmpty(this.discoveryWord.itemsTitle)) {
                this.discoveryHint.setVisibility(View.VISIBLE);
                this.discoveryHint.setText(this.discoveryWord.itemsTitle);
            } else {
                this.discoveryHint.setVisibility(View.GONE);
            }
            this.discoverFlow.removeAllViews();
            int length = this.discoveryWord.itemListName.length;
            // Capped at 10 chips: a response with 15 names shows the first 10 in server order.
            for (int i = 0; i < length && i < 10; i++) {
                // Copied to a final local so each chip's listener reports its own position.
                final int index = i;
                String word = this.discoveryWord.itemListName[i];
                TextView historyView = (TextView) View.inflate(this, R.layout.category_view_search_history, null);
                historyView.setText(word);
                historyView.setOnClickListener(view -> onDiscoverClick(index, word, view));
                this.discoverFlow.addView(historyView);
            }
        }
    }

    /**
     * Records the tapped position and word, then searches that word with the find source tag.
     */
    private void onDiscoverClick(int i, String word, View view) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), word, view}, this, quickRedirect, false, "42d94bb397747da31f2899d425ef8dd2", 4611686018427387904L, new Class[]{Integer.TYPE, String.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i), word, view}, this, quickRedirect, false, "42d94bb397747da31f2899d425ef8dd2", new Class[]{Integer.TYPE, String.class, View.class}, Void.TYPE);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("index_id", Integer.valueOf(i));
        params.put("keyword", word);
        Analytics.logClick("b_ue083zum", params);
        KeyboardUtils.hideKeyboard((Context) this, (View) this.searchEdit);
        this.keyword = word;
        this.keywordsFrom = TYPE_FIND;
        jumpToResult(1);
    }

    /**
     * Requests hot words for the current shop, location, city and user, then shows or hides the
     * hot word section based on the reply.
     */
    private void loadHotWords() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "f38bd039f408f40267a814bb4e074ec7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "f38bd039f408f40267a814bb4e074ec7", new Class[0], Void.TYPE);
            return;
        }
        Address address = PoiLocationManager.getInstance().getAddress();
        // Without a known address, both coordinates are sent as -1.
        double lng = address == null ? -1.0d : address.longitude;
        double lat = address == null ? -1.0d : address.latitude;
        // A city id of 0 or less is sent as -1.
        long cityId = PoiManager.getInstance().getCityId() > 0 ? PoiManager.getInstance().getCityId() : -1L;
        String userIdStr = RetailAccountManager.getInstance().getUserIdAsString();
        // A null user id string (no logged-in user) is sent as -1.
        long userId = userIdStr == null ? -1L : Long.parseLong(userIdStr);
        CategoryApiFactory.getInstance().create(CategoryService.class).getHotWords(this.poiId, cityId, lng, lat, userId).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new RequestCallback<SearchHotWordsData, BaseResponse>() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onSuccess(SearchHotWordsData data) {
                if (PatchProxy.isSupport(new Object[]{data}, this, patchRedirect, false, "3dc035ce0d4ea4c2440e73b9f018ecd3", 4611686018427387904L, new Class[]{SearchHotWordsData.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{data}, this, patchRedirect, false, "3dc035ce0d4ea4c2440e73b9f018ecd3", new Class[]{SearchHotWordsData.class}, Void.TYPE);
                    return;
                }
                LogUtils.log(SearchGoodsMiddleActivity.TAG, "onResponse", new Object[0]);
                // An empty or null response hides both the title and the chip area.
                if (data == null || CollectionUtils.isEmptyArray(data.hotWords)) {
                    SearchGoodsMiddleActivity.this.hotHint.setVisibility(View.GONE);
                    SearchGoodsMiddleActivity.this.hotFlow.setVisibility(View.GONE);
                    return;
                }
                // Keeps at most the first 10 words: a reply of 14 shows items 0 to 9.
                List<SearchHotWord> hotWordsList = data.hotWords.length > 10 ? Arrays.asList(data.hotWords).subList(0, 10) : Arrays.asList(data.hotWords);
                SearchGoodsMiddleActivity.this.hotHint.setVisibility(View.VISIBLE);
                SearchGoodsMiddleActivity.this.hotFlow.setVisibility(View.VISIBLE);
                SearchGoodsMiddleActivity.this.showHotWords(hotWordsList);
            }

            @Override
            public void onFailure(@NonNull ApiError<BaseResponse> error) {
                if (PatchProxy.isSupport(new Object[]{error}, this, patchRedirect, false, "d147aaef0833f3bf972582fef1bdcb88", 4611686018427387904L, new Class[]{ApiError.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{error}, this, patchRedirect, false, "d147aaef0833f3bf972582fef1bdcb88", new Class[]{ApiError.class}, Void.TYPE);
                    return;
                }
                LogUtils.log(SearchGoodsMiddleActivity.TAG, "onFailed", new Object[0]);
                SearchGoodsMiddleActivity.this.hotHint.setVisibility(View.GONE);
                SearchGoodsMiddleActivity.this.hotFlow.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Rebuilds historyList from SearchHistoryUtils and shows the history section only when it has
     * entries.
     */
    private void loadHistory() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "e3fc0ea856837441529407d06c69753e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "e3fc0ea856837441529407d06c69753e", new Class[0], Void.TYPE);
            return;
        }
        this.historyList.clear();
        // Cleared first so reloading after a clear or on a second call never duplicates entries.
        this.historyList.addAll(SearchHistoryUtils.getHistory(10));
        // Trims to the first 10 in case the store returns more than requested, logging the list
        // before and after.
        if (!CollectionUtils.isEmpty((Collection) this.historyList) && this.historyList.size() > 10) {
            LogUtils.log(TAG, "historyList before delete:" + this.historyList, new Object[0]);
            this.historyList = this.historyList.subList(0, 10);
            LogUtils.log(TAG, "historyList after delete:" + this.historyList, new Object[0]);
        }
        // A non-empty list logs a view event with the entry count under this page's id before the
        // chips are drawn.
        if (!CollectionUtils.isEmpty((Collection) this.historyList)) {
            Map<String, Object> params = new HashMap<>();
            params.put("num_id", Integer.valueOf(this.historyList.size()));
            Analytics.logView(com.meituan.android.common.statistics.utils.AppUtil.generatePageInfoKey((Object) this), getPageCid(), "b_HFoLa", params);
            this.historyHintLayout.setVisibility(View.VISIBLE);
            this.historyFlow.setVisibility(View.VISIBLE);
            showHistory(this.historyList);
            return;
        }
        // With no history, the title row and the chips are both hidden.
        this.historyHintLayout.setVisibility(View.GONE);
        this.historyFlow.setVisibility(View.GONE);
    }

    /**
     * Sends one suggest request for the given text and fills the suggestion list from the reply.
     */
    private void loadSuggests(final String input) {
        if (PatchProxy.isSupport(new Object[]{input}, this, quickRedirect, false, "edcd89601f47dd089cf6e7bff21d140e", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{input}, this, quickRedirect, false, "edcd89601f47dd089cf6e7bff21d140e", new Class[]{String.class}, Void.TYPE);
            return;
        }
        Address address = PoiLocationManager.getInstance().getAddress();
        double lng = address == null ? -1.0d : address.longitude;
        double lat = address == null ? -1.0d : address.latitude;
        long cityId = PoiManager.getInstance().getCityId() > 0 ? PoiManager.getInstance().getCityId() : -1L;
        String userIdStr = RetailAccountManager.getInstance().getUserIdAsString();
        long userId = userIdStr == null ? -1L : Long.parseLong(userIdStr);
        // Stored rather than lifecycle-bound so cancelRequests can drop it on the next keystroke;
        // onDestroy also cancels it.
        this.suggestSubscription = CategoryApiFactory.getInstance().create(CategoryService.class).getSuggests(this.poiId, input, cityId, lng, lat, userId).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new RequestCallback<SearchSuggestsData, BaseResponse>() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onSuccess(SearchSuggestsData data) {
                if (PatchProxy.isSupport(new Object[]{data}, this, patchRedirect, false, "aef718150e1e8c868e87c9d2cba5a508", 4611686018427387904L, new Class[]{SearchSuggestsData.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{data}, this, patchRedirect, false, "aef718150e1e8c868e87c9d2cba5a508", new Class[]{SearchSuggestsData.class}, Void.TYPE);
                    return;
                }
                LogUtils.log(SearchGoodsMiddleActivity.TAG, "onResponse", new Object[0]);
                // An empty reply hides the list, so stale suggestions for earlier text do not stay
                // visible.
                if (data == null || CollectionUtils.isEmptyArray(data.suggests)) {
                    SearchGoodsMiddleActivity.this.sugList.setVisibility(View.GONE);
                    return;
                }
                Map<String, Object> params = new HashMap<>();
                if (!StringUtils.isEmpty(input)) {
                    params.put("keyword", input);
                }
                Analytics.logView("b_eups32dk", params);
                SearchGoodsMiddleActivity.this.sugList.setVisibility(View.VISIBLE);
                // The adapter receives the input that produced these suggestions along with the
                // list itself.
                SearchGoodsMiddleActivity.this.suggestAdapter.setKeyword(input);
                SearchGoodsMiddleActivity.this.suggestAdapter.setSuggests(Arrays.asList(data.suggests));
            }

            // Failures only log, leaving the list as it was.
            @Override
            public void onFailure(@NonNull ApiError<BaseResponse> error) {
                if (PatchProxy.isSupport(new Object[]{error}, this, patchRedirect, false, "096506ed836bed47b8ba8ddb414de0a4", 4611686018427387904L, new Class[]{ApiError.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{error}, this, patchRedirect, false, "096506ed836bed47b8ba8ddb414de0a4", new Class[]{ApiError.class}, Void.TYPE);
                } else {
                    LogUtils.log(SearchGoodsMiddleActivity.TAG, "onFailed", new Object[0]);
                }
            }
        });
    }

    /**
     * Clears and rebuilds the hot word chips. Each chip shows showText, but a tap searches
     * searchText, so the two can differ.
     */
    private void showHotWords(List<SearchHotWord> hotWords) {
        if (PatchProxy.isSupport(new Object[]{hotWords}, this, quickRedirect, false, "fcbe0df16e3347d8e74da8e3c520e68a", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{hotWords}, this, quickRedirect, false, "fcbe0df16e3347d8e74da8e3c520e68a", new Class[]{List.class}, Void.TYPE);
            return;
        }
        this.hotFlow.removeAllViews();
        int size = hotWords.size();
        for (int i = 0; i < size; i++) {
            final int index = i;
            SearchHotWord hotWord = hotWords.get(i);
            TextView historyView = (TextView) View.inflate(this, R.layout.category_view_search_history, null);
            historyView.setText(hotWord.showText);
            historyView.setOnClickListener(view -> onHotWordClick(hotWord, index, view));
            this.hotFlow.addView(historyView);
        }
    }

    /**
     * Searches the hot word's searchText with the hot source tag, logging its position.
     */
    private void onHotWordClick(SearchHotWord word, int i, View view) {
        if (PatchProxy.isSupport(new Object[]{word, new Integer(i), view}, this, quickRedirect, false, "cf4a58fca2bf58258c62472b06d1fd5c", 4611686018427387904L, new Class[]{SearchHotWord.class, Integer.TYPE, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{word, new Integer(i), view}, this, quickRedirect, false, "cf4a58fca2bf58258c62472b06d1fd5c", new Class[]{SearchHotWord.class, Integer.TYPE, View.class}, Void.TYPE);
            return;
        }
        hideKeyboard();
        this.keyword = word.searchText;
        Map<String, Object> params = new HashMap<>();
        params.put("index_id", Integer.valueOf(i));
        if (!StringUtils.isEmpty(this.keyword)) {
            params.put("keyword", this.keyword);
        }
        Analytics.logClick("b_1tpe7h0v", params);
        this.keywordsFrom = TYPE_HOT;
        jumpToResult(1);
    }

    /**
     * Clears and rebuilds the history chips, so calling it repeatedly, as onResume does, never
     * stacks duplicates.
     */
    private void showHistory(List<String> historyList) {
        if (PatchProxy.isSupport(new Object[]{historyList}, this, quickRedirect, false, "4afc65154085478fd459887cf49417b7", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{historyList}, this, quickRedirect, false, "4afc65154085478fd459887cf49417b7", new Class[]{List.class}, Void.TYPE);
            return;
        }
        this.historyFlow.removeAllViews();
        int size = historyList.size();
        for (int i = 0; i < size; i++) {
            final int index = i;
            String history = historyList.get(i);
            TextView historyView = (TextView) View.inflate(this, R.layout.category_view_search_history, null);
            historyView.setText(history);
            historyView.setOnClickListener(view -> onHistoryClick(history, index, view));
            this.historyFlow.addView(historyView);
        }
    }

    /**
     * Searches the tapped history entry with the history source tag, logging its position as
     * num_id.
     */
    private void onHistoryClick(String word, int i, View view) {
        if (PatchProxy.isSupport(new Object[]{word, new Integer(i), view}, this, quickRedirect, false, "0dbc2223f9214760893d98edbb7318b2", 4611686018427387904L, new Class[]{String.class, Integer.TYPE, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{word, new Integer(i), view}, this, quickRedirect, false, "0dbc2223f9214760893d98edbb7318b2", new Class[]{String.class, Integer.TYPE, View.class}, Void.TYPE);
            return;
        }
        this.keyword = word;
        Map<String, Object> params = new HashMap<>();
        params.put("num_id", Integer.valueOf(i));
        if (!StringUtils.isEmpty(this.keyword)) {
            params.put("keyword", this.keyword);
        }
        Analytics.logClick("b_AldsY", params);
        hideKeyboard();
        this.keywordsFrom = TYPE_HISTORY;
        jumpToResult(1);
    }

    /**
     * Hides the soft keyboard for whichever view currently has focus.
     */
    private void hideKeyboard() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "79072ac78b3050220cede05c3e7022e3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "79072ac78b3050220cede05c3e7022e3", new Class[0], Void.TYPE);
            return;
        }
        // The "input_method" string is Context.INPUT_METHOD_SERVICE; flag 2 is
        // InputMethodManager.HIDE_NOT_ALWAYS.
        InputMethodManager imm = (InputMethodManager) getSystemService("input_method");
        // With no focused view, there is no window token and nothing is hidden.
        if (this.getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 2);
        }
    }

    /**
     * Dispatches taps by view id for the four views registered in initViews.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, "1eca52b59596f53c34b452e599262458", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, quickRedirect, false, "1eca52b59596f53c34b452e599262458", new Class[]{View.class}, Void.TYPE);
            return;
        }
        int i = v.getId();
        // Cancel closes the screen. When opened from the result screen it first sets
        // RESULT_CANCELED, so the caller sees that no keyword was chosen.
        if (i == R.id.iv_search_cancel) {
            KeyboardUtils.hideKeyboard((Context) this, (View) this.searchEdit);
            Analytics.logClick("b_jNSVp");
            if (this.requestFrom.equals(REQUEST_FROM_OTHER)) {
                finish();
            } else {
                setResult(Activity.RESULT_CANCELED, null);
                finish();
            }
        } else if (i == R.id.iv_search_delete) {
            Analytics.logClick("b_MC8Wg");
            this.searchEdit.setText("");
        } else if (i == R.id.et_search) {
            Analytics.logClick("b_3dcli");
        } else if (i == R.id.iv_history_delete) {
            showClearHistoryDialog();
        }
    }

    /**
     * Asks for confirmation before wiping history. The dialog is kept in confirmDialog so
     * onClearCancel can dismiss it.
     */
    public void showClearHistoryDialog() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "12044cb31fe952fa39bd2fa5ceda614a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "12044cb31fe952fa39bd2fa5ceda614a", new Class[0], Void.TYPE);
            return;
        }
        this.confirmDialog = new AlertDialogBuilder(this).setMessage(R.string.category_search_history_delete_all_confirm).setPositiveButton(R.string.category_search_history_clear, this::onClearConfirm).setNegativeButton(R.string.category_search_cancel, this::onClearCancel).create();
        this.confirmDialog.show();
    }

    /**
     * Wipes stored history and then reloads it, so the now-empty list hides the history section.
     */
    private void onClearConfirm(DialogInterface dialog, int i) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(i)}, this, quickRedirect, false, "b9a30b0c13af63d58c1b872783135397", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(i)}, this, quickRedirect, false, "b9a30b0c13af63d58c1b872783135397", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        Analytics.logClick("b_uHliR");
        SearchHistoryUtils.clearHistory();
        LogUtils.log(TAG, "delete all history", new Object[0]);
        loadHistory();
    }

    /**
     * Dismisses the confirmation dialog without touching history.
     */
    private void onClearCancel(DialogInterface dialog, int i) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(i)}, this, quickRedirect, false, "99a2908d1e51fcef54ec9e97ce24cedf", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(i)}, this, quickRedirect, false, "99a2908d1e51fcef54ec9e97ce24cedf", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
        } else {
            this.confirmDialog.dismiss();
        }
    }

    /**
     * Called from SuggestAdapter when a suggestion is tapped; searches that suggestion with the
     * suggest source tag, logging its position.
     */
    @Override
    public void onSuggestClick(String name, int position) {
        if (PatchProxy.isSupport(new Object[]{name, new Integer(position)}, this, quickRedirect, false, "c0ec884208c4bb90671cac290161c3b3", 4611686018427387904L, new Class[]{String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{name, new Integer(position)}, this, quickRedirect, false, "c0ec884208c4bb90671cac290161c3b3", new Class[]{String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("index_id", Integer.valueOf(position));
        if (!StringUtils.isEmpty(name)) {
            params.put("keyword", name);
        }
        Analytics.logClick("b_mtrxsclr", params);
        hideKeyboard();
        this.keyword = name;
        this.keywordsFrom = TYPE_SUGGEST;
        jumpToResult(1);
    }

    /**
     * Stops pending and in-flight suggest work so only the latest input can produce suggestions.
     */
    private void cancelRequests() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "abcc90c6f0c2a59484773498dec2c75a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "abcc90c6f0c2a59484773498dec2c75a", new Class[0], Void.TYPE);
            return;
        }
        // Unsubscribing makes RxJava drop a late reply, so its onSuccess never runs.
        if (this.suggestSubscription != null && !this.suggestSubscription.isUnsubscribed()) {
            this.suggestSubscription.unsubscribe();
        }
        // Removes the queued debounce runnable so it cannot fire for text that has since changed.
        this.mainHandler.removeCallbacks(this.suggestRunnable);
    }

    /**
     * Redraws the history chips from historyList each time the screen returns to the foreground.
     */
    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "c7650b8232239849acf9eed04858eed0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "c7650b8232239849acf9eed04858eed0", new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        // On first launch this runs after loadHistory already drew the chips; showHistory clears
        // them first, so they appear once. In style 1 historyList is empty and nothing is drawn.
        showHistory(this.historyList);
    }

    /**
     * Releases screen resources after the base class teardown.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "3b15773bf8cb32f3289bc87f8723be47", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "3b15773bf8cb32f3289bc87f8723be47", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        // Needed because the suggest subscription is not bound to the lifecycle, unlike the hot
        // word and discovery requests.
        cancelRequests();
        ActivityReleaseHelper.release(this);
    }

    /**
     * Returns a page id chosen by style, which loadHistory uses when logging the history view
     * event.
     */
    @Override
    @NonNull
    public String getPageCid() {
        return this.searchStyle == 0 ? "c_7nn26oh" : "c_tasgw28j";
    }
}
