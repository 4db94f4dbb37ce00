package com.meituan.android.paycommon.lib.utils;

/** Collects the names of the settings entries an analytics event is about (its "val_lab"). */
public class ValLabBuilder extends AnalyseParamsBuilder {
}
