/*
 * Wraps native routines from the CardOcr library for bank card images: downscaling, a focus check
 * and character recognition. Only cardOcrSafety loads the library itself; calling the other native
 * methods before the library is loaded throws UnsatisfiedLinkError.
 */
package com.meituan.android.indentifycard;

import com.meituan.android.paybase.common.analyse.AnalyseUtils;

public class BankCardOcr {
    private static final boolean DEBUG = false;
    private static final String TAG = "BankCardOcr";

    public BankCardOcr() {
    }

    public native boolean downSize(int width, int height, int[] srcData, int dstWidth, int dstHeight, int[] dstData);

    public native boolean isFocus(int width, int height, int[] srcData, float focusThreshold);

    public native int cardOcr(int width, int height, int[] cardOcrDebugData, int[] Corpoints, int[] CharsPos, int[] charResults);

    public native int cardOcrProb(int width, int height, int[] cardOcrDebugData, int[] Corpoints, int[] CharsPos, int[] charResults, float[] CharProbMax);

    public int cardOcrSafety(int width, int height, int[] cardOcrDebugData, int[] Corpoints, int[] CharsPos, int[] charResults) {
        try {
            // The library is loaded on every call; once a library is loaded, later loads of it do
            // nothing.
            System.loadLibrary("CardOcr");
            int res = cardOcr(width, height, cardOcrDebugData, Corpoints, CharsPos, charResults);
            return res;
        } catch (Throwable e) {
            AnalyseUtils.report("b_an74lgy8", new AnalyseUtils.ParamsBuilder().add("scene", TAG + "_" + "cardOcrSafety").add("message", e.getMessage()).build());
            return 0;
        }
    }
}
