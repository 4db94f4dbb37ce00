package com.meituan.android.paycommon.lib.utils;

/** Collects the titles of the entries a settings page shows or the user taps, for the page's analytics report. */
public class TitleRecorder extends AnalyseParamsBuilder {
}
