/*
 * Exposes the current text of an EditText as a ParamSource value. It holds the view only through a
 * weak reference, so getParam and getText read the live text on each call. Once the view has been
 * collected, they return an empty string instead.
 */
package com.meituan.passport.clickaction;

import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public class EditTextParam implements ParamSource {
    public static ChangeQuickRedirect changeQuickRedirect;
    public WeakReference<EditText> textRef;

    @Override
    public Object getParam() {
        return getText();
    }

    public EditTextParam(EditText editText) {
        // Robust hot-fix hook: a loaded patch replaces this constructor body
        if (PatchProxy.isSupport(new Object[]{editText}, this, changeQuickRedirect, false, "1477f112ecb13eb628e6b1c6b11e8880", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{editText}, this, changeQuickRedirect, false, "1477f112ecb13eb628e6b1c6b11e8880");
        } else {
            this.textRef = new WeakReference<>(editText);
        }
    }

    public String getText() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8a82c003f39011b6dc4e7fd7125ef979", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8a82c003f39011b6dc4e7fd7125ef979");
        }
        // get returns null once the EditText has been garbage-collected, and the empty-string
        // fallback below covers that case, so a caller gets "" rather than a NullPointerException.
        EditText editText = this.textRef.get();
        if (editText != null) {
            return editText.getText().toString();
        }
        return "";
    }
}
