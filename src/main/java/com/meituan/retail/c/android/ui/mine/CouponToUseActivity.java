/*
 * Shows details for one coupon the user holds, with links to see eligible stores and to use the
 * coupon. start() puts the coupon id and the coupon-user id into the intent. onCreate binds the
 * views and reads those two ids back. loadData() then marks the page as loading and asks
 * ICouponService for gather info with both ids. The response callback fills or hides each view and
 * sets the page state to a success, empty or failure value. Every method first checks PatchProxy,
 * and when it reports a redirect, hands the call to PatchProxy.accessDispatch instead of running
 * its own body.
 */
package com.meituan.retail.c.android.ui.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.retail.c.android.R;
import com.meituan.retail.c.android.app.image.ImageLoader;
import com.meituan.retail.c.android.model.base.BaseResponse;
import com.meituan.retail.c.android.model.user.CouponUserGatherInfoResult;
import com.meituan.retail.c.android.network.ApiCallback;
import com.meituan.retail.c.android.network.ApiClient;
import com.meituan.retail.c.android.network.ApiError;
import com.meituan.retail.c.android.network.api.ICouponService;
import com.meituan.retail.c.android.report.AnalyticsReporter;
import com.meituan.retail.c.android.ui.base.RetailBaseActivity;
import com.meituan.retail.c.android.ui.base.TitleBarBuilder;
import com.meituan.retail.android.utils.IntentUtils;
import com.meituan.retail.android.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.trello.rxlifecycle.ActivityEvent;

public class CouponToUseActivity extends RetailBaseActivity {
    /**
     * Redirect holder passed to each PatchProxy.isSupport check in this class; the anonymous
     * callback below declares its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Intent extra keys written by start() and read back by loadArguments(); both sides must use
     * the same constants or the ids arrive as defaults.
     */
    private static final String EXTRA_COUPON_ID = "extra_coupon_id";
    private static final String EXTRA_COUPON_USER_ID = "extra_coupon_user_id";

    /**
     * Ids read from the intent in loadArguments() and sent, in this order, to getUserGatherInfo.
     */
    private long couponId;
    private long couponUserId;

    /**
     * View references bound in initViews() and written only by the response callback.
     */
    private TextView titleView;
    private TextView subtitleView;
    private SimpleDraweeView imageView;
    private TextView checkStoreView;
    private TextView goToUseView;

    public CouponToUseActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d3b37fd864740cb04e88b2e456e535ed", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d3b37fd864740cb04e88b2e456e535ed", new Class[0], Void.TYPE);
        }
    }

    @Override
    @NonNull
    public String getPageId() {
        // Fixed page identifier returned to the base activity.
        return "c_p2txtxvr";
    }

    /**
     * j is the coupon id and j2 the coupon-user id, in the same order as the getUserGatherInfo
     * parameters; a caller that swaps them requests a different record.
     */
    public static void start(@NonNull Context context, long j, long j2) {
        if (PatchProxy.isSupport(new Object[]{context, new Long(j), new Long(j2)}, null, changeQuickRedirect, true, "ce80790304bec489a1664aec015470ea", 4611686018427387904L, new Class[]{Context.class, Long.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Long(j), new Long(j2)}, null, changeQuickRedirect, true, "ce80790304bec489a1664aec015470ea", new Class[]{Context.class, Long.TYPE, Long.TYPE}, Void.TYPE);
            return;
        }
        Intent intent = new Intent(context, CouponToUseActivity.class);
        intent.putExtra(EXTRA_COUPON_ID, j);
        intent.putExtra(EXTRA_COUPON_USER_ID, j2);
        // Only a context that is not an Activity gets the extra flag; an Activity context passes
        // the intent exactly as built.
        if (!(context instanceof Activity)) {
            intent.addFlags(268435456);
        }
        context.startActivity(intent);
    }

    @Override
    public void setupTitleBar(TitleBarBuilder titleBarBuilder) {
        if (PatchProxy.isSupport(new Object[]{titleBarBuilder}, this, changeQuickRedirect, false, "d280f3fef9339703c3dc79769b8addaf", 4611686018427387904L, new Class[]{TitleBarBuilder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{titleBarBuilder}, this, changeQuickRedirect, false, "d280f3fef9339703c3dc79769b8addaf", new Class[]{TitleBarBuilder.class}, Void.TYPE);
            return;
        }
        super.setupTitleBar(titleBarBuilder);
        // The title comes from a string resource and the back control is shown.
        titleBarBuilder.setTitle(getString(R.string.coupon_to_use)).setBackVisible(true);
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "7f73f61f8164b6498c415907111789e5", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "7f73f61f8164b6498c415907111789e5", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // Order matters here. Views are bound before any response can write to them, and the ids
        // are read before loadData() sends them.
        super.onCreate(bundle);
        initViews();
        loadArguments();
        loadData();
    }

    @Override
    public void initBaseView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "589fb19d8ed2c046c0e8d63ffbc52da8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "589fb19d8ed2c046c0e8d63ffbc52da8", new Class[0], Void.TYPE);
            return;
        }
        // Adds nothing to the base behaviour beyond the PatchProxy check.
        super.initBaseView();
    }

    @Override
    public View createContentView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cd12c6dc78fa9b0ad9795f96ce995aaf", 4611686018427387904L, new Class[0], View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cd12c6dc78fa9b0ad9795f96ce995aaf", new Class[0], View.class);
        }
        // Inflated with a null parent, so no layout params from a container are applied at inflate
        // time.
        return View.inflate(this, R.layout.activity_coupon_to_use, null);
    }

    @Override
    public void loadData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dd1f8030863759111419a2527bbb90ac", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dd1f8030863759111419a2527bbb90ac", new Class[0], Void.TYPE);
            return;
        }
        // The page is put into state 0 before the request, and the callback later replaces it with
        // 1, 2 or 3. A repeated call to loadData() resets the screen the same way.
        setPageState(0);
        requestUserGatherInfo();
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fc92988c84312da69c811d3977c37ca2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fc92988c84312da69c811d3977c37ca2", new Class[0], Void.TYPE);
            return;
        }
        // Each id must exist in activity_coupon_to_use. If one is missing, its field stays null
        // and the callback fails when it writes to that view.
        this.titleView = (TextView) findViewById(R.id.tv_title);
        this.subtitleView = (TextView) findViewById(R.id.tv_subtitle);
        this.checkStoreView = (TextView) findViewById(R.id.tv_checkStore);
        this.imageView = (SimpleDraweeView) findViewById(R.id.iv_image);
        this.goToUseView = (TextView) findViewById(R.id.go_to_use);
    }

    private void loadArguments() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8ded7136f1a1f0a4f6183c15447a18f4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8ded7136f1a1f0a4f6183c15447a18f4", new Class[0], Void.TYPE);
            return;
        }
        Bundle extras = getIntent().getExtras();
        // getLong returns 0 for an absent key, so a launch that bypasses start() sends zero ids to
        // the service.
        this.couponId = extras.getLong(EXTRA_COUPON_ID);
        this.couponUserId = extras.getLong(EXTRA_COUPON_USER_ID);
    }

    private void requestUserGatherInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cb09752db1b238112ed34e05dc88547f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cb09752db1b238112ed34e05dc88547f", new Class[0], Void.TYPE);
        } else {
            // The call goes through a(...) and then bindUntilEvent(ActivityEvent.DESTROY), which
            // ends the subscription when the activity is destroyed so no callback reaches a
            // finished screen. b(...) subscribes the ApiCallback that handles the result.
            ApiClient.getInstance().create(ICouponService.class).getUserGatherInfo(this.couponId, this.couponUserId).a(rx.a.b.a_2.a()).a(bindUntilEvent(ActivityEvent.DESTROY)).b(new ApiCallback<CouponUserGatherInfoResult, BaseResponse>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(@Nullable CouponUserGatherInfoResult couponUserGatherInfoResult) {
                    if (PatchProxy.isSupport(new Object[]{couponUserGatherInfoResult}, this, changeQuickRedirect, false, "effb98b83bb149c1fd321d86d00f4755", 4611686018427387904L, new Class[]{CouponUserGatherInfoResult.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{couponUserGatherInfoResult}, this, changeQuickRedirect, false, "effb98b83bb149c1fd321d86d00f4755", new Class[]{CouponUserGatherInfoResult.class}, Void.TYPE);
                    } else if (couponUserGatherInfoResult == null) {
                        // A successful call with no body gives state 2, which is distinct from
                        // state 3 set in onFailure.
                        CouponToUseActivity.this.setPageState(2);
                    } else {
                        // Title and subtitle are replaced only by non-empty values; otherwise the
                        // layout's own text stays.
                        if (!StringUtils.isEmpty(couponUserGatherInfoResult.title)) {
                            titleView.setText(couponUserGatherInfoResult.title);
                        }
                        if (!StringUtils.isEmpty(couponUserGatherInfoResult.subTitle)) {
                            subtitleView.setText(couponUserGatherInfoResult.subTitle);
                        }
                        // With a banner URL the image loads through ImageLoader; without one, the
                        // image view's visibility is set to 8.
                        if (!StringUtils.isEmpty(couponUserGatherInfoResult.banner)) {
                            ImageLoader.load(imageView, couponUserGatherInfoResult.banner);
                        } else {
                            imageView.setVisibility(8);
                        }
                        // The store button gets its visibility, text and listener only when both
                        // label and link are non-empty. Otherwise it keeps whatever visibility the
                        // layout gives it.
                        if (!StringUtils.isEmpty(couponUserGatherInfoResult.validPoiBtnLabel) && !StringUtils.isEmpty(couponUserGatherInfoResult.validPoiBtnLink)) {
                            checkStoreView.setVisibility(0);
                            checkStoreView.setText(couponUserGatherInfoResult.validPoiBtnLabel);
                            // The lambda captures this response, so a click opens the link from
                            // the load that set it.
                            checkStoreView.setOnClickListener(view -> onValidPoiClick(couponUserGatherInfoResult, view));
                        }
                        // The use button is configured only when showGoToUse is true and a label
                        // is present. For example, showGoToUse true with an empty label still
                        // takes the first branch.
                        if (!couponUserGatherInfoResult.showGoToUse || StringUtils.isEmpty(couponUserGatherInfoResult.goToUseLabel)) {
                            goToUseView.setVisibility(8);
                        } else {
                            goToUseView.setText(couponUserGatherInfoResult.goToUseLabel);
                            goToUseView.setOnClickListener(view -> onGoToUseClick(couponUserGatherInfoResult, view));
                        }
                        // State 1 is set last, after every view has been filled.
                        CouponToUseActivity.this.setPageState(1);
                    }
                }

                private void onValidPoiClick(CouponUserGatherInfoResult couponUserGatherInfoResult, View view) {
                    if (PatchProxy.isSupport(new Object[]{couponUserGatherInfoResult, view}, this, changeQuickRedirect, false, "da282f5b03c822f9680a8236f0702784", 4611686018427387904L, new Class[]{CouponUserGatherInfoResult.class, View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{couponUserGatherInfoResult, view}, this, changeQuickRedirect, false, "da282f5b03c822f9680a8236f0702784", new Class[]{CouponUserGatherInfoResult.class, View.class}, Void.TYPE);
                    } else {
                        // Reports the click event first, then opens validPoiBtnLink with the
                        // button's context.
                        AnalyticsReporter.report("b_2eforb7v");
                        IntentUtils.openLink(checkStoreView.getContext(), couponUserGatherInfoResult.validPoiBtnLink);
                    }
                }

                private void onGoToUseClick(CouponUserGatherInfoResult couponUserGatherInfoResult, View view) {
                    if (PatchProxy.isSupport(new Object[]{couponUserGatherInfoResult, view}, this, changeQuickRedirect, false, "d2075e1836c69cf7e4d009ded3a997ef", 4611686018427387904L, new Class[]{CouponUserGatherInfoResult.class, View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{couponUserGatherInfoResult, view}, this, changeQuickRedirect, false, "d2075e1836c69cf7e4d009ded3a997ef", new Class[]{CouponUserGatherInfoResult.class, View.class}, Void.TYPE);
                    } else {
                        // Same pattern as the store click, with its own event id and goToUseLink.
                        AnalyticsReporter.report("b_4usqu41n");
                        IntentUtils.openLink(goToUseView.getContext(), couponUserGatherInfoResult.goToUseLink);
                    }
                }

                @Override
                public void onFailure(@NonNull ApiError<BaseResponse> apiError) {
                    if (PatchProxy.isSupport(new Object[]{apiError}, this, changeQuickRedirect, false, "c4e1b966de983404cb80b8da89a16882", 4611686018427387904L, new Class[]{ApiError.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{apiError}, this, changeQuickRedirect, false, "c4e1b966de983404cb80b8da89a16882", new Class[]{ApiError.class}, Void.TYPE);
                    } else {
                        // Any ApiError leads to state 3; the error itself is not inspected.
                        CouponToUseActivity.this.setPageState(3);
                    }
                }
            });
        }
    }
}
