package com.meituan.android.common.candy;

import java.net.URI;

/**
 * Picks the signing version for a request URI; null leaves the default.
 */
public interface IWhiteListFilter {
    CandyVersion filter(URI uri);
}
