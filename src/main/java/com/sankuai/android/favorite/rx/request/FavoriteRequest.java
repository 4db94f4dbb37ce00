package com.sankuai.android.favorite.rx.request;

import android.content.Context;
import android.os.AsyncTask;

/**
 * A favorite call run off the main thread: onStart before it, then onSuccess with its result or
 * onError with what it threw, on the main thread.
 */
public abstract class FavoriteRequest extends AsyncTask<Void, Void, Object> {

    protected final Context context;
    private Exception error;

    public FavoriteRequest(Context context) {
        this.context = context;
    }

    public abstract Object doInBackground() throws Exception;

    @Override
    protected final Object doInBackground(Void... params) {
        try {
            return doInBackground();
        } catch (Exception e) {
            error = e;
            return null;
        }
    }

    @Override
    protected final void onPreExecute() {
        onStart();
    }

    @Override
    protected final void onPostExecute(Object result) {
        if (error != null) {
            onError(error);
        } else {
            onSuccess(result);
        }
    }

    public void onStart() {
    }

    public void onSuccess(Object result) {
    }

    public void onError(Exception e) {
    }
}
