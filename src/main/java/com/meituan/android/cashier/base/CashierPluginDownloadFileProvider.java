package com.meituan.android.cashier.base;

import android.support.v4.content.FileProvider;

/**
 * 收银台下载插件使用的文件provider
 */
public class CashierPluginDownloadFileProvider extends FileProvider {
}
