// Stands in for the verification SDK's verify plugin type (com.meituan.android.yoda.interfaces.VerifyPlugin).
package com.meituan.android.yoda.interfaces;

public interface VerifyPlugin {
}
