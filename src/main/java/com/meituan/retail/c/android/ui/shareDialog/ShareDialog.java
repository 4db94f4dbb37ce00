/*
 * Shows a bottom share sheet for WeChat channels on top of AbstractShareActivity and reports what
 * the user does in it. onCreate builds the channel list from the WeChat install check and the bits
 * of L, closes with a toast when that list is empty, and otherwise parses the share extras, wires
 * a two-column grid and slides the panel in. A grid tap hands the channel's d() value to b, while
 * the cancel button or the backdrop reports a dismiss and slides the panel out before finishing.
 * topicId and skuId, with -1 meaning absent, decide which topic and SKU events a(), onClick and
 * getPageCode send, and the page-view hooks run across onCreate, onStart and onResume.
 */
package com.meituan.retail.c.android.ui.shareDialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.retail.c.android.AppContext;
import com.meituan.retail.c.android.R;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.android.report.Analytics;
import com.meituan.retail.android.report.ReportConfig;
import com.meituan.retail.client.android.utils.CollectionUtils;
import com.meituan.retail.client.android.utils.DensityUtils;
import com.meituan.retail.client.android.utils.StringUtils;
import com.meituan.retail.c.android.widget.ToastUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.share.AbstractShareActivity;
import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.bean.a_2;
import com.sankuai.android.share.interfaces.IShareBase;
import com.sankuai.android.share.interfaces.OnShareListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 微信自定义分享弹窗
 */
public class ShareDialog extends AbstractShareActivity implements View.OnClickListener {
    /**
     * Checked by the PatchProxy.isSupport call at the top of each outer-class method; when that
     * call returns true, the call is dispatched through PatchProxy and the rest of the method body
     * is skipped.
     */
    public static ChangeQuickRedirect redirect;
    private RecyclerView gridView;
    private TextView cancelButton;
    private View contentView;
    /**
     * Rebuilt by loadShareChannels; its order is the grid order, so the item click listener reads
     * it directly by adapter position.
     */
    private List<a_2> shareChannels;
    private LinearLayout dialogLayout;
    private String shareUrl;
    /**
     * Stays -1 unless the share URL carries a non-empty topicId query parameter; every topic
     * report in the class is guarded by this value.
     */
    private long topicId;
    /**
     * Stays -1 unless the intent carries both the share data extra and a sku_id extra; it also
     * picks the page code and gates the SKU click reports.
     */
    private long skuId;
    /**
     * Filled lazily by getPageId so every statistics call for this screen uses one key.
     */
    private String pageId;

    public ShareDialog() {
        // If this redirect branch is taken, the two assignments below are skipped and both ids
        // keep Java's default of 0 rather than -1.
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "25858af04e1d1ca1753da442b49fa730", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "25858af04e1d1ca1753da442b49fa730", new Class[0], Void.TYPE);
            return;
        }
        topicId = -1;
        skuId = -1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, redirect, false, "447a3266fbf686657035110af12d1154", 4611686018427387904L, new Class[]{Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, redirect, false, "447a3266fbf686657035110af12d1154", new Class[]{Bundle.class}, void.class);
            return;
        }
        super.onCreate(savedInstanceState);
        // l() supplies the layout; views must exist before initViews looks them up.
        setContentView(l());
        // Must run before initViews, because the adapter is built from shareChannels and the
        // emptiness check below decides whether the screen stays open.
        loadShareChannels();
        // Empty when WeChat is not installed or when neither the 128 nor the 256 bit is set in L;
        // the screen then closes without wiring any views.
        if (CollectionUtils.isEmpty(shareChannels)) {
            ToastUtils2.show("您还没有安装微信，所以还不能分享到微信哦!");
            finish();
        } else {
            // Turns off automatic page views before onResume writes one by hand in
            // reportPageResume.
            reportPageView();
            initViews();
            if (null != dialogLayout) {
                // The panel starts 250 dp below its resting place, converted to pixels for the
                // screen density, and rises to 0 while the backdrop fades from 0 to 1 alpha; both
                // run together over 300 ms.
                ObjectAnimator moveIn = ObjectAnimator.ofFloat(dialogLayout, "translationY", DensityUtils.dp2px(AppContext.getContext(), 250f), 0);
                ObjectAnimator alphaInAnim = ObjectAnimator.ofFloat(contentView, "alpha", 0.0f, 1.0f);
                AnimatorSet animSet = new AnimatorSet();
                animSet.play(moveIn).with(alphaInAnim);
                animSet.setDuration(300);
                animSet.start();
            }
            // initViews runs before the animation is built, so dialogLayout and contentView are
            // set for the entrance animation. The exit animation in onClick uses the same fields.
        }
    }

    @Override
    public void updateShareFlags(int flag) {
    }

    public void k() {
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "b5d6f650d5d5b531242008114d3564ff", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "b5d6f650d5d5b531242008114d3564ff", new Class[0], Void.TYPE);
            return;
        }
        super.onStart();
        reportPageEnter();
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "4dadf3931d6e0fca33793bf2a8f5d533", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "4dadf3931d6e0fca33793bf2a8f5d533", new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        reportPageResume();
    }

    /**
     * Layout resource used by onCreate for setContentView.
     */
    public int l() {
        return R.layout.activity_share_dialog;
    }

    public void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "888b6a4b82b1b189de276613f6923a9b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "888b6a4b82b1b189de276613f6923a9b", new Class[0], Void.TYPE);
            return;
        }
        //解析出topicId
        if (getIntent().hasExtra("extra_share_data")) {
            // The sku_id extra is read only when the share data extra is present; otherwise skuId
            // keeps its constructor value.
            skuId = getIntent().getLongExtra("sku_id", -1L);
            ShareBaseBean data = getIntent().getParcelableExtra("extra_share_data");
            if (data != null) {
                shareUrl = data.c();
                // For a share URL ending in "?topicId=42", topicId becomes 42 and the topic view
                // and enter reports fire at once; a missing or empty parameter leaves topicId at
                // -1 and sends nothing.
                Uri uri = Uri.parse(data.c());
                if (!StringUtils.isEmpty(uri.getQueryParameter("topicId"))) {
                    topicId = Long.parseLong(uri.getQueryParameter("topicId"));
                    ShareTopicReporter.reportTopicView(topicId);
                    ShareTopicReporter.reportTopicEnter(topicId);
                }
            }
        }

        gridView = findViewById(R.id.share_grid);
        ShareChannelAdapter adapter = new ShareChannelAdapter(shareChannels);
        // Two columns, so with both channels present they sit side by side in one row.
        gridView.setLayoutManager(new GridLayoutManager(this, 2));
        gridView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ShareChannelAdapter.OnItemClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onItemClick(View view, int position) {
                if (PatchProxy.isSupport(new Object[]{view, new Integer(position)}, this, patchRedirect, false, "e63d8cbc98ac706f9d9346ed6c387262", 4611686018427387904L, new Class[]{View.class, int.class}, void.class)) {
                    PatchProxy.accessDispatch(new Object[]{view, new Integer(position)}, this, patchRedirect, false, "e63d8cbc98ac706f9d9346ed6c387262", new Class[]{View.class, int.class}, void.class);
                    return;
                }
                // The adapter was built from this same list, so the clicked position indexes
                // shareChannels directly.
                a_2 channel = shareChannels.get(position);
                if (channel != null) {
                    // Passes the channel's d() value to b.
                    ShareDialog.this.b(channel.d());
                }
            }
        });
        // Found here so onCreate's entrance animation and onClick's exit animation can use them; a
        // null dialogLayout skips both animations.
        cancelButton = findViewById(R.id.share_cancel);
        contentView = findViewById(R.id.share_content_view);
        dialogLayout = findViewById(R.id.ll_share_dialog);
        // The cancel button and the backdrop share one click handler and therefore one dismiss
        // path.
        cancelButton.setOnClickListener(this);
        contentView.setOnClickListener(this);
    }

    public void loadShareChannels() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "a091f15c72204d34fbcde497979cd659", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "a091f15c72204d34fbcde497979cd659", new Class[0], Void.TYPE);
            return;
        }
        // A fresh list on every call, so calling again never duplicates entries and a missing
        // WeChat install leaves it empty instead of null.
        shareChannels = new ArrayList<>();
        if (!com.sankuai.android.share.util.ShareAppChecker.isWeChatInstalled(this)) {
            return;
        }
        // Each channel is added only if its bit is set: L = 384 (128 + 256) adds both in the order
        // friend then circle, while L = 128 adds only the first, which then takes grid position 0.
        if ((L & 128) > 0) {
            if (isChannelEnabled(128)) {
                shareChannels.add(new a_2(128, R.drawable.share_ic_base_share_weixin,
                        getString(R.string.share_channel_weixin_friend)));
            }
        }
        if ((L & 256) > 0) {
            if (isChannelEnabled(256)) {
                shareChannels.add(new a_2(256, R.drawable.share_ic_base_share_weixin_friends,
                        getString(R.string.share_channel_weixin_circle)));
            }
        }

    }

    /**
     * Starts from true and, as the body stands, returns that value whenever PatchProxy does not
     * take the call; the K lookup does not change it.
     */
    private boolean isChannelEnabled(int channelType) {
        boolean enabled = true;
        if (PatchProxy.isSupport(new Object[]{new Integer(channelType)}, this, redirect, false, "d1d664870cd9ea2d2d198b499982a1d6", 4611686018427387904L, new Class[]{int.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{new Integer(channelType)}, this, redirect, false, "d1d664870cd9ea2d2d198b499982a1d6", new Class[]{int.class}, Boolean.TYPE);
        }
        if (K != null && K.get(channelType) != null) {
        }
        return enabled;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, redirect, false, "7a333025887cc3865c33ba78edafd50c", 4611686018427387906L, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, redirect, false, "7a333025887cc3865c33ba78edafd50c", new Class[]{View.class}, void.class);
            return;
        }
        // Both view ids fall into the same case; clicks on any other view do nothing.
        int id = view.getId();
        switch (id) {
            case R.id.share_cancel:
            case R.id.share_content_view:
                // Dismiss reports go out before the animation starts, so they are sent even though
                // finish waits for the animation.
                if (topicId != -1) {
                    ShareTopicReporter.reportTopicDismiss(topicId);
                }
                if (skuId != -1) {
                    reportShareDismiss(skuId);
                }
                if (null != dialogLayout) {
                    // The reverse of the entrance animation: the panel drops 250 dp while the
                    // backdrop fades from 1 to 0, over the same 300 ms.
                    ObjectAnimator moveOut = ObjectAnimator.ofFloat(dialogLayout, "translationY", 0, DensityUtils.dp2px(AppContext.getContext(), 250f));
                    ObjectAnimator alphaOutAnim = ObjectAnimator.ofFloat(contentView, "alpha", 1f, 0f);
                    AnimatorSet animSet = new AnimatorSet();
                    animSet.play(moveOut).with(alphaOutAnim);
                    animSet.setDuration(300);
                    animSet.start();
                    // The listener is attached only to moveOut; attaching it after start still
                    // works because the end event arrives later, and both animators share the same
                    // duration.
                    moveOut.addListener(new AnimatorListenerAdapter() {
                        public static ChangeQuickRedirect patchRedirect;

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (PatchProxy.isSupport(new Object[]{animation}, this, patchRedirect, false, "5f90d6dac442755ffaff979ca057a178", 4611686018427387904L, new Class[]{Animator.class}, void.class)) {
                                PatchProxy.accessDispatch(new Object[]{animation}, this, patchRedirect, false, "5f90d6dac442755ffaff979ca057a178", new Class[]{Animator.class}, void.class);
                                return;
                            }
                            super.onAnimationEnd(animation);
                            // Finishing goes through the overridden finish, which also removes the
                            // window transition.
                            ShareDialog.this.finish();
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * 分享完成时监听方法
     */
    @Override
    public void onShareStatusChanged(IShareBase.ShareType type, OnShareListener.ShareStatus status) {
        if (PatchProxy.isSupport(new Object[]{type, status}, this, redirect, false, "0d7adff70201fe25dafde760ecbf57d7", 4611686018427387904L, new Class[]{IShareBase.ShareType.class, OnShareListener.ShareStatus.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{type, status}, this, redirect, false, "0d7adff70201fe25dafde760ecbf57d7", new Class[]{IShareBase.ShareType.class, OnShareListener.ShareStatus.class}, void.class);
            return;
        }
        // COMPLETE and FAILED both set RESULT_OK with the share type's ordinal under the "channel"
        // key, so the caller cannot tell them apart by result code; any other status leaves the
        // result unset.
        switch (status) {
            case COMPLETE:
            case FAILED:
                Intent resultIntent = new Intent();
                resultIntent.putExtra("channel", type.ordinal());
                setResult(RESULT_OK, resultIntent);
        }
        switch (type) {
            case WEIXIN_FRIEDN:
                break;
            case WEIXIN_CIRCLE:
                break;
            default:
                break;
        }

    }

    @Override
    public void a(int flags) {
        if (PatchProxy.isSupport(new Object[]{new Integer(flags)}, this, redirect, false, "058c0557c1c889ff76b25f9734b11833", 4611686018427387904L, new Class[]{int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(flags)}, this, redirect, false, "058c0557c1c889ff76b25f9734b11833", new Class[]{int.class}, void.class);
            return;
        }
        // Uses the same 128 and 256 values as the L bits in loadShareChannels; each case sends the
        // topic report only when topicId is set and the SKU report only when skuId is set, and
        // other values send nothing.
        switch (flags) {
            case 128:
                if (topicId != -1) {
                    ShareTopicReporter.reportTopicWeixinFriendShare(topicId);
                }
                if (skuId != -1) {
                    reportWeixinFriendShare(skuId);
                }
                break;
            case 256:
                if (topicId != -1) {
                    ShareTopicReporter.reportTopicWeixinCircleShare(topicId);
                }
                if (skuId != -1) {
                    reportWeixinCircleShare(skuId);
                }
                break;
            default:
                break;
        }
    }

    private void reportPageView() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "0ca9ce15acc1277f4f01a337edd07a41", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "0ca9ce15acc1277f4f01a337edd07a41", new Class[0], Void.TYPE);
            return;
        }
        // isReportDisabled returns false, so this check does not stop the call.
        if (isReportDisabled()) {
            return;
        }
        String pageId = getPageId();
        // Both switches are turned off so that the only page view for this key is the manual write
        // in reportPageResume on each resume.
        Statistics.disablePageView(pageId);//设置忽略pageView事件上报
        Statistics.disableAutoPV(pageId);//禁自动在 onPageResume 处调用 pageView 事件上报
    }

    private void reportPageResume() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "14000bb4d72f4d443b34f819514bc3f3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "14000bb4d72f4d443b34f819514bc3f3", new Class[0], Void.TYPE);
            return;
        }
        if (TextUtils.isEmpty(getPageCode())) {
            return;
        }
        String pageId = getPageId();
        // getPageParams builds a new map on each call, so the stored params and the written page
        // view get separate maps with the same values.
        Statistics.setPageParams(pageId, getPageParams());
        Statistics.getChannel().writePageView(pageId, getPageCode(), getPageParams());// 手动调用 pageView 事件上报
    }


    public String getPageId() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "24adbcd408ec3583f489a5a93286f690", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, redirect, false, "24adbcd408ec3583f489a5a93286f690", new Class[0], String.class);
        }
        if (null == pageId) {
            // Generated on the first call and cached, so later calls from onCreate, onStart and
            // onResume all use the same key.
            pageId = com.meituan.android.common.statistics.utils.AppUtil.generatePageInfoKey(this);
        }
        return pageId;
    }

    private void reportPageEnter() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "bed4bf7b75db205d381ec030648c0f28", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "bed4bf7b75db205d381ec030648c0f28", new Class[0], Void.TYPE);
            return;
        }
        if (isReportDisabled()) {
            return;
        }
        // Runs on every onStart, registering this screen's key and current page code with
        // ReportConfig.
        ReportConfig.getInstance().setPageInfo(getPageId(), getPageCode());
    }

    @NonNull
    public String getPageCode() {
        // Uses the SKU page code when an sku_id was supplied, and the other code otherwise; both
        // values are non-empty literals.
        return skuId != -1 ? "c_zx3dzen" : "c_xu0y23z";
    }

    public boolean isReportDisabled() {
        // Fixed false, so reportPageView and reportPageEnter always continue past their checks.
        return false;
    }

    @Nullable
    public HashMap<String, Object> getPageParams() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "ba48b1c8bea61c732ed708715c9d4ca2", 4611686018427387904L, new Class[0], HashMap.class)) {
            return (HashMap) PatchProxy.accessDispatch(new Object[0], this, redirect, false, "ba48b1c8bea61c732ed708715c9d4ca2", new Class[0], HashMap.class);
        }
        HashMap<String, Object> params = new HashMap<>();
        // Built fresh on each call, so it reflects PoiManager's values at the moment of reporting.
        params.put("poi_id", PoiManager.getInstance().getPoiId());
        params.put("stockPoiIds", PoiManager.getInstance().getStockPois());
        return params;
    }

    @Override
    public void finish() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "cd47f838201c6d2f6408165e773e7d11", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "cd47f838201c6d2f6408165e773e7d11", new Class[0], Void.TYPE);
            return;
        }
        super.finish();
        // Passing 0 for both resources turns off the window transition; the dismiss path has
        // already animated the panel, and the toast path in onCreate also closes with no
        // transition.
        overridePendingTransition(0, 0);
    }

    private static void reportWeixinFriendShare(long skuId) {
        // These helpers are static, so PatchProxy receives null as the target and true for the
        // static flag.
        if (PatchProxy.isSupport(new Object[]{new Long(skuId)}, null, redirect, true, "c0a188f2d2799f271e93ced7f463772d", 4611686018427387904L, new Class[]{long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Long(skuId)}, null, redirect, true, "c0a188f2d2799f271e93ced7f463772d", new Class[]{long.class}, void.class);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // Sends one click event with the SKU id as its only parameter; called only from a() when
        // skuId is not -1.
        params.put("sku_id", skuId);
        Analytics.sendClick("b_lr0l4ba8", params);
    }

    private static void reportWeixinCircleShare(long skuId) {
        if (PatchProxy.isSupport(new Object[]{new Long(skuId)}, null, redirect, true, "474101960cb74ab399d01a3e01d5c1c0", 4611686018427387904L, new Class[]{long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Long(skuId)}, null, redirect, true, "474101960cb74ab399d01a3e01d5c1c0", new Class[]{long.class}, void.class);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // Same shape as the friend report, with its own event id for the circle channel.
        params.put("sku_id", skuId);
        Analytics.sendClick("b_z9f6gftq", params);
    }

    private static void reportShareDismiss(long skuId) {
        if (PatchProxy.isSupport(new Object[]{new Long(skuId)}, null, redirect, true, "3942a934b3e043b9729daf9a32266985", 4611686018427387904L, new Class[]{long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Long(skuId)}, null, redirect, true, "3942a934b3e043b9729daf9a32266985", new Class[]{long.class}, void.class);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // Sent from the dismiss path in onClick when skuId is set, before the exit animation
        // starts.
        params.put("sku_id", skuId);
        Analytics.sendClick("b_pqyte6r3", params);
    }
}
