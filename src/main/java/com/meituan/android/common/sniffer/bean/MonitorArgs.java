package com.meituan.android.common.sniffer.bean;

import java.util.Map;

/**
 * What a monitor gets when a watched method runs: the method, its receiver and arguments, the
 * command that matched and the extra fields a script added.
 */
public class MonitorArgs<T extends MonitorConfig.Command> {
    public String methodNumber;
    public T command;
    public String module;
    public String type;
    public String describe;
    public Object current;
    public Object[] args;
    public Map<String, String> exts;
}
