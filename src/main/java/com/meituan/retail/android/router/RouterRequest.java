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
    private Bundle bundle;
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

    /** The extras for the page, with the link's query parameters as text; never null. */
    public Bundle getExtras() {
        return extras;
    }

    /** The action's parameters: the extras, with the link's query parameters a whole number as a long. */
    public Bundle getBundle() {
        return bundle;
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
            // a query parameter the caller's extras lack: text for the page (its readers parse it),
            // a whole number as a long for the actions' getLong (SearchGoodsMiddleAction's poiId)
            request.bundle = new Bundle(request.extras);
            Uri uri = request.uri;
            if (uri != null && uri.isHierarchical()) {
                for (String name : uri.getQueryParameterNames()) {
                    String value = uri.getQueryParameter(name);
                    if (!request.extras.containsKey(name)) {
                        request.extras.putString(name, value);
                        if (value.matches("-?\\d{1,18}")) {
                            request.bundle.putLong(name, Long.parseLong(value));
                        } else {
                            request.bundle.putString(name, value);
                        }
                    }
                }
            }
            return request;
        }
    }
}
