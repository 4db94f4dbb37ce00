/*
 * Builds its children only when bind is called. bind inflates the row layout into this view and
 * fills the title and edit field from the SettingItemData. It also attaches a spinner whose first
 * entry is the labelled current value, followed by the last values, and a pick copies the matching
 * plain value into the edit field. getSelectedValue reads the edit field, so it reflects typing as
 * well as spinner picks. Each bind inflates another copy of the layout into this view, so a row is
 * meant to be bound once.
 */
package com.meituan.android.paycommon.lib.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.meituan.android.paycommon.lib.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * This is a setting row with an editable value and a spinner of past values. Choosing a spinner
 * entry fills the edit field with that value.
 */
public class SelectableSettingItemView extends LinearLayout {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * The constructors only pass through to LinearLayout; nothing is inflated until bind.
     */
    public SelectableSettingItemView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "2e0ea75f51526eab156a2883a8583134", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "2e0ea75f51526eab156a2883a8583134", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public SelectableSettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "40813f0edb999bfa5081d297a9929db2", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "40813f0edb999bfa5081d297a9929db2", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public SelectableSettingItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, patchRedirect, false, "40cba51622f1ffad847d1b2688f85487", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, patchRedirect, false, "40cba51622f1ffad847d1b2688f85487", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        }
    }

    public void bind(SettingItemData data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, patchRedirect, false, "d687a4432709d6a387474ba6accd9a36", 4611686018427387904L, new Class[]{SettingItemData.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, patchRedirect, false, "d687a4432709d6a387474ba6accd9a36", new Class[]{SettingItemData.class}, Void.TYPE);
            return;
        }
        // The string is the value of Context.LAYOUT_INFLATER_SERVICE.
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService("layout_inflater");
        // Passing this as root attaches the inflated row to this view, so the findViewById calls
        // below search it.
        inflater.inflate(R.layout.paycommon__selectable_setting_item, this);
        ((TextView)  findViewById(R.id.title)).setText(data.getTitle());
        EditText editText = (EditText)  findViewById(R.id.edittext);
        // The current value is shown first and also becomes entry 0 of both arrays built below.
        editText.setText(data.getValue());
        // getLastValues must not return null, since its length sizes both arrays. It is read
        // twice, and the two arrays line up only while both reads return the same length.
        String[] internalDefVal = data.getLastValues();
        // defVal is shifted by one so that index 0 holds the current value, matching
        // spinnerData[0]. For example, with value "5" and last values {"1","2"}, defVal is
        // {"5","1","2"}.
        final String[] defVal = new String[internalDefVal.length + 1];
        defVal[0] = data.getValue();
        for (int i = 0; i < internalDefVal.length; i++) {
            defVal[i + 1] = internalDefVal[i];
        }
        String[] lastVal = data.getLastValues();
        // The spinner shows the last values, and a selection copies defVal at the same index.
        String[] spinnerData = new String[lastVal.length + 1];
        // Entry 0 adds a label suffix for display only, while defVal[0] keeps the bare value. With
        // value "5", the spinner shows "5 (上次值)" but picking it writes "5".
        spinnerData[0] = data.getValue() + " (上次值)";
        for (int i2 = 0; i2 < lastVal.length; i2++) {
            spinnerData[i2 + 1] = lastVal[i2];
        }
        Spinner spinner = (Spinner)  findViewById(R.id.spinner);
        // The adapter holds display strings only; the value written on selection comes from
        // defVal.
        spinner.setAdapter(new ArrayAdapter(getContext(), android.R.layout.simple_dropdown_item_1line, spinnerData));
        // Starting at 0 shows the current value; if the spinner reports this initial selection,
        // the listener writes defVal[0], the unchanged current value, back into the field.
        spinner.setSelection(0);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() { // from class: com.meituan.android.paycommon.lib.settings.SelectableSettingItemView.1
            public static ChangeQuickRedirect patchRedirect;

            // Position i indexes defVal. With value "5" and last values {"1","2"}, picking
            // position 2 writes "2" and replaces anything typed. findViewById here resolves to
            // this row view, since the listener has no such method of its own.
            @Override // android.widget.AdapterView.OnItemSelectedListener
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (PatchProxy.isSupport(new Object[]{adapterView, view, new Integer(i), new Long(l)}, this, patchRedirect, false, "cc4afa87a093e173877f44fab77bf651", 4611686018427387904L, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{adapterView, view, new Integer(i), new Long(l)}, this, patchRedirect, false, "cc4afa87a093e173877f44fab77bf651", new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE);
                } else {
                    ((EditText)  findViewById(R.id.edittext)).setText(defVal[i]);
                }
            }

            // Clearing the selection leaves the edit field unchanged.
            @Override // android.widget.AdapterView.OnItemSelectedListener
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Returns what the edit field holds at call time, typed or copied from the spinner, and never
     * the labelled spinner text.
     */
    public String getSelectedValue() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "f63098a76fd7f5da66726cd25a00b07a", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "f63098a76fd7f5da66726cd25a00b07a", new Class[0], String.class);
        }
        EditText editText = (EditText)  findViewById(R.id.edittext);
        return editText.getText().toString();
    }
}
