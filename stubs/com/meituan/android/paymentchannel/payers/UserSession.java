// Stand-in for the pay SDK's payer marker (com.meituan.android.paymentchannel.payers.UserSession): a
// payer that pays with the signed-in user's session and so needs no channel URL.
package com.meituan.android.paymentchannel.payers;

public interface UserSession {
}
