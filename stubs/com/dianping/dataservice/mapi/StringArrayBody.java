// Stand-in for the maker's MAPI form body (com.dianping.dataservice.mapi): name/value pairs given
// as one array, read as "n1=v1&n2=v2" (URL-encoded).
package com.dianping.dataservice.mapi;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class StringArrayBody extends ByteArrayInputStream {
    private final String[] form;

    public StringArrayBody(String... form) {
        super(encode(form));
        this.form = form == null ? new String[0] : form;
    }

    public String[] form() {
        return form;
    }

    private static byte[] encode(String[] form) {
        StringBuilder sb = new StringBuilder();
        try {
            for (int i = 0; form != null && i + 1 < form.length; i += 2) {
                if (sb.length() > 0) sb.append('&');
                sb.append(URLEncoder.encode(form[i], "UTF-8")).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
            }
            return sb.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
