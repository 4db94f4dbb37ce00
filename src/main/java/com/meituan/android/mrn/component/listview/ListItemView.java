/*
 * A React view group for one list row that sizes itself from its children's bounds, reports a
 * finger lifting as a selection to a listener, and tells JavaScript its position when selected.
 * The constructor takes the EventDispatcher from the UIManagerModule, so the Context must be a
 * ReactContext. selectIndex stores the index, queues an UpdateItemPositionEvent named
 * "onUpdateItemPosition" with that position, and hides the row. The next ACTION_UP through
 * dispatchTouchEvent then passes that stored index, or -1 if none was set, to the listener.
 * viewType is a plain tag kept for callers.
 */
package com.meituan.android.mrn.component.listview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.EventDispatcher;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.facebook.react.views.view.ReactViewGroup;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ListItemView extends ReactViewGroup {
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Callback used by dispatchTouchEvent; it receives this row and its last selected index.
     */
    public interface OnSelectIndexListener {
        void onSelect(ListItemView itemView, int selectIndex);
    }

    private OnSelectIndexListener onSelectIndexListener;
    /**
     * Holds -1 until selectIndex is called with isSelect true; it is passed unchanged to the
     * listener.
     */
    private int selectedIndex;
    private int viewType;

    public ListItemView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, "9ddfff319bff3a4c09073a122de16b94", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, "9ddfff319bff3a4c09073a122de16b94");
            return;
        }
        selectedIndex = -1;
        // The cast throws ClassCastException if the view is built with a plain Context; the
        // dispatcher is fetched once here and reused by selectIndex.
        eventDispatcher = ((ReactContext) getContext())
                .getNativeModule(UIManagerModule.class).getEventDispatcher();
    }

    private EventDispatcher eventDispatcher;

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, quickRedirect, false, "9a9b457f52d19092b398edde043010e5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, quickRedirect, false, "9a9b457f52d19092b398edde043010e5");
            return;
        }
        // The extent is the furthest right and bottom edge among children: current layout position
        // plus measured size plus the child's own padding on that axis. Example: left 10, measured
        // width 100 and paddings 5 and 5 give width 120. The incoming specs are ignored, and with
        // no children the size is 0 by 0.
        int width = 0;
        int height = 0;
        for (int i = 0, count = this.getChildCount(); i < count; i++) {
            View childView = this.getChildAt(i);
            width = Math.max(width, childView.getLeft() + childView.getMeasuredWidth() + childView.getPaddingLeft() + childView.getPaddingRight());
        }
        for (int j = 0, count = this.getChildCount(); j < count; j++) {
            View childView = this.getChildAt(j);
            height = Math.max(height, childView.getTop() + childView.getMeasuredHeight() + childView.getPaddingTop() + childView.getPaddingBottom());
        }
        this.setMeasuredDimension(width, height);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, quickRedirect, false, "ce7eaff1ec26d2afa9b9c2757f127368", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, quickRedirect, false, "ce7eaff1ec26d2afa9b9c2757f127368");
        }
        // super runs first so children handle the event before the listener is told; its result is
        // returned unchanged.
        boolean result = super.dispatchTouchEvent(ev);
        // getAction is compared whole, so only the last pointer lifting matches and a cancel does
        // not. The listener fires even if a child consumed the touch, and it gets -1 if nothing
        // was selected.
        if (MotionEvent.ACTION_UP == ev.getAction() && onSelectIndexListener != null) {
            onSelectIndexListener.onSelect(this, selectedIndex);
        }
        return result;
    }

    public void setOnSelectIndex(OnSelectIndexListener listener) {
        this.onSelectIndexListener = listener;
    }

    public void selectIndex(int selectIndex, boolean isSelect) {
        if (PatchProxy.isSupport(new Object[]{new Integer(selectIndex), new Byte(isSelect ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "2379c5fb115246eba0826902e5654ec8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(selectIndex), new Byte(isSelect ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "2379c5fb115246eba0826902e5654ec8");
            return;
        }
        // A false isSelect does nothing: the stored index, the visibility and the JavaScript side
        // stay as they were.
        if (isSelect) {
            this.selectedIndex = selectIndex;
            // The event is keyed by this view's React tag, so JavaScript receives it on this row's
            // onUpdateItemPosition handler once the dispatcher delivers it.
            eventDispatcher.dispatchEvent(new UpdateItemPositionEvent(this.getId(), selectIndex));
            // INVISIBLE hides the row but keeps its space in layout.
            this.setVisibility(View.INVISIBLE);
        }
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public int getViewType() {
        return this.viewType;
    }

    /**
     * Carries the chosen position to JavaScript; the private constructor means only the enclosing
     * class can create it.
     */
    public static class UpdateItemPositionEvent extends Event<UpdateItemPositionEvent> {
        public static ChangeQuickRedirect quickRedirect;

        private int position;

        private UpdateItemPositionEvent(int viewTag, int position) {
            super(viewTag);

            if (PatchProxy.isSupport(new Object[]{new Integer(viewTag), new Integer(position)}, this, quickRedirect, false, "a304b14250df05a2166e6b065abc0fbf", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(viewTag), new Integer(position)}, this, quickRedirect, false, "a304b14250df05a2166e6b065abc0fbf");
                return;
            }
            this.position = position;
        }

        @Override
        public String getEventName() {
            return "onUpdateItemPosition";
        }

        @Override
        public void dispatch(RCTEventEmitter rctEventEmitter) {
            if (PatchProxy.isSupport(new Object[]{rctEventEmitter}, this, quickRedirect, false, "59e66e2f83f5a34bfea466db6103edc0", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{rctEventEmitter}, this, quickRedirect, false, "59e66e2f83f5a34bfea466db6103edc0");
                return;
            }
            // The payload is a map with one int key, position, sent to the view tag given at
            // construction.
            WritableMap event = Arguments.createMap();
            event.putInt("position", this.position);
            rctEventEmitter.receiveEvent(getViewTag(), getEventName(), event);
        }

    }
}
