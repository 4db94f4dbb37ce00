package com.meituan.retail.android.router;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.meituan.retail.android.router.intercepter.RouteCallback;

/**
 * One routing request: the uri to open, where it came from ("RouterFrom"), the extras for the
 * page, the context that starts it, a request code (-1: no result wanted) and the callback that
 * hears the outcome.
 */
public class RouterRequest {
    private Uri uri;
    private String from;
    private Bundle extras;
    private Context context;
    private int requestCode = -1;
    private RouteCallback callback;

    public static Builder builder() {
        return new Builder();
    }

    public Uri getUri() {
        return uri;
    }

    public String getFrom() {
        return from;
    }

    /** The extras for the page; never null. */
    public Bundle getExtras() {
        return extras;
    }

    public Bundle getBundle() {
        return extras;
    }

    public Context getContext() {
        return context;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public RouteCallback getCallback() {
        return callback;
    }

    public static class Builder {
        private final RouterRequest request = new RouterRequest();

        public Builder uri(Uri uri) {
            request.uri = uri;
            return this;
        }

        public Builder from(String from) {
            request.from = from;
            return this;
        }

        public Builder extras(Bundle extras) {
            request.extras = extras;
            return this;
        }

        public Builder context(Context context) {
            request.context = context;
            return this;
        }

        public Builder requestCode(int requestCode) {
            request.requestCode = requestCode;
            return this;
        }

        public Builder callback(RouteCallback callback) {
            request.callback = callback;
            return this;
        }

        public RouterRequest build() {
            if (request.extras == null) {
                request.extras = new Bundle();
            }
            return request;
        }
    }
}
