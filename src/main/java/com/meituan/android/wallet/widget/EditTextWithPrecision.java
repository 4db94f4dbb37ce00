/*
 * Limits the inherited field to amounts with at most six integer digits and two decimal places,
 * deleting excess characters as they are typed. It overrides setupTextWatcher, which the base init
 * calls during construction, so this watcher is installed in place of the base one. The watcher
 * trims the Editable in place through deleteRange, puts a zero before a leading dot, then calls
 * updateClearState as the base watcher does.
 */
package com.meituan.android.wallet.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EditTextWithPrecision extends EditTextWithClearButton {
    /**
     * Kept separate from the inherited patchRedirect and used only by this class's PatchProxy
     * checks.
     */
    public static ChangeQuickRedirect precisionPatchRedirect;
    /**
     * These equal the limits the watcher enforces: two decimal places and six integer digits.
     */
    public static final int DECIMAL_PLACES = 2;
    public static final int MAX_INTEGER_DIGITS = 6;
    public static final String ZERO_STRING = "0";

    /**
     * Static bridge that lets the anonymous watcher reach the private fixLeadingDot.
     */
    public static void applyLeadingDotFix(EditTextWithPrecision editTextWithPrecision, String str) {
        editTextWithPrecision.fixLeadingDot(str);
    }

    public EditTextWithPrecision(Context context) {
        super(context);
        // Nothing more to set up here, because the base constructor's init has already installed
        // this class's watcher.
        if (PatchProxy.isSupport(new Object[]{context}, this, precisionPatchRedirect, false, "0cd4fc550d1e8eda06b1315c3e848813", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, precisionPatchRedirect, false, "0cd4fc550d1e8eda06b1315c3e848813", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public EditTextWithPrecision(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Same as the one-argument constructor.
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, precisionPatchRedirect, false, "aacac41cb543ad274419e68f7ed72023", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, precisionPatchRedirect, false, "aacac41cb543ad274419e68f7ed72023", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public EditTextWithPrecision(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Same as the one-argument constructor.
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, precisionPatchRedirect, false, "461fbbdb9cb213690dd2815f1cf1b980", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, precisionPatchRedirect, false, "461fbbdb9cb213690dd2815f1cf1b980", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        }
    }

    @Override
    public void setupTextWatcher() {
        if (!PatchProxy.isSupport(new Object[0], this, precisionPatchRedirect, false, "945f1cd6bf33ee269575138f94ff78ab", 4611686018427387904L, new Class[0], Void.TYPE)) {
            addTextChangedListener(new TextWatcher() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (!PatchProxy.isSupport(new Object[]{s}, this, patchRedirect, false, "7f92fcebd6a2da7426653600a11b8aff", 4611686018427387904L, new Class[]{Editable.class}, Void.TYPE)) {
                        // Both counts stay 0 when s is null or contains no dot.
                        int numOfDecimal = 0;
                        int numOfInteger = 0;
                        if (s != null) {
                            String amount = s.toString();
                            if (amount.contains(".")) {
                                // A limit of -1 keeps trailing empty parts, so "12." gives two
                                // elements and the integer part is still counted.
                                String[] splits = amount.split("\\.", -1);
                                if (splits.length > 1) {
                                    numOfDecimal = splits[1].length();
                                    numOfInteger = splits[0].length();
                                }
                                // Example: "1234567.1" has 7 integer digits, so characters 6 up to
                                // the dot at 7 are removed, giving "123456.1". Deleting from s
                                // inside afterTextChanged runs the watcher again on the shorter
                                // text.
                                if (numOfInteger > 6) {
                                    EditTextWithPrecision.this.deleteRange(s, 6, s.toString().indexOf("."));
                                }
                                // Example: "12.345" has its dot at 2, so deletion starts at 5 and
                                // "12.34" remains.
                                if (numOfDecimal > 2) {
                                    EditTextWithPrecision.this.deleteRange(s, s.toString().indexOf(".") + 2 + 1, s.toString().length());
                                }
                            } else if (s.toString().length() > 6) {
                                EditTextWithPrecision.this.deleteRange(s, 6, s.toString().length());
                            }
                            // Reads the text after any trimming; ".5" becomes "0.5".
                            EditTextWithPrecision.applyLeadingDotFix(EditTextWithPrecision.this, s.toString());
                        }
                        // Runs for every change, keeping the clear icon and listener in step as
                        // the base watcher would.
                        EditTextWithPrecision.this.updateClearState();
                    } else {
                        PatchProxy.accessDispatch(new Object[]{s}, this, patchRedirect, false, "7f92fcebd6a2da7426653600a11b8aff", new Class[]{Editable.class}, Void.TYPE);
                    }
                }
            });
        } else {
            PatchProxy.accessDispatch(new Object[0], this, precisionPatchRedirect, false, "945f1cd6bf33ee269575138f94ff78ab", new Class[0], Void.TYPE);
        }
    }

    /**
     * Removes characters from start, inclusive, to end, exclusive, by editing the live Editable in
     * place.
     */
    public void deleteRange(Editable text, int start, int end) {
        if (PatchProxy.isSupport(new Object[]{text, new Integer(start), new Integer(end)}, this, precisionPatchRedirect, false, "0a44baf1cfaa1a3e1deca3c1de3f66fb", 4611686018427387904L, new Class[]{Editable.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text, new Integer(start), new Integer(end)}, this, precisionPatchRedirect, false, "0a44baf1cfaa1a3e1deca3c1de3f66fb", new Class[]{Editable.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            text.delete(start, end);
        }
    }

    private void fixLeadingDot(String amount) {
        if (!PatchProxy.isSupport(new Object[]{amount}, this, precisionPatchRedirect, false, "196cfc5c23383e5d6ed4ae9e44c533d6", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            // setText replaces the whole text and runs the watcher again on "0.5", which no longer
            // starts with a dot, so the fix applies only once.
            if (amount.startsWith(".")) {
                String newAmount = ZERO_STRING + amount;
                setText(newAmount);
                // Puts the cursor after the last character: index 3 for "0.5".
                setSelection(newAmount.length());
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{amount}, this, precisionPatchRedirect, false, "196cfc5c23383e5d6ed4ae9e44c533d6", new Class[]{String.class}, Void.TYPE);
        }
    }
}
