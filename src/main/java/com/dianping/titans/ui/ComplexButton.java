package com.dianping.titans.ui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A title bar button of the web container (text or image). Besides its own click, it tells a
 * perform-click listener each time it is clicked.
 */
public class ComplexButton extends FrameLayout {
    private PerformClickListener performClickListener;

    public ComplexButton(Context context) {
        super(context);
    }

    public void setPerformClickListener(PerformClickListener listener) {
        this.performClickListener = listener;
    }

    @Override
    public boolean performClick() {
        if (performClickListener != null) {
            performClickListener.onClick(this);
        }
        return super.performClick();
    }

    /** Told of each click of the button. */
    public interface PerformClickListener {
        void onClick(View view);
    }

    /** A perform-click listener the page's screen gives its title buttons. */
    public interface ClickListener extends PerformClickListener {
    }
}
