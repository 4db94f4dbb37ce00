/*
 * A LinearLayout that builds its own error UI from a layout resource: an icon, a hint text and a
 * refresh button. Clicks on the button reach the RefreshListener set through
 * setNetworkErrorRefresh. The children are found once in initView and kept in fields, which the
 * setters then update. Each setter changes the layout's default only when it gets non-empty text
 * or a nonzero icon id. A click before any listener is set, or after it is set to null, does
 * nothing.
 */
package com.meituan.android.paybase.widgets.neterrorview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.paybase.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 错误view，包含图标，提示和点击刷新按钮
 */
public class NetworkErrorView extends LinearLayout implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These three fields stay null if the constructor's guard dispatches before initView; the null
     * checks in the setters then skip the update.
     */
    private TextView hintView;
    private ImageView iconView;
    private Button refreshButton;
    /**
     * This may be null; onClick checks it before each call.
     */
    private RefreshListener refreshListener;

    /**
     * Only a Context constructor is declared. It builds the children at once, so the setters work
     * right after new.
     */
    public NetworkErrorView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "b8f4430260f38f0e4dd0f12d195cce82", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "b8f4430260f38f0e4dd0f12d195cce82");
            return;
        }
        initView(context);
    }

    private void initView(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "ffc79f8c1d81f71b36c4d2f118053100", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "ffc79f8c1d81f71b36c4d2f118053100");
            return;
        }
        // With this view passed as root, the inflated children are attached to it and the call
        // returns this view, so the lookups below search its own children.
        View view = LayoutInflater.from(context).inflate(R.layout.paybase__network_error, this);
        hintView = view.findViewById(R.id.network_error_hint);
        iconView = view.findViewById(R.id.network_error_icon);
        refreshButton = view.findViewById(R.id.click_to_refresh);
        // The view acts as the click listener itself, so onClick checks the id to react only to
        // the refresh button.
        refreshButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "fbc5e6c95a8b08981cc4760ca98e425e", 4611686018427387906L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "fbc5e6c95a8b08981cc4760ca98e425e");
            return;
        }
        // Both conditions must hold: a click from any other id, or a click with no listener set,
        // is ignored.
        if (v.getId() == R.id.click_to_refresh && refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    public void setHintText(String hint) {
        if (PatchProxy.isSupport(new Object[]{hint}, this, changeQuickRedirect, false, "e49386b3e0c00d8fdf6b7d3e720c3d18", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{hint}, this, changeQuickRedirect, false, "e49386b3e0c00d8fdf6b7d3e720c3d18");
            return;
        }
        // A null or empty hint leaves the text from the layout in place.
        if (hintView != null && !TextUtils.isEmpty(hint)) {
            hintView.setText(hint);
        }
    }

    public void setButtonText(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, "cd4481fa32833c7f9e02b6dc3eb378f0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, "cd4481fa32833c7f9e02b6dc3eb378f0");
            return;
        }
        // An empty label likewise keeps the layout's button text.
        if (refreshButton != null && !TextUtils.isEmpty(text)) {
            refreshButton.setText(text);
        }
    }

    public void setIcon(int iconId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(iconId)}, this, changeQuickRedirect, false, "bfb3e00a0e48a2989882d7266ab4ec35", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(iconId)}, this, changeQuickRedirect, false, "bfb3e00a0e48a2989882d7266ab4ec35");
            return;
        }
        // An id of 0 is taken as no icon and keeps the layout's image; any other value must be a
        // drawable resource, or the lookup fails.
        if (iconView != null && iconId != 0) {
            iconView.setImageDrawable(getResources().getDrawable(iconId));
        }
    }

    /**
     * No guard and no null check: passing null turns off click handling.
     */
    public void setNetworkErrorRefresh(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public interface RefreshListener {
        void onRefresh();
    }
}
