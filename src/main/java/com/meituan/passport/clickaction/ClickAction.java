package com.meituan.passport.clickaction;

import android.view.View;

/**
 * An action run when its view is clicked (a service, a listener of a login page).
 */
public interface ClickAction extends View.OnClickListener {
}
