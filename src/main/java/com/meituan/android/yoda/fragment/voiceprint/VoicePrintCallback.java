/*
 * Shared stateless ActionListener whose notifyLogEvent forwards to
 * VoicePrintSubFragment1.logEvent, unless a patch registered through PatchProxy takes over the
 * call.
 */
package com.meituan.android.yoda.fragment.voiceprint;

import com.meituan.android.yoda.interfaces.ActionListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class VoicePrintCallback implements ActionListener {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * One instance serves every caller, which works because the class holds no per-call state.
     */
    private static final VoicePrintCallback INSTANCE = new VoicePrintCallback();

    public static ActionListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void notifyLogEvent() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "b3137f4782eafa5f603719cd3b90f3b2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "b3137f4782eafa5f603719cd3b90f3b2");
            return;
        }

        VoicePrintSubFragment1.logEvent();
    }
}
