/*
 * Draws a vertical column of index letters (A to Z unless replaced through setIndexText) and turns
 * a finger dragging along it into letter choices. onDraw splits the height into equal cells and
 * highlights the cell at selectedIndex. dispatchTouchEvent maps the touch y to a cell, updates
 * selectedIndex, tells the registered listener, shows the letter in an optional TextView and then
 * redraws. Lifting the finger clears the highlight and hides that TextView. Where a method starts
 * with PatchProxy.isSupport and it returns true, the call goes to PatchProxy.accessDispatch and
 * the rest of that body is skipped.
 */
package com.meituan.retail.c.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.meituan.retail.android.utils.IndexComparator;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SideBar extends View {
    public static ChangeQuickRedirect redirector;
    /**
     * Default letters, shared by every instance and read once per view by initData.
     */
    public static String[] indexLetters;
    /**
     * Index into indexList of the highlighted cell, or -1 when no cell is highlighted. It is -1
     * after construction and after each ACTION_UP.
     */
    private int selectedIndex;
    /**
     * One Paint is reused for every letter; onDraw resets it after each one.
     */
    private Paint paint;
    /**
     * Optional view that shows the letter under the finger during a drag; it may stay null, and
     * every use checks for that.
     */
    private TextView textView;
    /**
     * Letters drawn from top to bottom. Its size sets both the cell height in onDraw and the
     * touch-to-index mapping in dispatchTouchEvent.
     */
    private List<String> indexList;
    private OnTouchLetterChangedListener touchLetterListener;

    static {
        if (PatchProxy.isSupport(new Object[0], null, redirector, true, "69c7fd3e01a9d2a5217ccad9242e56e6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, redirector, true, "69c7fd3e01a9d2a5217ccad9242e56e6", new Class[0], Void.TYPE);
        } else {
            indexLetters = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q",
                    "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
        }
    }

    public interface OnTouchLetterChangedListener {
        void onLetterChanged(String str);
    }

    public SideBar(Context context) {
        // Delegates to the three-argument constructor, which does the setup; the PatchProxy check
        // after it runs once that setup is done and has no return, so it cannot skip it.
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, redirector, false, "9e6896e623dda5abadb48d228454f252", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, redirector, false, "9e6896e623dda5abadb48d228454f252", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public SideBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, redirector, false, "9f843060fb311f4805d138411b2efcf7", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, redirector, false, "9f843060fb311f4805d138411b2efcf7", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    /**
     * Sets up the paint, the nothing-selected state and the default letters; the one- and
     * two-argument constructors reach the view through here.
     */
    public SideBar(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, redirector, false, "757fbcee32b913832c99b2f88285de5e", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, redirector, false, "757fbcee32b913832c99b2f88285de5e", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        this.paint = new Paint();
        this.selectedIndex = -1;
        initData();
    }

    private void initData() {
        if (PatchProxy.isSupport(new Object[0], this, redirector, false, "de5312821e4e4b4f7827676d3c449bd0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirector, false, "de5312821e4e4b4f7827676d3c449bd0", new Class[0], Void.TYPE);
        } else {
            // Copies the letters into a new ArrayList, so this instance's list is separate from
            // the shared static array.
            this.indexList = new ArrayList<>(Arrays.asList(indexLetters));
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, redirector, false, "06b5c11c5bf60c3f0121c067faaa644f", 4611686018427387904L, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, redirector, false, "06b5c11c5bf60c3f0121c067faaa644f", new Class[]{Canvas.class}, Void.TYPE);
            return;
        }
        super.onDraw(canvas);
        int cellWidth = getWidth();
        int cellHeight = getHeight();
        int size = this.indexList.size();
        if (size == 0) {
            return;
        }
        // Integer division leaves the remainder unused at the bottom: a height of 530 with 26
        // letters gives cells of 20 pixels, so 10 pixels stay empty. An empty index list draws
        // nothing.
        int itemHeight = cellHeight / size;
        for (int i = 0; i < size; i++) {
            // Colour, typeface, size and anti-aliasing are set again for every letter because the
            // reset at the end of each pass clears them.
            this.paint.setColor(Color.parseColor("#606060"));
            this.paint.setTypeface(Typeface.DEFAULT);
            this.paint.setTextSize(30.0f);
            this.paint.setAntiAlias(true);
            // Only the cell at selectedIndex gets the blue colour and fake bold; the reset keeps
            // them from carrying into the next letter.
            if (this.selectedIndex == i) {
                this.paint.setColor(Color.parseColor("#4F90E0"));
                this.paint.setFakeBoldText(true);
            }
            // Centres the text horizontally: half the view width (integer division) minus half the
            // measured text width. With a width of 40 and a letter 18 pixels wide, x is 20 - 9 =
            // 11.
            float xPos = ((float) (cellWidth / 2)) - (this.paint.measureText(this.indexList.get(i)) / 2.0f);
            // drawText takes y as the text baseline, so the baseline sits at the vertical middle
            // of cell i. With cells of 20 pixels, letter 3 gets y = 60 + 10 = 70.
            float yPos = (float) ((itemHeight * i) + (itemHeight / 2));
            canvas.drawText(this.indexList.get(i), xPos, yPos, this.paint);
            this.paint.reset();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, redirector, false, "cd382fc010f5bad5283ccd7b9db90906", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, redirector, false, "cd382fc010f5bad5283ccd7b9db90906", new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        int action = event.getAction();
        float y = event.getY();
        int oldselected = this.selectedIndex;
        // The cast truncates toward zero, so a y just above the top, up to one cell height above
        // it, still yields 0. Results outside 0 to size - 1 are ignored below.
        int currentSelected = (int) (y / getHeight() * this.indexList.size());
        switch (action) {
            // Lifting the finger clears the highlight and hides the letter view. Because
            // selectedIndex goes back to -1, touching the same letter again counts as a change.
            case MotionEvent.ACTION_UP:
                this.selectedIndex = -1;
                invalidate();
                if (this.textView != null) {
                    this.textView.setVisibility(View.GONE);
                    break;
                }
                break;
            default:
                // Every other action acts only when the cell differs from the selected one and
                // lies inside the list. The listener therefore runs once per change of letter, not
                // on every move event within the same cell.
                if (!(oldselected == currentSelected || currentSelected < 0 || currentSelected >= this.indexList.size())) {
                    if (this.touchLetterListener != null) {
                        this.touchLetterListener.onLetterChanged(this.indexList.get(currentSelected));
                    }
                    if (this.textView != null) {
                        this.textView.setText(this.indexList.get(currentSelected));
                        this.textView.setVisibility(View.VISIBLE);
                    }
                    this.selectedIndex = currentSelected;
                    invalidate();
                    break;
                }
        }
        return true;
    }

    /**
     * Keeps the caller's list itself, not a copy, and sorts it in place with IndexComparator. The
     * caller therefore sees the new order, and later edits to that list show on the next redraw.
     */
    public void setIndexText(List<String> indexList2) {
        if (PatchProxy.isSupport(new Object[]{indexList2}, this, redirector, false, "436f8cc044051889b0a77c4e04fc70ea", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{indexList2}, this, redirector, false, "436f8cc044051889b0a77c4e04fc70ea", new Class[]{List.class}, Void.TYPE);
            return;
        }
        this.indexList = indexList2;
        Collections.sort(this.indexList, new IndexComparator());
        invalidate();
    }

    public void setTextView(TextView mTextDialog) {
        this.textView = mTextDialog;
    }

    public void setOnTouchLetterChangedListener(OnTouchLetterChangedListener onTouchLetterChanged) {
        this.touchLetterListener = onTouchLetterChanged;
    }
}
