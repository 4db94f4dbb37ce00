package com.meituan.snare;

import android.content.Context;

/**
 * A crash handler as a report strategy sees it: its name and context.
 */
public interface e {

    String a();

    Context b();
}
