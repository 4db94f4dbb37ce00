package com.meituan.qcs.android.map.model.animation;

/**
 * An animation a marker runs: its kind and duration (ms).
 */
public class Animation {

    public enum AnimationType {
        TRANSLATE, ROTATE, SCALE, ALPHA
    }

    protected AnimationType animationType;
    protected long duration = 250;

    public AnimationType getAnimationType() {
        return animationType;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
