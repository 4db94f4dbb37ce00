/*
 * Carries one lexer result: an int kind, listed in the comment on type, and the token's text.
 * value holds the characters as read, so numbers stay unconverted until JsonParser2 picks their
 * Java type, and the null literal stores null. The constructor and toString let PatchProxy
 * dispatch a replacement first.
 */
package com.sankuai.meituan.location.collector.utils.Json;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class JsonToken {
    public static ChangeQuickRedirect changeQuickRedirect;
    // 0 '{', 1 '}', 2 '[', 3 ']', 4 null, 5 number, 6 string, 7 boolean, 8 ':', 9 ',', 10 end of input
    public int type;
    public String value;

    public JsonToken(int i, String str) {
        Object[] objArr = {new Integer(i), str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "cb9882d74c0dcb72173e0bb441edad8e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "cb9882d74c0dcb72173e0bb441edad8e");
            return;
        }
        this.type = i;
        this.value = str;
    }

    public String getValue() {
        return this.value;
    }

    @Override
    public String toString() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "6837ce0e0b66a37e330da1b19cbe4168", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "6837ce0e0b66a37e330da1b19cbe4168");
        }
        // Returns the raw text, so a token for the null literal prints as null.
        return getValue();
    }
}
