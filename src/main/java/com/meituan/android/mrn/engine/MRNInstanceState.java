package com.meituan.android.mrn.engine;

/**
 * Where an MRN engine stands: being set up, ready for a page, used by pages, spoilt, failed, gone.
 */
public enum MRNInstanceState {
    PENDING, READY, USED, DIRTY, ERROR, DESTROYED
}
