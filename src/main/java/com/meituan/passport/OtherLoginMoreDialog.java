/*
 * Shows a dialog listing extra login options that its parent fragment supplies through
 * OtherLoginCallback, and routes a chosen option back to that parent. onCreate caches a
 * LayoutInflater, onCreateView inflates the container layout, and onViewCreated fills it with one
 * text row per KeyValue using that cached inflater, so onCreate has to run first. Any click on a
 * row, the background or the cancel view dismisses the dialog; only views tagged with a String key
 * are then passed to the parent's click listener.
 */
package com.meituan.passport;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.passport.dialogs.BaseDialogFragment;
import com.meituan.passport.mtui.R;
import com.meituan.passport.pojo.KeyValue;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class OtherLoginMoreDialog extends BaseDialogFragment implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Filled in onCreate from the context's layout inflater service and used by createItemView; it
     * is null until onCreate runs.
     */
    private LayoutInflater layoutInflater;

    /**
     * Implemented by the parent fragment: getItems gives the rows to show, and getClickListener
     * receives the clicked row view, whose tag holds the item's key.
     */
    public interface OtherLoginCallback {
        View.OnClickListener getClickListener();

        List<KeyValue> getItems();
    }

    @Override
    public void onCreate(Bundle args) {
        Object[] objArr = {args};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d651426f7951ccc18e40abf0673a9c53", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d651426f7951ccc18e40abf0673a9c53");
            return;
        }
        super.onCreate(args);
        this.layoutInflater = (LayoutInflater) getContext().getSystemService("layout_inflater");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        Object[] objArr = {inflater, container};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9aaa7319fba5b1722f3d44da7b5a01e6", 4611686018427387904L) ? (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9aaa7319fba5b1722f3d44da7b5a01e6") : inflater.inflate(R.layout.passport_fragment_dialog_other_more, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Object[] objArr = {view, savedInstanceState};
        // Position of the current row, compared with count to choose its background.
        int i = 0;
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9a9e2cbee0908740308653c1d2717e2f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9a9e2cbee0908740308653c1d2717e2f");
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        LinearLayout moreLayout = (LinearLayout) view.findViewById(R.id.passport_more_other);
        OtherLoginCallback callback = (OtherLoginCallback) getParentCallback();
        // A null callback leaves the layout empty and sets no click listeners.
        if (callback == null) {
            return;
        }
        List<KeyValue> items = callback.getItems();
        if (items != null && items.size() != 0) {
            // Index of the last row. For example, three items give count 2: row 0 gets the start
            // background, row 1 a divider and no background change, row 2 a divider plus the end
            // background, producing item, divider, item, divider, item. One item gives count 0 and
            // only the single background.
            int count = items.size() - 1;
            // First, last and single items get rounded backgrounds; dividers go between items
            for (KeyValue localKeyValue : items) {
                View item = createItemView(localKeyValue.key, localKeyValue.value.getName(), moreLayout);
                if (count == 0) {
                    item.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.passport_more_other_login_single_bg_selector));
                } else if (i == 0) {
                    item.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.passport_more_other_login_start_bg_selector));
                } else if (i == count) {
                    item.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.passport_more_other_login_end_bg_selector));
                    // The divider is added before the row itself, so a divider sits above every
                    // row except the first.
                    moreLayout.addView(createDividerView(), createItemLayoutParams());
                } else {
                    moreLayout.addView(createDividerView(), createItemLayoutParams());
                }
                i++;
                moreLayout.addView(item);
            }
            // These listeners are set only when there are items; for a null or empty list the
            // background and cancel views get none.
            view.findViewById(R.id.passport_more_other_bg).setOnClickListener(this);
            view.findViewById(R.id.passport_more_other_cancel).setOnClickListener(this);
        }
    }

    /**
     * Builds one option row showing the value as text and storing the key as its tag, which is how
     * onClick tells option rows apart. The row is inflated against the container for its layout
     * params but not attached; onViewCreated adds it.
     */
    public View createItemView(String key, String value, ViewGroup container) {
        Object[] objArr = {key, value, container};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "cf24f31b5b21440182bb7d8d2e1f0786", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "cf24f31b5b21440182bb7d8d2e1f0786");
        }
        TextView item = (TextView) this.layoutInflater.inflate(R.layout.passport_oauth_more_item, container, false);
        item.setText(value);
        item.setOnClickListener(this);
        item.setTag(key);
        return item;
    }

    /**
     * -1 is LayoutParams.MATCH_PARENT, so each divider spans the full width at a height of one
     * pixel.
     */
    public LinearLayout.LayoutParams createItemLayoutParams() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "6818522cfaab9dc6d03dbad95e3377fe", 4611686018427387904L) ? (LinearLayout.LayoutParams) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "6818522cfaab9dc6d03dbad95e3377fe") : new LinearLayout.LayoutParams(-1, 1);
    }

    public View createDividerView() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "63342edb656eef3f762d09ee82396462", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "63342edb656eef3f762d09ee82396462");
        }
        View view = new View(getContext());
        // Fixed line color; the thickness comes from createItemLayoutParams.
        view.setBackgroundColor(Color.parseColor("#C74D4D4D"));
        return view;
    }

    @Override
    public void onClick(View v) {
        Object[] objArr = {v};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "640166fe8850b00d0391eb4ad7663493", 4611686018427387906L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "640166fe8850b00d0391eb4ad7663493");
            return;
        }
        // Dismissal comes first, so every click closes the dialog even when nothing is forwarded.
        dismissDialog();
        Object obj = v.getTag();
        // Only option rows get a String tag here; the forwarded view lets the parent's listener
        // read that key. A missing callback or listener means the click just closes the dialog.
        if (obj != null && (obj instanceof String)) {
            OtherLoginCallback callback = (OtherLoginCallback) getParentCallback();
            if (callback != null) {
                View.OnClickListener clickListener = callback.getClickListener();
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        }
    }

    /**
     * Returns the parent fragment as whatever type the caller assigns it to; the result is null
     * when there is no parent fragment or getParentFragment throws.
     */
    public <T> T getParentCallback() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2f8241b0e898bd1c36045fffb1a0bf3d", 4611686018427387904L)) {
            return (T) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2f8241b0e898bd1c36045fffb1a0bf3d");
        }
        try {
            return (T) getParentFragment();
        } catch (Exception e) {
            return null;
        }
    }
}
