package com.meituan.android.wallet.index.bean;

import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

/** One entry of the wallet index page, as the server sends it. */
@JsonBean
public class IndexItem implements Serializable {
}
