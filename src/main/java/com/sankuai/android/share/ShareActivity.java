package com.sankuai.android.share;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.util.SparseArray;

import com.meituan.retail.c.android.AppDelegate;
import com.sankuai.android.share.action.ClipboardShareAction;
import com.sankuai.android.share.action.QQShareAction;
import com.sankuai.android.share.action.QzoneShareAction;
import com.sankuai.android.share.action.WeiboShareAction;
import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.bean.ShareItem;
import com.sankuai.android.share.interfaces.IShareBase;
import com.sankuai.android.share.interfaces.OnShareListener;
import com.sankuai.android.share.model.ShareContent;
import com.sankuai.android.share.util.ShareAppChecker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Base of the share screens: reports the screen's lifecycle to the share hooks and tells the user
 * the result of a share through a {@link ShareBroadcastReceiver} registered while the screen runs.
 * Opened itself (the share URI), it is the share panel: the channels offered for the share data,
 * each shared through its app's SDK (WeChat, QQ, Qzone, Weibo) or copied as a link.
 */
public class ShareActivity extends FragmentActivity {

    public static final String ACTION_SHARE_RESULT = "com.sankuai.android.share.ACTION_SHARE_RESULT";

    private ShareBroadcastReceiver shareResultReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shareResultReceiver = new ShareBroadcastReceiver(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(shareResultReceiver, new IntentFilter(ACTION_SHARE_RESULT));
        k();
    }

    // ---- the share panel ----

    /** the panel's channels: flag, key, icon, name */
    private static final int[] CHANNELS = {128, 256, 512, 2, 1, 2048};
    private static final String[] CHANNEL_KEYS = {"weixin", "weixin_circle", "qq", "qzone", "sina_weibo", "copy"};
    private static final int[] CHANNEL_ICONS = {R.drawable.share_ic_base_share_weixin, R.drawable.share_ic_base_share_weixin_friends,
            R.drawable.share_ic_base_share_qq, R.drawable.share_ic_base_share_qzone, R.drawable.share_ic_base_share_weibo,
            R.drawable.share_ic_base_share_copy};
    private static final int[] CHANNEL_NAMES = {R.string.share_channel_weixin_friend, R.string.share_channel_weixin_circle,
            R.string.share_channel_qq, R.string.share_channel_qzone, R.string.share_channel_sina_weibo, R.string.share_channel_copy};

    /** the share data: one bean for every channel, or one per channel (the router's share) */
    private ShareBaseBean shareBean;
    private SparseArray<ShareBaseBean> channelBeans;
    private HashMap<String, String> bubbleTexts;

    /**
     * Shows the share panel: the channels the caller offers (extra_show_channel, else those it
     * gives data for, else all) whose app is on the device. Without share data nothing is shown.
     */
    @SuppressWarnings("unchecked")
    public void k() {
        Parcelable data = getIntent().getParcelableExtra("extra_share_data");
        if (data instanceof ShareBaseBean) {
            shareBean = (ShareBaseBean) data;
        } else if (data instanceof Bundle) {
            ((Bundle) data).setClassLoader(ShareBaseBean.class.getClassLoader());
            channelBeans = ((Bundle) data).getSparseParcelableArray("extra_share_data");
        }
        if (shareBean == null && (channelBeans == null || channelBeans.size() == 0)) {
            return;
        }
        bubbleTexts = (HashMap<String, String>) getIntent().getSerializableExtra("extra_bubble_text");
        int offered = getIntent().getIntExtra("extra_show_channel", 0);
        List<ShareItem> items = new ArrayList<>();
        for (int i = 0; i < CHANNELS.length; i++) {
            int channel = CHANNELS[i];
            boolean shown = offered != 0 ? (offered & channel) > 0 : channelBeans == null || channelBeans.get(channel) != null;
            if (shown && isChannelAppInstalled(channel)) {
                items.add(new ShareItem(channel, CHANNEL_KEYS[i], CHANNEL_ICONS[i], getString(CHANNEL_NAMES[i])));
            }
        }
        final ShareDialogFragment panel = new ShareDialogFragment();
        ShareGridAdapter adapter = new ShareGridAdapter(this, items, bubbleTexts);
        adapter.setItemClickListener(new ShareGridAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ShareItem item) {
                shareTo(item.getChannel());
                panel.dismissAndFinish();
            }
        });
        panel.setAdapter(adapter);
        panel.setDismissListener(new ShareDialogFragment.ShareDismissListener() {
            @Override
            public void onDismissed(DialogInterface dialog, boolean cancelled) {
                if (cancelled && !isFinishing()) {
                    onShareCancelled();
                    finish();
                }
            }
        });
        panel.show(getSupportFragmentManager(), "share_panel");
    }

    /** The bubble text the caller gives for a channel's key. */
    public String getBubbleText(String shareKey) {
        return bubbleTexts == null ? null : bubbleTexts.get(shareKey);
    }

    private boolean isChannelAppInstalled(int channel) {
        switch (channel) {
            case 128:
            case 256:
                return ShareAppChecker.isWeChatInstalled(this);
            case 512:
            case 2:
                return ShareAppChecker.isQqInstalled(this);
            case 1:
                return ShareAppChecker.isWeiboInstalled(this);
            default:
                return true;
        }
    }

    /** Shares the channel's data there; the result comes back through notifyShareStatus. */
    private void shareTo(int channel) {
        ShareBaseBean bean = channelBeans != null && channelBeans.get(channel) != null ? channelBeans.get(channel) : shareBean;
        OnShareListener listener = new OnShareListener() {
            @Override
            public void onShareStatus(IShareBase.ShareType shareType, ShareStatus shareStatus) {
                notifyShareStatus(shareType, shareStatus);
            }
        };
        switch (channel) {
            case 128:
            case 256:
                IShareBase.ShareType type = channel == 256 ? IShareBase.ShareType.WEIXIN_CIRCLE : IShareBase.ShareType.WEIXIN_FRIEDN;
                if (!shareToWeChat(type, bean)) {
                    notifyShareStatus(type, OnShareListener.ShareStatus.FAILED);
                }
                break;
            case 512:
                new QQShareAction(this).share(bean, listener);
                break;
            case 2:
                new QzoneShareAction(this).share(bean, listener);
                break;
            case 1:
                new WeiboShareAction(this).share(bean, listener);
                break;
            default:
                new ClipboardShareAction(this).share(bean == null ? null
                        : new ShareContent(bean.getShareTitle(), bean.getContent(), bean.getUrl(), bean.getImageUrl()), listener);
                break;
        }
    }

    /** Sends the bean to a WeChat chat or the circle through WeChat's open SDK; false when not sent. */
    protected boolean shareToWeChat(IShareBase.ShareType type, ShareBaseBean bean) {
        if (bean == null) {
            return false;
        }
        com.tencent.mm.opensdk.modelmsg.WXWebpageObject page = new com.tencent.mm.opensdk.modelmsg.WXWebpageObject(bean.getUrl());
        com.tencent.mm.opensdk.modelmsg.WXMediaMessage message = new com.tencent.mm.opensdk.modelmsg.WXMediaMessage(page);
        message.title = bean.getShareTitle();
        message.description = bean.getContent();
        com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req req = new com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        req.scene = type == IShareBase.ShareType.WEIXIN_CIRCLE ? com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req.WXSceneTimeline
                : com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req.WXSceneSession;
        return com.tencent.mm.opensdk.openapi.WXAPIFactory.createWXAPI(this,
                AppDelegate.getAppInfo().getWxAppId(), false).sendReq(req);
    }

    @Override
    protected void onStart() {
        super.onStart();
        onShareStarted();
    }

    @Override
    protected void onResume() {
        super.onResume();
        onShareResumed();
    }

    @Override
    protected void onStop() {
        super.onStop();
        onShareStopped();
    }

    @Override
    public void onBackPressed() {
        onShareCancelled();
        super.onBackPressed();
    }

    @Override
    public void finish() {
        onShareFinished();
        super.finish();
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(shareResultReceiver);
        super.onDestroy();
        onShareDestroyed();
    }

    public void onShareStarted() {
    }

    public void onShareResumed() {
    }

    public void onShareStopped() {
    }

    public void onShareFinished() {
    }

    public void onShareCancelled() {
    }

    public void onShareDestroyed() {
    }

    /**
     * Sends the result of a share on the share result broadcast, with the message the user sees.
     */
    public void notifyShareStatus(IShareBase.ShareType shareType, OnShareListener.ShareStatus shareStatus) {
        if (shareStatus == null) {
            return;
        }
        int message;
        switch (shareStatus) {
            case COMPLETE:
                message = R.string.share_result_complete;
                break;
            case FAILED:
                message = R.string.share_result_failed;
                break;
            default:
                message = R.string.share_result_cancel;
                break;
        }
        Intent intent = new Intent(ACTION_SHARE_RESULT);
        intent.putExtra("message", getString(message));
        intent.putExtra("showBottom", shareStatus != OnShareListener.ShareStatus.COMPLETE);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
