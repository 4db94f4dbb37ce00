package com.dianping.picassobox;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dianping.picasso.PicassoView;
import com.dianping.picassocontroller.vc.PicassoVCHost;

/**
 * The page of a Picasso box: the view the page's script renders into, the controller hosting that
 * script, and the loading mask shown over the view until the script has rendered. Activity results
 * go to the controller.
 */
public class PicassoBoxFragment extends Fragment {

    private PicassoVCHost host;
    private PicassoView picassoView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getContext());
        picassoView = new PicassoView(getContext());
        root.addView(picassoView, new FrameLayout.LayoutParams(-1, -1));
        root.addView(VCMaskModule.loadingView(getContext()), new FrameLayout.LayoutParams(-1, -1));
        host = new PicassoVCHost(getActivity());
        host.setHostView(picassoView);
        return root;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (host != null) {
            host.onActivityResult(requestCode, resultCode, data);
        }
    }
}
