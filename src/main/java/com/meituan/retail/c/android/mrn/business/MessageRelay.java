/*
 * Single shared StringCallback that relays each result to the callback last set with setCallback,
 * so producers can keep one fixed object while the receiver changes.
 */
package com.meituan.retail.c.android.mrn.business;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MessageRelay implements StringCallback {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Holds only one receiver; a later setCallback replaces the earlier one rather than adding to
     * it.
     */
    private StringCallback callback;

    private MessageRelay() {
    }

    public static class MessageRelayHolder {
        private static final MessageRelay instance = new MessageRelay();

        public static MessageRelay getInstance() {
            return instance;
        }
    }

    public void setCallback(StringCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(String result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, patchRedirect, false, "ab274c0aa2baee24e5e8ccf223adc0e3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, patchRedirect, false, "ab274c0aa2baee24e5e8ccf223adc0e3");
            return;
        }
        // No null check: a result arriving before setCallback, or after it was set to null, throws
        // NullPointerException.
        callback.onResult(result);
    }


    public static MessageRelay getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "648ef58852abb5e264ee7cfd71bfb645", 4611686018427387904L)) {
            return (MessageRelay) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "648ef58852abb5e264ee7cfd71bfb645");
        }
        return MessageRelayHolder.getInstance();
    }
}
