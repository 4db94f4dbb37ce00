/*
 * A LinearLayout base for dynamic cell views that stores its section and row, holds a HoloAgent
 * for forwarding named method calls, and sets its background from an item's JSON data. It
 * implements ScrollStatusListener with empty appear and disappear handlers, and gives an empty
 * setCellList and a null container view that subclasses can override. The constructors,
 * callHoloMethod and applyStyle first let PatchProxy redirect the call.
 */
package com.dianping.shield.dynamic.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.dianping.agentsdk.agent.HoloAgent;
import com.dianping.shield.dynamic.R;
import com.dianping.shield.dynamic.items.DynamicItemBase;
import com.dianping.shield.dynamic.protocols.HoloAgentAware;
import com.dianping.shield.dynamic.protocols.NativeMethodCaller;
import com.dianping.shield.dynamic.utils.CellTypeHelper;
import com.dianping.shield.entity.ScrollDirection;
import com.dianping.shield.node.adapter.ViewLocationProcessor;
import com.dianping.shield.node.adapter.status.ContainerStatusView;
import com.dianping.shield.node.adapter.status.ScrollStatusListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DMBaseMarginView extends LinearLayout implements HoloAgentAware, ScrollStatusListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Position stored by setPosition; both are 0 until it is called.
     */
    protected int sectionIndex;
    protected int rowIndex;
    /**
     * May be null, in which case callHoloMethod does nothing.
     */
    protected HoloAgent holoAgent;

    public DMBaseMarginView(Context context) {
        // this(...) must be the first statement, so the patch check here runs only after the
        // two-argument constructor, including its own check, has finished.
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "07304da779090e7a995549a8cda48438", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "07304da779090e7a995549a8cda48438");
            return;
        }
    }

    public DMBaseMarginView(Context context, AttributeSet attrs) {
        // super(...) must come first, so LinearLayout is already set up when the patch check runs.
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "6a1211af05fe2845c2aff761865dff8f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "6a1211af05fe2845c2aff761865dff8f");
            return;
        }
    }

    public void callHoloMethod(String methodName, Object value) {
        if (PatchProxy.isSupport(new Object[]{methodName, value}, this, changeQuickRedirect, false, "01ff4ce62c3d1f0264a39ff4a188d83b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{methodName, value}, this, changeQuickRedirect, false, "01ff4ce62c3d1f0264a39ff4a188d83b");
            return;
        }
        // The value is passed as the single vararg argument, and only when the agent also
        // implements NativeMethodCaller; otherwise the call is dropped without notice.
        if (holoAgent instanceof NativeMethodCaller) {
            ((NativeMethodCaller) holoAgent).callMethod(methodName, value);
        }
    }

    @Override
    public void setHoloAgent(HoloAgent holoAgent) {
        this.holoAgent = holoAgent;
    }

    public void applyStyle(DynamicItemBase item) {

        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "b70c77a4c9026fcc4160c092d787c2a5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "b70c77a4c9026fcc4160c092d787c2a5");
            return;
        }

        // With no backgroundColor key the view is set to white; with one, the parsed color is
        // applied unless parseColor returns Integer.MAX_VALUE, in which case the current
        // background stays.
        if (!item.getJsonData().has("backgroundColor")) {
            setBackgroundColor(Color.WHITE);
        } else {
            int color = CellTypeHelper.parseColor(item.getJsonData().optString("backgroundColor"));
            if (color != Integer.MAX_VALUE) {
                setBackgroundColor(color);
            }
        }
        // Order matters: a gradient replaces the solid color set above, and selectionStyle 1
        // replaces both, e.g. an item with backgroundColor, gradientBackgroundColor and
        // selectionStyle 1 shows only the pm_table_view_item drawable.
        if (item.getJsonData().has("gradientBackgroundColor")) {
            setBackground(CellTypeHelper.createGradientDrawable(item.getJsonData().optJSONObject("gradientBackgroundColor")));
        }

        // A missing selectionStyle reads as 0 through optInt, so the background set above is kept.
        if (1 == item.getJsonData().optInt("selectionStyle")) {
            setBackground(getContext().getResources().getDrawable(R.drawable.pm_table_view_item));
        }

    }

    /**
     * Stores the position that getSection and getRow report.
     */
    public void setPosition(int section, int row) {
        sectionIndex = section;
        rowIndex = row;
    }

    public int getSection() {
        return sectionIndex;
    }

    public int getRow() {
        return rowIndex;
    }

    /**
     * Left empty here, so a view is not notified of anything when it appears during scrolling.
     */
    @Override
    public void onAppear(@NotNull ScrollDirection direction, @Nullable Object info) {

    }

    /**
     * The list is ignored; this base tracks no cells.
     */
    public void setCellList(ArrayList<ViewLocationProcessor<?>> cellList) {

    }

    /**
     * Left empty here, so disappearing during scrolling has no effect.
     */
    @Override
    public void onDisappear(@NotNull ScrollDirection direction, @Nullable Object lastCellIdentifier) {

    }

    /**
     * Returns null, so this base view offers no container status view.
     */
    public ContainerStatusView getContainerView() {
        return null;
    }
}
