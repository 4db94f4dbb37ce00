package com.meituan.passport.pojo.request;

/**
 * A sign-up with the ticket the server gave a mobile carrier's number that had no account.
 */
public class ChinaMobileTicketRequest extends CredentialRequest {

    public ChinaMobileTicketRequest(String ticket) {
        super(ticket, "");
    }
}
