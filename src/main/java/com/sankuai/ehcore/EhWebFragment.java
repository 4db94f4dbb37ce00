package com.sankuai.ehcore;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sankuai.meituan.android.knb.WebPage;

/**
 * A screen part that hosts one web page of the web container, with the enhance core watching
 * its loading; the page (d) follows the part's lifecycle.
 */
public class EhWebFragment extends Fragment {

    protected WebPage d = new WebPage();

    /** The page comes from the container's factory: a page preloaded for the screen's link, else a new one. */
    @Override
    public void onAttach(android.content.Context context) {
        super.onAttach(context);
        if (context instanceof android.app.Activity) {
            d = com.sankuai.meituan.android.knb.DelegateFactory.createDelegate(2, (android.app.Activity) context);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        d.a(getActivity(), getArguments());
        // The enhance core watches the page's loading (PageLoadWatcher); a finished page may show itself (autoshow)
        d.a(new com.sankuai.meituan.android.knb.e.r() {
            @Override
            public boolean b(String url) {
                return false;
            }

            @Override
            public void a(String url, android.graphics.Bitmap favicon) {
                PageLoadWatcher.a(getActivity(), d);
            }

            @Override
            public void c(String url) {
                PageLoadWatcher.a(getActivity());
            }

            @Override
            public void a(int errorCode, String description, String failingUrl) {
            }

            @Override
            public void a(android.webkit.SslErrorHandler handler, android.net.http.SslError error) {
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = d.a(inflater, container);
        Bundle args = getArguments();
        // Pages the module takes (its whitelist, or ehwebview=1) get the enhancement layer over their view
        return getActivity() == null ? view : EhViewWrapper.createView(getActivity(), view, d, args == null ? null : args.getString("url"));
    }

    @Override
    public void onStart() {
        super.onStart();
        d.b();
    }

    @Override
    public void onResume() {
        super.onResume();
        d.c();
    }

    @Override
    public void onPause() {
        d.d();
        super.onPause();
    }

    @Override
    public void onStop() {
        c();
        super.onStop();
    }

    /** The part stopped. */
    public void c() {
        d.f();
    }

    /** Loads a url into the page. */
    public void a(String url) {
        d.i().a(url);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        d.a(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        if (getActivity() != null) {
            EhViewWrapper.release(com.sankuai.ehcore.module.core.PageViewRegistry.find(getActivity()));
        }
        d.e();
        super.onDestroy();
    }

    /** The screen's back key. */
    public void onBackPressed() {
        d.onBackPressed();
    }

    /** The screen hands its back key to the part. */
    public void handleBackPressed() {
        onBackPressed();
    }

    public WebPage getWebPage() {
        return d;
    }
}
