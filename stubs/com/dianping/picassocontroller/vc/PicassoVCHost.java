// Stand-in for the Picasso controller host (com.dianping.picassocontroller.vc): a controller that
// owns a host view and child controllers. No JS runs here, so a child renders as an empty view of
// the size the test or caller set with setChildSize, and script methods called on it are recorded.
package com.dianping.picassocontroller.vc;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.dianping.picasso.PicassoView;
import com.dianping.picassocontroller.widget.PicassoView2;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PicassoVCHost extends PicassoViewController {

    public interface OnActivityResultListener {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    /** Hears the results of pages a bridge module opened for a result. */
    public interface ResultListener {
        void onResult(int requestCode, int resultCode, Intent data);
    }

    public interface LoadListener {
        void onLoadFinished();
    }

    public interface ViewListener {
        void onViewDestroyed(PicassoView pv);
    }

    private static class Child {
        PicassoView view;
        ViewListener viewListener;
        int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        final List<String> calls = new ArrayList<>();
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<Integer, Child> children = new HashMap<>();
    private View hostView;
    private PicassoView2 picassoView;
    private OnActivityResultListener activityResultListener;
    private final List<ResultListener> resultListeners = new ArrayList<>();

    public PicassoVCHost(Context context) {
        super(context);
    }

    public View getHostView() {
        return hostView;
    }

    public void setHostView(View hostView) {
        this.hostView = hostView;
        this.picassoView = hostView instanceof PicassoView2 ? (PicassoView2) hostView : null;
    }

    public PicassoView2 getPicassoView() {
        return picassoView;
    }

    public void runOnUIThread(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            main.post(r);
        }
    }

    public void runOnUiThread(Runnable r) {
        runOnUIThread(r);
    }

    private Child child(int vcId) {
        Child c = children.get(vcId);
        if (c == null) {
            c = new Child();
            children.put(vcId, c);
        }
        return c;
    }

    public void setChildSize(int vcId, int width, int height) {
        child(vcId).width = width;
        child(vcId).height = height;
    }

    public void callChildVCMethod(int vcId, String method, JSONObject args) {
        child(vcId).calls.add(method);
    }

    public List<String> childVCCalls(int vcId) {
        return child(vcId).calls;
    }

    public void renderChildVC(PicassoView pv, int vcId, LoadListener listener) {
        Child c = child(vcId);
        c.view = pv;
        ViewGroup.LayoutParams lp = pv.getLayoutParams();
        if (lp == null) {
            pv.setLayoutParams(new ViewGroup.LayoutParams(c.width, c.height));
        } else {
            lp.width = c.width;
            lp.height = c.height;
        }
        if (listener != null) {
            listener.onLoadFinished();
        }
    }

    public void setChildVCViewListener(int vcId, ViewListener listener) {
        child(vcId).viewListener = listener;
    }

    public void destroyChildVC(int vcId) {
        Child c = children.remove(vcId);
        if (c != null && c.viewListener != null) {
            c.viewListener.onViewDestroyed(c.view);
        }
    }

    public void setOnActivityResultListener(OnActivityResultListener listener) {
        this.activityResultListener = listener;
    }

    public void addResultListener(ResultListener listener) {
        resultListeners.add(listener);
    }

    /** The page hosting this controller passes its activity results here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (activityResultListener != null) {
            activityResultListener.onActivityResult(requestCode, resultCode, data);
        }
        for (ResultListener l : new ArrayList<>(resultListeners)) {
            l.onResult(requestCode, resultCode, data);
        }
    }
}
