// Stands in for the maker's React Native fork additions (MRN root view, app package type).
package com.facebook.react;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The root view an MRN page renders into.
 */
public class MRNRootView extends ReactRootView {

    public MRNRootView(Context context) {
        super(context);
    }

    public MRNRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
