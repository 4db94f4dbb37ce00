/*
 * Routes a JavaScript voice-playback call to the delegate registered with PlayVoiceDelegate. exec
 * hands the call's args() and this handler to the delegate's playVoice. isApiSupported reports
 * whether a delegate is registered. jsHandlerType returns 1 when the delegate answers true to
 * isSupported(18), and the superclass type otherwise. Each method first checks
 * PatchProxy.isSupport; if it reports support, the method returns whatever accessDispatch gives
 * instead of running its own body.
 */
package com.dianping.titansadapter.js;

import com.dianping.jsbridge.model.DeleteFileAction;
import com.dianping.jsbridge.NOTIFICATION_ID;
import com.dianping.titans.js.DelegatedJsHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 控制语音播放js
 */
public class PlayVoiceJsHandler extends DelegatedJsHandler<DeleteFileAction, NOTIFICATION_ID> {
    /**
     * Shared by every instance; when set, PatchProxy.isSupport can route each method below to
     * PatchProxy.accessDispatch.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public PlayVoiceJsHandler() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "99f4ce9e5ebfa3094cbfa6fe5aa88f60", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "99f4ce9e5ebfa3094cbfa6fe5aa88f60", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void exec() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "348e3fc2d7bace8b9b7f59d2fc251e38", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "348e3fc2d7bace8b9b7f59d2fc251e38", new Class[0], Void.TYPE);
        } else if (com.dianping.titans.js.PlayVoiceDelegate.getDelegate() != null) {
            com.dianping.titans.js.PlayVoiceDelegate.getDelegate().playVoice(args(), this);
        }
    }

    @Override
    public boolean isApiSupported() {
        // Starts false, so the API is reported as unsupported when no delegate is registered; a
        // redirected call uses the Boolean from accessDispatch instead.
        boolean z = false;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "21197f8e706093d00cd06aec00e1a19c", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            z = ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "21197f8e706093d00cd06aec00e1a19c", new Class[0], Boolean.TYPE)).booleanValue();
        } else if (com.dianping.titans.js.PlayVoiceDelegate.getDelegate() != null) {
            z = true;
        }
        return z;
    }

    @Override
    public int jsHandlerType() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "41d845387391593928beb6519072673b", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "41d845387391593928beb6519072673b", new Class[0], Integer.TYPE)).intValue();
        } else if (com.dianping.titans.js.PlayVoiceDelegate.getDelegate() != null && com.dianping.titans.js.PlayVoiceDelegate.getDelegate().isSupported(18)) {
            return 1;
        } else {
//否则返回父类的类型
            return super.jsHandlerType();
        }
    }
}
