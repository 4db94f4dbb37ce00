/*
 * Receives start, error and success notices for one compression of an input path.
 */
package com.meituan.android.identifycardrecognizer.compress;

public interface CompressCallback {
    void onStart(String input);
    void onError(String input, Exception e);
    void onSuccess(String input, String output);
}
