// Stands in for the pay SDK's bank form rows (com.meituan.android.pay.widget.bankinfoitem), absent from the tree.
package com.meituan.android.pay.widget.bankinfoitem;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One row of a bank card form: the name of the value asked for and a field to type it in.
 */
public class BankInfoItem extends LinearLayout {
    private final String key;
    private final EditText field;

    public BankInfoItem(Context context, String key, String name, String hint, boolean digits) {
        super(context);
        this.key = key;
        setOrientation(HORIZONTAL);
        TextView label = new TextView(context);
        label.setText(name);
        addView(label);
        field = new EditText(context);
        field.setHint(hint);
        field.setInputType(digits ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_TEXT);
        addView(field);
    }

    public String getKey() {
        return key;
    }

    public EditText getEditText() {
        return field;
    }

    public String getContent() {
        return field.getText().toString().trim();
    }
}
