/*
 * Turns a throwable's printed stack trace, including its causes, into a String through an
 * in-memory writer.
 */
package com.meituan.android.common.holmes.util;

import java.io.PrintWriter;
import java.io.StringWriter;

public class StackTraceUtils {
    // 把异常堆栈转换为字符串
    public static String getStackTraceString(Throwable tr) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        tr.printStackTrace(pw);
        return sw.toString();
    }
}
