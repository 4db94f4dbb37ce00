// Stands in for the maker's retail page base (c.android.ui.base): the title bar's settings.
package com.meituan.retail.c.android.ui.base;

import android.app.Activity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Sets the page's title and whether its back button shows. */
public class ActionBarConfig {
    private final TextView title;
    private final View back;

    private final Activity activity;

    public ActionBarConfig(TextView title, View back) {
        this.title = title;
        this.back = back;
        this.activity = null;
    }

    /** The settings of a page's own action bar (BaseActivity). */
    public ActionBarConfig(Activity activity) {
        this.title = null;
        this.back = null;
        this.activity = activity;
    }

    public ActionBarConfig setTitle(int resId) {
        if (title != null) {
            title.setText(resId);
        } else {
            activity.setTitle(resId);
        }
        return this;
    }

    public ActionBarConfig setBackVisible(boolean visible) {
        if (back != null) {
            back.setVisibility(visible ? View.VISIBLE : View.GONE);
        } else if (supportActionBar() != null) {
            supportActionBar().setDisplayHomeAsUpEnabled(visible);
        }
        return this;
    }

    /** Shows or hides the page's action bar. */
    public ActionBarConfig setEnabled(boolean enabled) {
        ActionBar bar = supportActionBar();
        if (bar != null) {
            if (enabled) {
                bar.show();
            } else {
                bar.hide();
            }
        }
        return this;
    }

    private ActionBar supportActionBar() {
        return activity instanceof AppCompatActivity ? ((AppCompatActivity) activity).getSupportActionBar() : null;
    }

    /** The title of a page with its own toolbar (tv_title_toolbar), else of its action bar. */
    public MenuItem addMenuItem(int resId) {
        TextView own = activity == null ? title : (TextView) activity.findViewById(com.meituan.retail.c.android.R.id.tv_title_toolbar);
        if (own != null) {
            own.setText(resId);
        } else if (activity != null) {
            activity.setTitle(resId);
        }
        return new MenuItem(own);
    }

    /**
     * A view at the right of the page's own toolbar (toolbar_right), else at the end of the
     * title bar, else of its action bar.
     */
    public ActionBarConfig setRightView(View view) {
        ViewGroup right = activity == null ? null : (ViewGroup) activity.findViewById(com.meituan.retail.c.android.R.id.toolbar_right);
        if (right != null) {
            right.removeAllViews();
            right.addView(view);
        } else if (title != null && title.getParent() instanceof ViewGroup) {
            ((ViewGroup) title.getParent()).addView(view);
        } else if (supportActionBar() != null) {
            supportActionBar().setDisplayShowCustomEnabled(true);
            supportActionBar().setCustomView(view);
        }
        return this;
    }

    public ActionBarConfig setTitle(CharSequence text) {
        if (title != null) {
            title.setText(text);
        } else {
            activity.setTitle(text);
        }
        return this;
    }

    public ActionBarConfig setShowBack(boolean visible) {
        return setBackVisible(visible);
    }

    /** A title entry; with the arrow it reads as one that opens more. */
    public static class MenuItem {
        private final TextView view;

        MenuItem(TextView view) {
            this.view = view;
        }

        public MenuItem setShowArrow(boolean show) {
            if (view != null) {
                view.setCompoundDrawablesWithIntrinsicBounds(0, 0, show ? android.R.drawable.arrow_down_float : 0, 0);
            }
            return this;
        }
    }

    public ActionBarConfig setBackEnabled(boolean enabled) {
        return setBackVisible(enabled);
    }

    public ActionBarConfig setDisplayHomeAsUp(boolean visible) {
        return setBackVisible(visible);
    }

    /** Puts the view at the end of the page's action bar (the page's cart button). */
    public ActionBarConfig setCustomView(View view) {
        ActionBar bar = supportActionBar();
        if (bar != null) {
            bar.setCustomView(view, new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
                    ActionBar.LayoutParams.MATCH_PARENT, android.view.Gravity.END | android.view.Gravity.CENTER_VERTICAL));
            bar.setDisplayShowCustomEnabled(true);
        }
        return this;
    }

    /** A view at the end of the title bar, as setRightView. */
    public ActionBarConfig setActionView(View view) {
        return setRightView(view);
    }

    /** The back button, as setBackVisible. */
    public ActionBarConfig setHomeAsUpEnabled(boolean enabled) {
        return setBackVisible(enabled);
    }

    /** The back button, as setBackVisible. */
    public ActionBarConfig showBack(boolean visible) {
        return setBackVisible(visible);
    }

    /** The back button, as setBackVisible. */
    public ActionBarConfig showBackButton(boolean visible) {
        return setBackVisible(visible);
    }
}
