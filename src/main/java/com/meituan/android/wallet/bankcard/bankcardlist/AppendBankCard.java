/*
 * Empty @JsonBean class; BankCardListAdapter renders any such item as an APPEND row.
 */
package com.meituan.android.wallet.bankcard.bankcardlist;

import com.meituan.android.paybase.utils.JsonBean;

@JsonBean
public class AppendBankCard {
}
