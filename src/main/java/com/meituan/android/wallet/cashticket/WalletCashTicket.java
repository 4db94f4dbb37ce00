package com.meituan.android.wallet.cashticket;

import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

/** One cash ticket of the wallet cash ticket list, as the server sends it. */
@JsonBean
public class WalletCashTicket implements Serializable {
}
