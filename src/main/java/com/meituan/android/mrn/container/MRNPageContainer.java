package com.meituan.android.mrn.container;

import android.net.Uri;
import android.os.Bundle;

import com.facebook.react.MRNRootView;

/**
 * What an MRN page's presenter reads from the container that hosts it: the page's route, its
 * launch options and the root view it renders into.
 */
public interface MRNPageContainer {

    /** The page's route (mrn_biz, mrn_entry, mrn_component query parameters). */
    Uri e();

    /** The options handed to the page at launch. */
    Bundle r();

    MRNRootView getRootView();
}
