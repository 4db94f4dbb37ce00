package com.sankuai.ehwebview.view;

import android.view.View;

/**
 * The title bar an enhanced web screen shows above its page.
 */
public interface ActionBarView {

    View getView();
}
