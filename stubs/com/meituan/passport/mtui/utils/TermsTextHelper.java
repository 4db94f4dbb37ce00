// Stands in for a part of the maker's passport (sign-in) SDK that the tree does not hold: the login
// pages' agreement line.
package com.meituan.passport.mtui.utils;

import android.text.Html;
import android.widget.TextView;

import com.meituan.passport.mtui.R;

/**
 * Sets the login pages' agreement line: the user agreement and privacy policy as links.
 */
public final class TermsTextHelper {

    private TermsTextHelper() {
    }

    public static void setTermsText(TextView view) {
        view.setText(Html.fromHtml(view.getContext().getString(R.string.passport_login_terms_html)));
    }
}
