package com.meituan.passport.utils;

import android.text.Html;
import android.widget.TextView;

import com.meituan.passport.R;

/**
 * The sign-in dialogs' agreement line: the user agreement and privacy policy as links.
 */
public final class SpannableHelper {

    private SpannableHelper() {
    }

    public static void applyTermSpans(TextView view) {
        view.setText(Html.fromHtml(view.getContext().getString(R.string.passport_login_terms_html)));
    }
}
