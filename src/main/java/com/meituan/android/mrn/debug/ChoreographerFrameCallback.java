/*
 * Refreshes an FmpDebugView once per frame: the constructor posts this callback, and each frame
 * stamps the current time on the view and posts the callback again while the view stays attached.
 */
package com.meituan.android.mrn.debug;

import com.facebook.react.modules.core.ChoreographerCompat;
import com.meituan.android.mrn.monitor.MonitorDebugConfig;

public class ChoreographerFrameCallback extends ChoreographerCompat.FrameCallback {

    public ChoreographerFrameCallback(final FmpDebugView state, final ChoreographerCompat choreographer) {
        this.state = state;
        this.choreographer = choreographer;
        if (this.choreographer != null) {
            this.choreographer.postFrameCallback(this);
        }
    }

    private FmpDebugView state;
    private ChoreographerCompat choreographer;

    @Override
    public void doFrame(long frameTimeNanos) {
        // Once the monitor config is off, the chain ends because no further frame is posted.
        if (!MonitorDebugConfig.enabled || state == null || choreographer == null) {
            return;
        }
        // 每帧刷新实时时间，视图仍 attached 时继续注册下一帧
        state.setRealTime(System.currentTimeMillis());
        if (state.attached) {
            choreographer.postFrameCallback(this);
        }
    }
}
