/*
 * Share-panel activity base that turns each share lifecycle callback into a call of
 * updateShareFlags with its own flag value, and each status notification into a call of
 * onShareStatusChanged, both after the superclass has handled the event. The constructor, the
 * lifecycle callbacks and notifyShareStatus first ask the patch hook whether to dispatch
 * elsewhere, and run their body only otherwise. onCreate reads the offered channels from the
 * intent. For a chosen channel, b picks a WeChat share type and the data, shares through
 * shareToWeChat and reports a failure back through notifyShareStatus, so the subclass hook sees it
 * too.
 */
package com.sankuai.android.share;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.share.interfaces.IShareBase;
import com.sankuai.android.share.interfaces.OnShareListener;

public abstract class AbstractShareActivity extends ShareActivity {
    // Hot-patch hook: when a patch is installed, each method dispatches to it instead of running its own body.
    public static ChangeQuickRedirect changeQuickRedirect;

    public AbstractShareActivity() {
        // With no patch installed, the constructor does nothing beyond the superclass constructor.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5f2096b333bb1ff09bb19f88ba70778a",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "5f2096b333bb1ff09bb19f88ba70778a", new Class[0], void.class);
        }
    }

    @Override
    public void onShareStarted() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6b0b49b35c56edf35c9559c54d3d91a9",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "6b0b49b35c56edf35c9559c54d3d91a9", new Class[0], void.class);
        } else {
            // Superclass handling runs before the flag is passed on, and every callback below
            // keeps the same order.
            super.onShareStarted();
            updateShareFlags(512);
        }
    }

    @Override
    public void onShareResumed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b8c26dbd97148ed79a5da0844f1364b3",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "b8c26dbd97148ed79a5da0844f1364b3", new Class[0], void.class);
        } else {
            super.onShareResumed();
            updateShareFlags(256);
        }
    }

    @Override
    public void onShareStopped() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "77a5d6eef6d8d741f9be1e09a7b738a2",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "77a5d6eef6d8d741f9be1e09a7b738a2", new Class[0], void.class);
        } else {
            super.onShareStopped();
            updateShareFlags(128);
        }
    }

    @Override
    public void onShareFinished() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "24e5e9e8d87ea26b8edd59a79d3d098b",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "24e5e9e8d87ea26b8edd59a79d3d098b", new Class[0], void.class);
        } else {
            super.onShareFinished();
            updateShareFlags(2);
        }
    }

    @Override
    public void onShareCancelled() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "db3f05f7e3534a99ddb875ea5d11bdb4",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "db3f05f7e3534a99ddb875ea5d11bdb4", new Class[0], void.class);
        } else {
            super.onShareCancelled();
            updateShareFlags(1);
        }
    }

    @Override
    public void onShareDestroyed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "97b96e9fafd53a63311a47f0bccdf2c8",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "97b96e9fafd53a63311a47f0bccdf2c8", new Class[0], void.class);
        } else {
            super.onShareDestroyed();
            updateShareFlags(1024);
        }
    }

    @Override
    public void notifyShareStatus(IShareBase.ShareType shareType, OnShareListener.ShareStatus shareStatus) {
        if (PatchProxy.isSupport(new Object[]{shareType, shareStatus}, this, changeQuickRedirect, false,
                "e3c605796e1ffdaa86e57beaeb865b67", 4611686018427387904L,
                new Class[]{IShareBase.ShareType.class, OnShareListener.ShareStatus.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{shareType, shareStatus}, this, changeQuickRedirect, false,
                    "e3c605796e1ffdaa86e57beaeb865b67",
                    new Class[]{IShareBase.ShareType.class, OnShareListener.ShareStatus.class}, void.class);
        } else {
            super.notifyShareStatus(shareType, shareStatus);
            // The subclass hook runs after the superclass, and this includes the FAILED status
            // that b reports.
            onShareStatusChanged(shareType, shareStatus);
        }
    }

    /**
     * The values passed are 512 for started, 256 for resumed, 128 for stopped, 2 for finished, 1
     * for cancelled and 1024 for destroyed; each is a distinct single bit, so an implementation
     * can combine them with bitwise OR.
     */
    public abstract void updateShareFlags(int flag);

    public abstract void onShareStatusChanged(IShareBase.ShareType shareType, OnShareListener.ShareStatus shareStatus);

    // ---- the share panel's channels (ShareDialog): the offered channels and the WeChat share ----

    /** the channels the caller offers, as flags of extra_show_channel: 128 a WeChat chat, 256 the WeChat circle */
    protected int L;
    /** per channel, share data of its own (none given: every channel shares extra_share_data) */
    protected android.util.SparseArray<com.sankuai.android.share.bean.ShareBaseBean> K;

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        // L is read before super.onCreate, so the flags are already set while the superclass's
        // onCreate runs; an intent without the extra leaves 0, which offers no channel flag.
        L = getIntent().getIntExtra("extra_show_channel", 0);
        super.onCreate(savedInstanceState);
    }

    /** Told that the user chose the channel, before it is shared there. */
    public void a(int channel) {
    }

    /** Shares extra_share_data to the channel through WeChat; a share WeChat doesn't take fails. */
    public void b(int channel) {
        // The hook runs before any data is chosen, so an override can still fill K for this
        // channel in time.
        a(channel);
        // Only 256 maps to the circle; 128 and any other value, for example 512, are shared as a
        // chat.
        IShareBase.ShareType type = channel == 256 ? IShareBase.ShareType.WEIXIN_CIRCLE : IShareBase.ShareType.WEIXIN_FRIEDN;
        // A per-channel entry wins when K exists and holds one for this channel; otherwise the
        // intent's extra is used, and that is null if the caller set none.
        com.sankuai.android.share.bean.ShareBaseBean bean = K != null && K.get(channel) != null ? K.get(channel)
                : (com.sankuai.android.share.bean.ShareBaseBean) getIntent().getParcelableExtra("extra_share_data");
        boolean sent = shareToWeChat(type, bean);
        // A successful send reports nothing here; only a false result becomes FAILED, which passes
        // through notifyShareStatus above and so reaches onShareStatusChanged.
        if (!sent) {
            notifyShareStatus(type, OnShareListener.ShareStatus.FAILED);
        }
    }
}
