// Stand-in for the newer pay SDK's plain web page (com.meituan.android.paybase.webview).
package com.meituan.android.paybase.webview;

public class WebViewFragment extends BaseWebFragment {
}
