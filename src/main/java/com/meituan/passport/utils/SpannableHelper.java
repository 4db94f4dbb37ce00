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

    /** Turns the links the view's text writes (html anchors) into links; text with links already stays. */
    public static void formatLinks(TextView view) {
        CharSequence text = view.getText();
        if (text instanceof android.text.Spanned
                && ((android.text.Spanned) text).getSpans(0, text.length(), android.text.style.URLSpan.class).length > 0) {
            return;
        }
        view.setText(Html.fromHtml(text.toString()));
    }
}
