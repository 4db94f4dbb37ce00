/*
 * A vertical LinearLayout that stands in for a list by creating one child per PayTypeAdapter item.
 * Callers set the adapter and, optionally, the click listener, then call populateAdapterViews.
 * That call builds every item view at once and tags each with its position so clicks can report
 * it. addItemView appends extra views outside the adapter, and releaseReferences drops the adapter
 * and listener.
 */
package com.meituan.android.barcodecashier.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.meituan.android.barcodecashier.barcode.adapter.PayTypeAdapter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LinearLayoutForListView extends LinearLayout {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Read when an item is clicked, not when its handler is built, so replacing it later retargets
     * existing items; it must be non-null before populateAdapterViews for any handler to be
     * attached.
     */
    private OnItemClickListener onItemClickListener;
    private PayTypeAdapter adapter;

    /**
     * All three constructors force vertical orientation, which overrides any orientation given in
     * XML for the attribute-taking forms.
     */
    public LinearLayoutForListView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "b51c392099540d1a5b259339d86cb827", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "b51c392099540d1a5b259339d86cb827");
        } else {
            this.onItemClickListener = null;
            setOrientation(VERTICAL);
        }
    }

    public LinearLayoutForListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "1a050559adc570be84584bc5e749c4ad", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "1a050559adc570be84584bc5e749c4ad");
        } else {
            this.onItemClickListener = null;
            setOrientation(VERTICAL);
        }
    }

    public LinearLayoutForListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "b5b5a2275fcc711f4fefe02349927e7d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "b5b5a2275fcc711f4fefe02349927e7d");
        } else {
            this.onItemClickListener = null;
            setOrientation(VERTICAL);
        }
    }

    /**
     * Requires setAdapter first. Each call appends adapter.getCount() fresh views (convertView is
     * null, so nothing is reused) after any existing children, so calling it twice duplicates the
     * items.
     */
    public void populateAdapterViews() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "d874989346a8deb56973dd8808eafeda", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "d874989346a8deb56973dd8808eafeda");
            return;
        }
        final int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            final View itemView = adapter.getView(i, null, this);
            if (onItemClickListener != null) {
                // The position is stored as the tag and unboxed in onClick; e.g. the third item
                // reports position 2 together with its own view.
                itemView.setTag(i);
                itemView.setOnClickListener(new View.OnClickListener() {
                    public ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "f88bbfa25bb04c1bddcb7be4543dc6e5", 4611686018427387906L)) {
                            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "f88bbfa25bb04c1bddcb7be4543dc6e5");
                            return;
                        }
                        onItemClickListener.onItemClick(itemView, (Integer) v.getTag());
                    }
                });
            }
            addView(itemView);
        }
    }

    public void setAdapter(PayTypeAdapter adapter) {
        this.adapter = adapter;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Adds a view directly, with no tag or click handler.
     */
    public void addItemView(View item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, patchRedirect, false, "cd11b95dca7786e475601be8968d59fb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, patchRedirect, false, "cd11b95dca7786e475601be8968d59fb");
        } else {
            addView(item);
        }
    }

    /**
     * Only clears the two fields; views already added stay attached with their click handlers.
     */
    public void releaseReferences() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "606fe445ee2e18215d8a766be9eed202", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "606fe445ee2e18215d8a766be9eed202");
            return;
        }
        if (adapter != null) {
            adapter = null;
        }
        if (onItemClickListener != null) {
            onItemClickListener = null;
        }
    }

    /**
     * Receives the clicked item view and its adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }
}
