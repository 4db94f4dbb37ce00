/*
 * Title row for a home list module, holding a title text and a "more" text that are found among
 * its inflated children. onFinishInflate must run before setTitle, setMore or setMoreEnable,
 * because the two TextViews are looked up only there. A tap anywhere on the row goes through a
 * DebouncedClickListener into onClick, which forwards it to the MoreClickListener set by the
 * caller, if there is one.
 */
package com.meituan.retail.android.ui.home;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.retail.c.android.home.HomeResources;
import com.meituan.retail.common.android.utils.DebouncedClickListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ListModuleTitleLayout extends LinearLayout implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Both stay null until onFinishInflate finds them by id, so the setters must not be called
     * before inflation finishes.
     */
    private TextView titleView;
    private TextView moreView;

    private MoreClickListener moreClickListener;

    /**
     * Each constructor calls super first, as Java requires, and only then checks PatchProxy; none
     * does further setup, which is left to onFinishInflate.
     */
    public ListModuleTitleLayout(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "e2bfedc97594feed5ba36259244e0f1a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "e2bfedc97594feed5ba36259244e0f1a");
        }
    }

    public ListModuleTitleLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "17164a6205b768b78ba73e8f80c6e5cb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "17164a6205b768b78ba73e8f80c6e5cb");
        }
    }

    public ListModuleTitleLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "3326e16e349ef5026372de8c22ea7101", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "3326e16e349ef5026372de8c22ea7101");
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "91936d0ebcf11517c65ab9574c3414af", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "91936d0ebcf11517c65ab9574c3414af");
            return;
        }
        super.onFinishInflate();
        titleView = findViewById(HomeResources.IdRes2.tv_title);
        moreView = findViewById(HomeResources.IdRes2.tv_more);
        // The listener is set on the whole row, not on moreView, so taps on the title also reach
        // onClick; this is wrapped in a DebouncedClickListener rather than registered directly.
        setOnClickListener(new DebouncedClickListener(this));
    }

    public void setTitle(String title) {
        if (PatchProxy.isSupport(new Object[]{title}, this, patchRedirect, false, "ba7abde556a8eb04ee1d8bf6b4988fe5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{title}, this, patchRedirect, false, "ba7abde556a8eb04ee1d8bf6b4988fe5");
            return;
        }
        titleView.setText(title);
    }

    public void setMore(String more) {
        if (PatchProxy.isSupport(new Object[]{more}, this, patchRedirect, false, "3a00a3956a91e6e66971d86ee16114d5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{more}, this, patchRedirect, false, "3a00a3956a91e6e66971d86ee16114d5");
            return;
        }
        moreView.setText(more);
    }

    /**
     * moreEnable goes straight to View.setVisibility, so it must be View.VISIBLE, View.INVISIBLE
     * or View.GONE; for example, passing View.GONE hides the more text.
     */
    public void setMoreEnable(int moreEnable) {
        if (PatchProxy.isSupport(new Object[]{new Integer(moreEnable)}, this, patchRedirect, false, "410b9e21e7fd2a6073e7200bb59b300f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(moreEnable)}, this, patchRedirect, false, "410b9e21e7fd2a6073e7200bb59b300f");
            return;
        }
        moreView.setVisibility(moreEnable);
    }

    /**
     * Replaces any earlier listener; after passing null, later clicks do nothing.
     */
    public void setMoreClickListener(MoreClickListener moreClickListener) {
        this.moreClickListener = moreClickListener;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "2c1eff0acbdc00f990bfe263f5625414", 4611686018427387906L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "2c1eff0acbdc00f990bfe263f5625414");
            return;
        }
        // With no listener set, the click is dropped.
        if (moreClickListener != null) {
            moreClickListener.onClick();
        }
    }


    /**
     * Receives the row click without the clicked view.
     */
    public interface MoreClickListener {
        void onClick();
    }
}
