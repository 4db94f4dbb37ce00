/*
 * Click handler for one option row that stores its adapter and the row position captured at bind
 * time. On each tap it forwards both, along with the clicked view, to
 * OptionAdapter.dispatchItemClick, which reports the position to the dialog's item listener.
 * onBindViewHolder creates a fresh instance through create every time a row is bound.
 */
package com.meituan.android.yoda.widget.tool;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ItemClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    private final DialogBuilder.OptionAdapter adapter;

    /**
     * The position is fixed when the row is bound, and rebinding the row installs a new listener
     * with the new position.
     */
    private final int position;

    public static View.OnClickListener create(DialogBuilder.OptionAdapter adapter, int position) {
        Object[] args = {adapter, new Integer(position)};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "65b43c45bdd631351502382852d57e01", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "65b43c45bdd631351502382852d57e01");
        }
        return new ItemClickListener(adapter, position);
    }

    public ItemClickListener(DialogBuilder.OptionAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Object[] args = {v};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "67bf36d92fbcb6b6bfeb2ca1d834bb14", 4611686018427387906L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "67bf36d92fbcb6b6bfeb2ca1d834bb14");
            return;
        }
        DialogBuilder.OptionAdapter.dispatchItemClick(adapter, position, v);
    }

}
