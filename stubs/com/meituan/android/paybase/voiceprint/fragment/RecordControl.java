// Stand-in for the pay SDK's record control (com.meituan.android.paybase.voiceprint.fragment): a voice
// print page that records. Its screen starts it while the server checks a recording (the page says
// so) and stops it (a recording in progress is dropped, the page is ready again).
package com.meituan.android.paybase.voiceprint.fragment;

public interface RecordControl {
    void start();

    void stop();

    /** The screen of a recording page. */
    interface Listener {
        /** Records again from the beginning: the screen fetches new texts to read. */
        void startRecording();
    }
}
