// Stand-in for the maker's MAPI decoder. The binary MAPI encoding is not used here: a body is UTF-8
// JSON text, and unarchiving it gives a DPObject whose "data" field holds that text.
package com.dianping.dataservice.mapi.impl;

import com.dianping.archive.DPObject;

import java.nio.charset.StandardCharsets;

public class MApiDecoder {
    public static byte[] decode(byte[] raw) {
        return raw;
    }

    public static Object unarchive(byte[] decoded) {
        return new DPObject().put("data", new String(decoded, StandardCharsets.UTF_8));
    }
}
