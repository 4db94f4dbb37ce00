/*
 * Wraps an input stream and tells a subclass the running byte count and when the wrapped stream
 * reports its end. Subclasses supply the two callbacks. Counting happens only in the ranged read,
 * which FilterInputStream's read(byte[]) also routes through.
 */
package com.sankuai.meituan.bundle.service;

import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class CountingInputStream extends FilterInputStream {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Running total since construction. It starts at zero and is only ever increased.
     */
    private long bytesRead;

    public CountingInputStream(InputStream in) {
        // The wrapped stream is set before the redirect check, so it is in place whether or not
        // the check takes over.
        super(in);
        Object[] objArr = {in};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2291decc33486ab9e6e83b7e931f40d7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2291decc33486ab9e6e83b7e931f40d7");
        }
    }

    @Override
    public int read(@NonNull byte[] buffer, int byteOffset, int byteCount) throws IOException {
        Object[] objArr = {buffer, Integer.valueOf(byteOffset), Integer.valueOf(byteCount)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b34933a42a9b841414c6aff03d45dbbe", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b34933a42a9b841414c6aff03d45dbbe")).intValue();
        }
        // Reads of 4096 and then 1000 bytes report totals of 4096 and 5096. Each later read that
        // returns -1 calls onStreamEnd again. A zero-length read still calls onProgress with the
        // total unchanged.
        int bytes = super.read(buffer, byteOffset, byteCount);
        if (bytes != -1) {
            this.bytesRead += (long) bytes;
            onProgress(this.bytesRead);
        } else {
            onStreamEnd();
        }
        return bytes;
    }

    // Receives the running total of bytes read so far.
    public abstract void onProgress(long total);

    // Called when the wrapped stream reports the end of its data.
    public abstract void onStreamEnd();
}
