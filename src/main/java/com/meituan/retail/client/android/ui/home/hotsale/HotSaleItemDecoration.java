/*
 * Fills the area behind each visible hot-sale or guess-goods row of the home list with a light
 * gray (#f4f4f4) rectangle. onDraw looks up each child's adapter position, asks the
 * HomeMultiTypeAdapter's TypePool which binder handles that view type, and calls drawItemDivider
 * only for HotSaleGoodsViewBinder or HomeGuessGoodsBinder. The parent's adapter must be a
 * HomeMultiTypeAdapter, or the cast throws.
 */
package com.meituan.retail.client.android.ui.home.hotsale;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.retail.c.android.pandora.common.log.LogComponent;
import com.meituan.retail.android.common.log.Logger2;
import com.meituan.retail.android.ui.home.HomeMultiTypeAdapter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import me.drakeet.multitype.TypePool;

@LogComponent(
    module = "Home",
    clazz = "HomePageHotSaleDecoration"
)
public class HotSaleItemDecoration extends RecyclerView.ItemDecoration {
    public static ChangeQuickRedirect quickRedirect;
    private Logger2 logger;
    /**
     * Reused for every child so no Rect is allocated per frame; drawItemDivider overwrites it each
     * time.
     */
    private Rect bounds;
    private Paint dividerPaint;

    public HotSaleItemDecoration() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d57e28db508354ab00f69e4b0660f450", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d57e28db508354ab00f69e4b0660f450");
        } else {
            this.logger = Logger2.LoggerFactory.getLogger(HotSaleItemDecoration.class);
            this.bounds = new Rect();
            this.dividerPaint = new Paint();
            this.dividerPaint.setColor(Color.parseColor("#f4f4f4"));
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        Object[] objArr = new Object[]{c, parent, state};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d8919c28771aeb87da55ec6a7f40748d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d8919c28771aeb87da55ec6a7f40748d");
        } else {
            int childCount = parent.getChildCount();
            HomeMultiTypeAdapter adapter = (HomeMultiTypeAdapter)parent.getAdapter();
            TypePool typePool = adapter.getTypePool();
            int clipLeft;
            int clipRight;
            // With clipToPadding on, the canvas is clipped to the padded area so the fills stay
            // out of the list's padding.
            if (parent.getClipToPadding()) {
                clipLeft = parent.getPaddingLeft();
                clipRight = parent.getWidth() - parent.getPaddingRight();
                c.clipRect(clipLeft, parent.getPaddingTop(), clipRight, parent.getHeight() - parent.getPaddingBottom());
            }

            int itemCount = adapter.getItemCount();

            // clipLeft and clipRight are reused here as the child index and the child's adapter
            // position.
            for(clipLeft = 0; clipLeft < childCount; ++clipLeft) {
                View child = parent.getChildAt(clipLeft);
                clipRight = parent.getChildAdapterPosition(child);
                // getChildAdapterPosition returns RecyclerView.NO_POSITION (-1) for a child with
                // no current adapter position; such a child, and any position at or beyond
                // itemCount, is logged and skipped.
                if (clipRight >= 0 && clipRight < itemCount) {
                    int viewType = adapter.getItemViewType(clipRight);
                    // Both binder types get the same fill; rows of every other type get none.
                    if (typePool.getItemViewBinder(viewType) instanceof HotSaleGoodsViewBinder) {
                        this.drawItemDivider(child, parent, c);
                    } else if (typePool.getItemViewBinder(viewType) instanceof HomeGuessGoodsBinder) {
                        this.drawItemDivider(child, parent, c);
                    }
                } else {
                    this.logger.error("get error position " + clipRight + " in " + itemCount);
                }
            }

        }
    }

    private void drawItemDivider(View child, RecyclerView parent, Canvas c) {
        Object[] objArr = new Object[]{child, parent, c};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ed697d34b797a15dc5f062691376fa56", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ed697d34b797a15dc5f062691376fa56");
        } else {
            // The bounds include the child's margins and decoration insets, so the rectangle
            // covers all the space the row takes. onDraw runs before the children draw, so the
            // fill shows only where the row itself doesn't paint over it.
            parent.getDecoratedBoundsWithMargins(child, this.bounds);
            c.drawRect(this.bounds, this.dividerPaint);
        }
    }
}
