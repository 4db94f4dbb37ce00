/*
 * Carries one display string, read from the "prepareTimePrompt" key, for the eat-in block of an
 * offline order preview.
 */
package com.meituan.retail.c.android.trade.model.order;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class LobbyInfo implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName ("prepareTimePrompt") public String prepareTimeText;
}
