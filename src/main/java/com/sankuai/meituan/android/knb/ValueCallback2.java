/*
 * Single-method callback reporting an integer through onIndexChanged; implementers define its
 * meaning.
 */
package com.sankuai.meituan.android.knb;

public interface ValueCallback2 {
    void onIndexChanged(int op);
}
