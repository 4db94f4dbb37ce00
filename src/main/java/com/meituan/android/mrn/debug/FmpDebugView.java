/*
 * A draggable text view that shows first-meaningful-paint timings in a debug panel. Callers record
 * a start time and later timestamps through the setters, and every setter except setStartTime
 * re-renders the text as differences from that start time. attach installs a drag touch listener
 * and creates a frame callback bound to this view. Set the start time before the other values,
 * since any value not greater than it shows as "--".
 */
package com.meituan.android.mrn.debug;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

public class FmpDebugView extends AppCompatTextView {

    public long startTime;
    public long realTime;

    public long firstFmpByLayout;
    public long fmpByLayout;
    public long fmpByLayoutTreeNode;

    public long fmpByInteraction;
    public long fmpByInteractionTreeNode;

    public boolean attached = false;
    public String hintText = "";
    public ChoreographerFrameCallback frameMonitor;

    public FmpDebugView(Context context) {
        super(context);
        applyDefaultStyle();
    }

    public void setStartTime(long time) {
        this.startTime = time;
    }

    public void setFmpByLayout(long time) {
        // Keeps the first time reported through either this setter or setFmpByInteraction. Once it
        // is nonzero, later calls leave it unchanged.
        if(firstFmpByLayout == 0) {
            firstFmpByLayout = time;
        }
        fmpByLayout = time;
        refreshText();
    }

    public void setFmpByLayoutTreeNode(long time) {
        this.fmpByLayoutTreeNode = time;
        refreshText();
    }

    public void setFmpByInteraction(long time) {
        if(firstFmpByLayout == 0) {
            firstFmpByLayout = time;
        }
        fmpByInteraction = time;
        refreshText();
    }

    public void setFmpByInteractionTreeNode(long time) {
        this.fmpByInteractionTreeNode = time;
        refreshText();
    }

    public void setRealTime(long realTime) {
        this.realTime = realTime;
        refreshText();
    }

    public void showHintText() {
        hintText = "\n触底元素已标记并闪烁";
        refreshText();
    }

    public void refreshText() {
        // Each time is shown as an offset from startTime, or "--" when not positive. For example,
        // startTime 1000 and realTime 1850 give 850, while an unset realTime of 0 gives -1000 and
        // shows "--".
        String realTimeString = realTime - startTime > 0 ? "" + (realTime - startTime) : "--";
        String firstTimeString = firstFmpByLayout - startTime > 0 ? "" + (firstFmpByLayout - startTime) : "--";
        String fmpTimeString = fmpByLayout - startTime > 0 ? "" + (fmpByLayout - startTime) : "--";
        String fmpInteractionTimeString = fmpByInteraction - startTime > 0 ? "" + (fmpByInteraction - startTime) : "--";
        // Node counts print as raw numbers even when their time shows "--". hintText stays empty
        // until showHintText is called.
        String content = String.format("Timeline:%s\n首屏时间(FMP):%s\n填充率达成的FMP(有效节点数):%s(:%d)\n交互达成的FMP(有效节点数):%s(:%d)%s",
                realTimeString, firstTimeString, fmpTimeString, fmpByLayoutTreeNode, fmpInteractionTimeString, fmpByInteractionTreeNode, hintText);
        String bold = "MRN秒开DEBUG面板\n\n";
        int len = bold.length();
        SpannableStringBuilder builder = new SpannableStringBuilder(bold + content);
        // The bold span covers only the header's len characters, so the timing lines keep normal
        // weight.
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(builder);
    }

    private void applyDefaultStyle() {
        // Styling errors are swallowed, so the view still constructs if any of these calls fails.
        try {
            setText("");
            setX(40);
            setY(240);
            setMaxWidth(540);
            setTextSize(12);
            setGravity(Gravity.CENTER_VERTICAL); // 垂直居中，左对齐
            setPadding(20, 12, 20, 12);
            setBackgroundColor(Color.parseColor("#FFC402")); // 背景色
            setTextColor(Color.BLACK); // 文字颜色
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Only the flag is cleared. The listener and frameMonitor from attach stay in place, and a
     * later attach replaces both.
     */
    public void detach() {
        if (attached == true) {
            attached = false;
        }
    }

    public void attach() {
        try {
            // This guard stops repeated attach calls from creating a second listener and frame
            // callback.
            if (attached == false) {
                setOnTouchListener(new DragTouchListener());
                attached = true;
                frameMonitor = new ChoreographerFrameCallback(this, com.facebook.react.modules.core.ChoreographerCompat.getInstance());
            }
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Returning true for every event makes the view consume the whole gesture.
     */
    public class DragTouchListener implements OnTouchListener {
        public boolean dragging = false;
        public float lastRawX = 0, lastRawY = 0;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    dragging = true;
                    // Raw screen coordinates are used because the view itself moves, which would
                    // shift view-relative coordinates under the finger.
                    lastRawX = event.getRawX();
                    lastRawY = event.getRawY();
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    dragging = false;
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    moveBy(event);
                    break;
                }
            }
            return true;
        }

        /**
         * Moves the view by the change in raw position since the previous event, then stores the
         * new position so each move is incremental. For example, a down at (100,300) followed by a
         * move to (130,290) shifts the view by +30 and -10.
         */
        private void moveBy(MotionEvent event) {
            dragging = true;
            float rawX = event.getRawX();
            float rawY = event.getRawY();
            float deltaX = rawX - lastRawX;
            float deltaY = rawY - lastRawY;
            FmpDebugView.this.setX(FmpDebugView.this.getX() + deltaX);
            FmpDebugView.this.setY(FmpDebugView.this.getY() + deltaY);
            lastRawX = rawX;
            lastRawY = rawY;
        }
    }
}
