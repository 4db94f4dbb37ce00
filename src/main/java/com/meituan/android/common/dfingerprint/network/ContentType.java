package com.meituan.android.common.dfingerprint.network;

/**
 * Body types the fingerprint reporter can send.
 */
public enum ContentType {
    application_json("application/json; charset=utf-8"),
    application_x_www_form_urlencoded("application/x-www-form-urlencoded");

    private final String mediaType;

    ContentType(String mediaType) {
        this.mediaType = mediaType;
    }

    public String getMediaType() {
        return mediaType;
    }
}
