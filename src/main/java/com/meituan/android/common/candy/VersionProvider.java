package com.meituan.android.common.candy;

import java.net.URI;

/**
 * Resolves the signing version a request URI should use.
 */
public interface VersionProvider {
    CandyVersion resolveVersion(URI uri);
}
