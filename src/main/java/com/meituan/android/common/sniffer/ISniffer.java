package com.meituan.android.common.sniffer;

/**
 * The reporting calls Sniffer forwards once it has been initialized.
 */
public interface ISniffer {
    void normal(String product, String module, String describe);

    void smell(String product, String module, String describe);

    void smell(String product, String module, String describe, String appendDescribe);

    void smell(String product, String module, String describe, String appendDescribe, String format);
}
