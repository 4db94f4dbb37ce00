/*
 * Plain holder of three strings: request code, success flag and ticket.
 */
package com.meituan.passport.pojo;

import com.meituan.robust.ChangeQuickRedirect;

public class Ticket {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String requestCode;
    public String success;
    public String ticket;
}
