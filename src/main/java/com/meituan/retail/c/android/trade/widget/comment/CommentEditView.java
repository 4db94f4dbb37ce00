/*
 * Provides a comment box limited to 150 characters, with a live "n/150" counter beneath it. The
 * constructors funnel into the three-argument one, which prepares a touch listener and then
 * inflates the layout and wires up the EditText in initView. Every text change, whether typed or
 * set through setTextAndListener, passes through one TextWatcher. That watcher shows a toast at
 * the limit, refreshes the counter and forwards the Editable to the registered
 * TextChangedListener. The touch listener stops enclosing views from taking over gestures that
 * begin on the edit box.
 */
package com.meituan.retail.c.android.trade.widget.comment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.retail.core.android.trade.TradeResources;
import com.meituan.retail.c.android.widget.ToastUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CommentEditView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared by the input filter, the counter text and the limit toast; the initial "0/150" set in
     * initView is a literal and does not follow this constant.
     */
    private static final int MAX_LENGTH = 150;
    private EditText editText;
    private TextChangedListener textChangedListener;
    private TextView descText;

    /**
     * Holds updateParentIntercept as an OnTouchListener; it is attached only to the EditText, not
     * to this FrameLayout.
     */
    @SuppressLint("ClickableViewAccessibility")
    private OnTouchListener touchListener;

    public CommentEditView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "36ac46c0c7e4826c21db45d01ec28a16", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "36ac46c0c7e4826c21db45d01ec28a16", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Must come before initView, which attaches whatever touchListener holds at that moment;
        // swapping these two lines would attach null.
        touchListener = CommentEditView::updateParentIntercept;
        initView(context);
    }

    public CommentEditView(@NonNull Context context) {
        // Runs through the two-argument constructor to the three-argument one, so the full setup
        // has already finished before the redirect check below.
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "0e97ce7d8143abacd32695edcb491b96", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "0e97ce7d8143abacd32695edcb491b96", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public CommentEditView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "d27e2b388e2207ba39a7e131c150fe7e", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "d27e2b388e2207ba39a7e131c150fe7e", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    /**
     * Receives the live Editable after each change, once the counter has already been refreshed.
     */
    public interface TextChangedListener {
        void onTextChanged3(Editable s);
    }

    public void setTextAndListener(String text, TextChangedListener listener) {
        if (PatchProxy.isSupport(new Object[]{text, listener}, this, changeQuickRedirect, false, "fbec0be8ee1d87df48db9e50281a4a96", 4611686018427387904L, new Class[]{String.class, TextChangedListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text, listener}, this, changeQuickRedirect, false, "fbec0be8ee1d87df48db9e50281a4a96", new Class[]{String.class, TextChangedListener.class}, Void.TYPE);
            return;
        }
        // The listener is installed before the text is set, so it is also called once with the
        // text passed in here, not only with later edits.
        setOnCommentEditTextChanged(listener);
        if (!TextUtils.isEmpty(text)) {
            // setText runs the length filter, so a 200-character string is cut to 150 and the
            // watcher shows the limit toast; the next lines read editText.length() and so see the
            // cut length.
            editText.setText(text);
            setDesc(editText.length());
            // Places the cursor after the last character rather than at the start.
            editText.setSelection(editText.length());
        } else {
            editText.setText("");
            setDesc(0);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "9aef3985a0c2ca3794a74ee2dd84e623", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "9aef3985a0c2ca3794a74ee2dd84e623", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot set to true, inflate returns this FrameLayout, so the lookups below
        // search the children just inflated into it.
        View contentView = inflater.inflate(TradeResources.Layout2.trade_layout_comment_edit,
                this, true);

        editText = contentView.findViewById(TradeResources.Id.comment_edit);
        descText = contentView.findViewById(TradeResources.Id.comment_edit_desc);
        descText.setText("0/150");
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
        editText.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.isSupport(new Object[]{s}, this, patchRedirect, false, "5d1f61c20f130794c1c7f17e26384991", 4611686018427387904L, new Class[]{Editable.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{s}, this, patchRedirect, false, "5d1f61c20f130794c1c7f17e26384991", new Class[]{Editable.class}, Void.TYPE);
                    return;
                }
                int length = s.toString().length();
                // The filter caps input at MAX_LENGTH, so an equality test is enough; the toast
                // repeats on any change that leaves the text at exactly 150 characters.
                if (length == MAX_LENGTH) {
                    ToastUtils2.show(getContext().getString(
                            TradeResources.StringRes.trade_comment_max_text, MAX_LENGTH));
                }
                setDesc(length);
                // A null listener just skips forwarding, so setOnCommentEditTextChanged(null)
                // detaches it.
                if (textChangedListener != null) {
                    textChangedListener.onTextChanged3(s);
                }
            }
        });
        editText.setOnTouchListener(touchListener);

    }

    // keeps the parent from intercepting touches while the edit box is pressed
    private static boolean updateParentIntercept(View view, MotionEvent motionEvent) {
        if (PatchProxy.isSupport(new Object[]{view, motionEvent}, null, changeQuickRedirect, true, "eebc53b37521f809392fec45d466aed3", 4611686018427387904L, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{view, motionEvent}, null, changeQuickRedirect, true, "eebc53b37521f809392fec45d466aed3", new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        } else {
            // requestDisallowInterceptTouchEvent on the direct parent is passed up through every
            // ancestor ViewGroup, so a scrolling container higher up also stops intercepting until
            // ACTION_UP clears the flag.
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                view.getParent().requestDisallowInterceptTouchEvent(true);
            } else if (MotionEvent.ACTION_UP == motionEvent.getAction()) {
                view.getParent().requestDisallowInterceptTouchEvent(false);
            }
            // Returning false leaves the event unconsumed, so the EditText still handles it for
            // focus, cursor placement and its own scrolling.
            return false;
        }
    }

    private void setDesc(int length) {
        if (PatchProxy.isSupport(new Object[]{new Integer(length)}, this, changeQuickRedirect, false, "9223aab0359ee9228e7a3c9cfe599d27", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(length)}, this, changeQuickRedirect, false, "9223aab0359ee9228e7a3c9cfe599d27", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // For example, a length of 37 gives "37/150".
        String desc = length + "/" + MAX_LENGTH;
        descText.setText(desc);
    }

    /**
     * Replaces any earlier listener, since only one is held at a time.
     */
    public void setOnCommentEditTextChanged(TextChangedListener listener) {
        this.textChangedListener = listener;
    }


}
