/*
 * Gson fills status from JSON; it stays -1 when absent.
 */
package com.meituan.android.common.kitefly;

import com.google.gson.annotations.SerializedName;

public class ReportResponse
{

    @SerializedName("status")
    public int status = -1;

}
