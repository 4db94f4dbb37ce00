/*
 * Callback contract for a text input: text entered, keyboard hidden and key codes.
 */
package com.meituan.mmp.lib.api.input.textarea;

public interface InputEventListener {
    boolean onInput(String input);
    void onKeyboardHide();
    void onKeyCode(int keyCode);
}
