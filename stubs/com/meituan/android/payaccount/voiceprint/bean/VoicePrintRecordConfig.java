// Stand-in for the pay account SDK's voice print bean (the recorder's limits: loudness in dB (a voice at least minDb, the room at most maxDb) and length in seconds; -1 for none), as the pay server sends it.
package com.meituan.android.payaccount.voiceprint.bean;

import java.io.Serializable;

public class VoicePrintRecordConfig implements Serializable {
    private int minDb;
    private int maxDb;
    private int minTime;
    private int maxTime;

    public int getMinDb() {
        return minDb;
    }

    public int getMaxDb() {
        return maxDb;
    }

    public int getMinTime() {
        return minTime;
    }

    public int getMaxTime() {
        return maxTime;
    }
}
