/*
 * Lets callers map a section view to its section index and read the adapter's item and header
 * counts.
 */
package com.dianping.shield.sectionrecycler;

import android.view.View;

public interface SectionViewIndexer {
    int getViewSectionIndex(View sectionView);

    int getShieldAdapterItemCount();

    int getHeaderCount();
}
