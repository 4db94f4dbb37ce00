/*
 * Builds an on-screen numeric keypad. The constructors inflate a keyboard layout into this frame
 * and set up the CustomKeyboardView inside it. That view's action callback turns each key press
 * into an onDigit or onDelete call on the current KeyInputListener. The listener field is read at
 * every key event, so setListener may be called at any time after construction, and key presses
 * while it is null are dropped. Drag touches are swallowed, key previews are off, and on API 16
 * and up pressing delete is announced to accessibility services.
 */
package com.meituan.android.paycommon.lib.widgets;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.meituan.android.paycommon.lib.PayResources;
import com.meituan.android.paycommon.lib.keyboard.CustomKeyboardView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SafeKeyBoardView extends FrameLayout {

    /**
     * When this is set and PatchProxy reports support for a method's id, each guarded method below
     * hands its arguments to PatchProxy.accessDispatch or accessDispatchVoid and returns without
     * running its own body.
     */
    public static ChangeQuickRedirect patchRedirect;

    private KeyInputListener listener;

    public SafeKeyBoardView(Context context) {
        super(context);
        initKeyboard();
    }

    public SafeKeyBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initKeyboard();
    }

    public SafeKeyBoardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initKeyboard();
    }

    private void initKeyboard() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11301)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 11301);
            return;
        }
        // Inflating with this as root attaches the layout to the frame, so the keyboard_view
        // lookup below searches the new children; setEnabled throws if that id is absent.
        View keyboardView = LayoutInflater.from(getContext()).inflate(PayResources.layout.paycommon__custom_keyboard_input, this);
        final CustomKeyboardView keyboard = (CustomKeyboardView) keyboardView.findViewById(PayResources.id.keyboard_view);
        keyboard.setEnabled(true);
        keyboard.setVisibility(View.VISIBLE);
        keyboard.setOnKeyboardActionListener(new KeyboardView.OnKeyboardActionListener() {
            public ChangeQuickRedirect patchRedirect;

            @Override
            public void onPress(int primaryCode) {
                if (patchRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(primaryCode)}, this, patchRedirect, false, 11317)) {
                    PatchProxy.accessDispatchVoid(new Object[]{new Integer(primaryCode)}, this, patchRedirect, false, 11317);
                    return;
                }
                // -5 is Keyboard.KEYCODE_DELETE, and announceForAccessibility only exists from
                // JELLY_BEAN onward, hence the version check.
                if (primaryCode == -5 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    keyboard.announceForAccessibility(getContext().getString(PayResources.string.paycommon__keyboard_delete_pronunciation));
                }
            }

            @Override
            public void onRelease(int primaryCode) {
            }

            @Override
            public void onKey(int primaryCode, int[] keyCodes) {
                if (patchRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(primaryCode), keyCodes}, this, patchRedirect, false, 11318)) {
                    PatchProxy.accessDispatchVoid(new Object[]{new Integer(primaryCode), keyCodes}, this, patchRedirect, false, 11318);
                    return;
                }
                if (listener != null) {
                    // Delete is handled first, code 0 is ignored, and every other code is sent as
                    // a digit string.
                    if (primaryCode == -5) {
                        listener.onDelete();
                    } else if (primaryCode != 0) {
                        // Subtracts 48 from the key code, so a key with code 55 yields "7"; codes
                        // outside 48 to 57 give other numbers, such as "-1" for 47.
                        listener.onDigit(String.valueOf(primaryCode - 48));
                    }
                }
            }

            @Override
            public void onText(CharSequence text) {
            }

            @Override
            public void swipeLeft() {
            }

            @Override
            public void swipeRight() {
            }

            @Override
            public void swipeDown() {
            }

            @Override
            public void swipeUp() {
            }
        });
        // Returning true for ACTION_MOVE consumes drags so the keyboard view never receives them;
        // every other action returns false and reaches the keyboard normally.
        keyboard.setOnTouchListener(SafeKeyBoardView::isActionMove);
        keyboard.setPreviewEnabled(false);
        // The primary codes that onKey maps come from the key definitions in this XML resource.
        keyboard.setKeyboard(new Keyboard(getContext(), PayResources.xml.symbols));
    }

    /**
     * Static, so it serves as the touch listener through a method reference; a true result means
     * the event is consumed. The patch guard passes null as the target and true for a static
     * method.
     */
    static boolean isActionMove(View v, MotionEvent event) {
        return patchRedirect != null && PatchProxy.isSupport(new Object[]{v, event}, null, patchRedirect, true, 11302) ? (Boolean) PatchProxy.accessDispatch(new Object[]{v, event}, null, patchRedirect, true, 11302) : event.getAction() == MotionEvent.ACTION_MOVE;
    }

    public KeyInputListener getListener() {
        return listener;
    }

    public void setListener(KeyInputListener listener) {
        this.listener = listener;
    }

    /**
     * Receives one call per handled key press: onDigit with the string computed in onKey, or
     * onDelete for the delete key.
     */
    public interface KeyInputListener {
        void onDigit(String digit);

        void onDelete();
    }
}
