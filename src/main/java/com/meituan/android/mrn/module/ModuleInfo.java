package com.meituan.android.mrn.module;

/**
 * The host's module that MRN pages belong to, as set on MRNConfig2.
 */
public class ModuleInfo {
    public String name;
    public String version;
}
