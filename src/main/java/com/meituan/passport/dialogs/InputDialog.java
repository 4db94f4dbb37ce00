package com.meituan.passport.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.widget.EditText;

/**
 * A dialog asking for one line of text (its title and hint from the arguments); OK hands the text,
 * trimmed, to the listener.
 */
public class InputDialog extends DialogFragment {

    public static final String ARG_TITLE = "title";
    public static final String ARG_HINT = "hint";

    /** Told the text the user entered. */
    public interface OnInputListener {
        void onInput(String input);
    }

    private OnInputListener listener;

    public static InputDialog newInstance(int title, int hint) {
        InputDialog dialog = new InputDialog();
        Bundle args = new Bundle();
        args.putInt(ARG_TITLE, title);
        args.putInt(ARG_HINT, hint);
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnInputListener(OnInputListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final EditText input = new EditText(getContext());
        input.setId(android.R.id.input);
        input.setInputType(InputType.TYPE_CLASS_PHONE);
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        if (args.getInt(ARG_HINT) != 0) {
            input.setHint(args.getInt(ARG_HINT));
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext()).setView(input)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (listener != null) {
                        listener.onInput(input.getText().toString().trim());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null);
        if (args.getInt(ARG_TITLE) != 0) {
            builder.setTitle(args.getInt(ARG_TITLE));
        }
        return builder.create();
    }
}
