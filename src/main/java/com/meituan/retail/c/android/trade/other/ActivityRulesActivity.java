/*
 * Shows the rule text of one promotion in a window anchored to the bottom two-thirds of the
 * screen. onCreate sizes the window, wires the close, cancel and retry buttons, and then reads the
 * promotion id from the intent. An id of 0 finishes the page, and any other id starts loadRules.
 * loadRules fetches the rule through PromotionService, and its callbacks switch between the
 * loading view, the failure container and the rule text. The retry button simply calls loadRules
 * again.
 */
package com.meituan.retail.c.android.trade.other;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.retail.c.android.model.base.BaseResponse;
import com.meituan.retail.c.android.model.base.ResponseEntity;
import com.meituan.retail.c.android.network.ApiError;
import com.meituan.retail.c.android.network.RequestCallback;
import com.meituan.retail.core.android.trade.TradeResources;
import com.meituan.retail.c.android.trade.api.PromotionService;
import com.meituan.retail.c.android.trade.api.TradeApiProvider;
import com.meituan.retail.c.android.trade.function.router.RouterUtils;
import com.meituan.retail.c.android.trade.model.order.PromotionRuleInfo;
import com.meituan.retail.core.android.ui.base.BaseActivity;
import com.meituan.retail.common.android.utils.ScreenUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.trello.rxlifecycle.ActivityEvent;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 活动规则页面
 */
public class ActivityRulesActivity extends BaseActivity implements View.OnClickListener {
    public static ChangeQuickRedirect quickRedirect;

    public static final String TAG = ActivityRulesActivity.class.getSimpleName();
    /**
     * Intent extra key for the long promotion id that parseIntent reads.
     */
    public static final String EXTRA_PROMOTION_ID = "promotion_id";

    /**
     * Set by initViews and used directly by the request callbacks, so they must be assigned before
     * the first request starts.
     */
    private TextView rulesView;
    private View loadingView;
    private View netFailedContainer;

    /**
     * Read once from the intent and reused by every retry of loadRules.
     */
    private long promotionId;

    public ActivityRulesActivity() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "4d5b3a3707511a8dc6637e16132cd607", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "4d5b3a3707511a8dc6637e16132cd607", new Class[0], Void.TYPE);
        }
    }

    public boolean needToolbar() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, quickRedirect, false, "1b5a965d8d33bda67311a9ce995863a8", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, quickRedirect, false, "1b5a965d8d33bda67311a9ce995863a8", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(TradeResources.layout.trade_activity_rules);

        // The order matters: views are looked up before parseIntent, because parseIntent may start
        // the request whose callbacks change those views.
        setupWindow();
        initViews();
        parseIntent();
    }

    private void setupWindow() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "c436a73728204b0681b2d6cd50f6bb96", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "c436a73728204b0681b2d6cd50f6bb96", new Class[0], Void.TYPE);
            return;
        }
        int screenHeight = ScreenUtils.getScreenHeight(this);
        // The height uses integer math and multiplies before dividing: a 1920-pixel screen gives
        // 1280, and 1921 gives 3842 / 3 = 1280. The width fills the screen, and BOTTOM gravity
        // pins the window to the lower edge.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, screenHeight * 2 / 3);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "488240a27c1a590b3b6f458ac93b4405", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "488240a27c1a590b3b6f458ac93b4405", new Class[0], Void.TYPE);
            return;
        }
        findViewById(TradeResources.id.iv_close).setOnClickListener(this);
        findViewById(TradeResources.id.btn_cancel).setOnClickListener(this);

        netFailedContainer = findViewById(TradeResources.id.vs_net_request_failed_container);
        loadingView = findViewById(TradeResources.id.order_loading_view);
        // All three buttons go to onClick, which tells them apart by view id.
        findViewById(TradeResources.id.btn_net_request_retry).setOnClickListener(this);

        rulesView = (TextView) findViewById(TradeResources.id.tv_rules);
        // ScrollingMovementMethod lets the TextView scroll long rule text inside its own bounds.
        rulesView.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    private void parseIntent() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "2999f33648349ab2f3ec22b06854d5e5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "2999f33648349ab2f3ec22b06854d5e5", new Class[0], Void.TYPE);
            return;
        }
        // 0L is the fallback passed to getExtra. An id equal to 0 finishes the page without
        // sending any request.
        promotionId = RouterUtils.getExtra(getIntent(), EXTRA_PROMOTION_ID, 0L);
        if (promotionId == 0) {
            finish();
        } else {
            loadRules();
        }
    }

    private void loadRules() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "fe707ca421d8bf344691c15d3ce6109f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "fe707ca421d8bf344691c15d3ce6109f", new Class[0], Void.TYPE);
            return;
        }
        // bindUntilEvent(DESTROY) ends the subscription when the activity is destroyed, so no
        // callback touches the views after that. observeOn moves the callbacks to the main thread,
        // where view changes are allowed. Each call, retries included, starts a new request.
        TradeApiProvider.getInstance().create(PromotionService.class).getPromotionRule(promotionId)
                .<ResponseEntity<PromotionRuleInfo, BaseResponse>>compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestCallback<PromotionRuleInfo, BaseResponse>() {
                    public static ChangeQuickRedirect quickRedirect;

                    @Override
                    public void onStart() {
                        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "f582588b0d0275df5cf8bdc36ae4a0e2", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "f582588b0d0275df5cf8bdc36ae4a0e2", new Class[0], Void.TYPE);
                            return;
                        }
                        super.onStart();
                        // This also resets the screen for a retry: any failure container left by
                        // an earlier failure is hidden while the loading view shows.
                        netFailedContainer.setVisibility(View.GONE);
                        loadingView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onSuccess(@Nullable PromotionRuleInfo rule) {
                        if (PatchProxy.isSupport(new Object[]{rule}, this, quickRedirect, false, "44e4ac2f2bf383f2baaeeb9c6a89ca66", 4611686018427387904L, new Class[]{PromotionRuleInfo.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{rule}, this, quickRedirect, false, "44e4ac2f2bf383f2baaeeb9c6a89ca66", new Class[]{PromotionRuleInfo.class}, Void.TYPE);
                            return;
                        }
                        // A null rule leaves the loading view visible. Empty rule text hides the
                        // loading view but keeps whatever the TextView already held.
                        if (rule != null) {
                            if (!TextUtils.isEmpty(rule.rule)) {
                                rulesView.setText(rule.rule);
                            }
                            loadingView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull ApiError<BaseResponse> error) {
                        if (PatchProxy.isSupport(new Object[]{error}, this, quickRedirect, false, "d5a9d5c061885dc239e5614e40f0a36e", 4611686018427387904L, new Class[]{ApiError.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{error}, this, quickRedirect, false, "d5a9d5c061885dc239e5614e40f0a36e", new Class[]{ApiError.class}, Void.TYPE);
                            return;
                        }
                        // A failure swaps the loading view for the failure container, which holds
                        // the retry path, and leaves the rule text unchanged.
                        netFailedContainer.setVisibility(View.VISIBLE);
                        loadingView.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    @NonNull
    public String getPageId() {
        return "c_oly38vn5";
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, "aa9b962d56e70afcb63d0f988c1c6926", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, quickRedirect, false, "aa9b962d56e70afcb63d0f988c1c6926", new Class[]{View.class}, Void.TYPE);
            return;
        }
        int id = v.getId();
        // Close and cancel both finish the page, and retry reruns the request with the same
        // promotionId. Any other id is ignored.
        if (id == TradeResources.id.iv_close || id == TradeResources.id.btn_cancel) {
            finish();
        } else if (id == TradeResources.id.btn_net_request_retry) {
            loadRules();
        }
    }
}
