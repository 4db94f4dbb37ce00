// Stand-in for the Picasso JS download response (com.dianping.picasso.network): the body or the error.
package com.dianping.picasso.network;

public class JSResponse {
    public byte[] result;
    public String error;
}
