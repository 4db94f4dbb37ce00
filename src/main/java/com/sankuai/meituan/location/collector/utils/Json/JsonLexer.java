/*
 * Splits a JSON string into JsonTokens, one per call, for JsonParser2, keeping a single cursor
 * into the input that every read moves forward. nextToken reads one character and picks a token
 * kind from it. Literals, strings and numbers then consume more characters through nextChar, and
 * readNumber steps back one character with backChar so the following token starts in the right
 * place. There is no whitespace handling: a character that starts no token, a space included, ends
 * in throwError. Errors are IllegalArgumentExceptions whose message carries the input read so far.
 */
package com.sankuai.meituan.location.collector.utils.Json;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class JsonLexer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String input;
    /**
     * Index of the last character consumed; it starts at -1 so the first nextChar returns index 0.
     */
    private int position;

    public JsonLexer(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d1acefe78fb62ac82202c062a7dc20c8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d1acefe78fb62ac82202c062a7dc20c8");
            return;
        }
        this.input = str;
        this.position = -1;
    }

    private char nextChar() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "cc992a143722a4ae6bd453083182a0ae", 4611686018427387904L)) {
            return ((Character) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "cc992a143722a4ae6bd453083182a0ae")).charValue();
        }
        this.position++;
        // There is no bounds check here, so reading past the end lets charAt throw
        // StringIndexOutOfBoundsException to the caller.
        return this.input.charAt(this.position);
    }

    private void backChar() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "eff4ea23fbafdd8aef09b11ac099a19f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "eff4ea23fbafdd8aef09b11ac099a19f");
        } else {
            // Only readNumber steps back, after it reads the character that ends a number.
            this.position--;
        }
    }

    public JsonToken nextToken() {
        Object obj;
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "fe32210c73fc9685f2e0b1690c9ab1e2", 4611686018427387904L)) {
            return (JsonToken) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "fe32210c73fc9685f2e0b1690c9ab1e2");
        } else if (this.position + 1 >= this.input.length()) {
            return new JsonToken(10, "EOF");
        } else {
            char nextChar = nextChar();
            // matchLiteral consumes nothing when the first character differs, so this chain can
            // try each literal in turn. Once the first letter matches, the rest must follow or it
            // throws: for example "nul," fails at the comma.
            if (matchLiteral(nextChar, "null")) {
                obj = new JsonToken(4, null);
            } else if (nextChar == ',') {
                obj = new JsonToken(9, ",");
            } else if (nextChar == ':') {
                obj = new JsonToken(8, ":");
            } else if (nextChar == '{') {
                obj = new JsonToken(0, "{");
            } else if (nextChar == '[') {
                obj = new JsonToken(2, "[");
            } else if (nextChar == ']') {
                obj = new JsonToken(3, "]");
            } else if (nextChar == '}') {
                obj = new JsonToken(1, "}");
            } else if (matchLiteral(nextChar, "true")) {
                obj = new JsonToken(7, "true");
            } else if (matchLiteral(nextChar, "false")) {
                obj = new JsonToken(7, "false");
            } else if (nextChar == '\"') {
                obj = readString();
            } else if (Character.isDigit(nextChar) || nextChar == '-') {
                obj = readNumber(nextChar);
            } else {
                throwError();
                obj = null;
            }
            return (JsonToken) obj;
        }
    }

    private JsonToken readNumber(char c) {
        Object[] objArr = {new Character(c)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "776a51c4a117fe9e6d00659e07f813c5", 4611686018427387904L)) {
            return (JsonToken) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "776a51c4a117fe9e6d00659e07f813c5");
        }
        // Collects the whole run of number characters without checking their order, so "1e5" and
        // "-1.5" each become a single token; conversion happens later in
        // JsonParser2.parsePrimitive.
        StringBuilder sb = new StringBuilder();
        while (isNumberChar(c)) {
            sb.append(c);
            c = nextChar();
        }
        // The loop always reads one character past the number, such as the ',' in "12,"; stepping
        // back leaves that character for the next nextToken call.
        backChar();
        return new JsonToken(5, sb.toString());
    }

    private boolean matchLiteral(char c, String str) {
        Object[] objArr = {new Character(c), str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "639656880903efd4a1521b4638c59d08", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "639656880903efd4a1521b4638c59d08")).booleanValue();
        } else if (c != str.charAt(0)) {
            return false;
        } else {
            // Each remaining letter must match, and a mismatch throws rather than returning false,
            // since no other token starts with n, t or f.
            for (int i = 1; i < str.length(); i++) {
                if (nextChar() != str.charAt(i)) {
                    throwError();
                }
            }
            return true;
        }
    }

    private JsonToken readString() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0f29d58b7ad88fe6d28ed4a2d2953e1b", 4611686018427387904L)) {
            return (JsonToken) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0f29d58b7ad88fe6d28ed4a2d2953e1b");
        }
        // Collects content until an unescaped closing quote; a raw carriage return or line feed
        // inside a string is rejected.
        StringBuilder sb = new StringBuilder();
        while (true) {
            char nextChar = nextChar();
            if (nextChar == '\\') {
                sb.append(readEscape());
            } else if (nextChar == '\"') {
                return new JsonToken(6, sb.toString());
            } else if (nextChar == '\r' || nextChar == '\n') {
                throwError();
            } else {
                sb.append(nextChar);
            }
        }
    }

    private char readEscape() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b0372cab4e687ed3292ff9487aed00f7", 4611686018427387904L)) {
            return ((Character) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b0372cab4e687ed3292ff9487aed00f7")).charValue();
        }
        // Maps the character after a backslash to the character it stands for, covering the JSON
        // escape set.
        char nextChar = nextChar();
        if (nextChar == '\"') {
            return '\"';
        }
        if (nextChar == '/') {
            return '/';
        }
        if (nextChar == '\\') {
            return '\\';
        }
        if (nextChar != 'b') {
            if (nextChar != 'f') {
                if (nextChar != 'n') {
                    if (nextChar != 'r') {
                        switch (nextChar) {
                            case 't':
                                return '\t';
                            case 'u':
                                // Exactly four characters are read and parsed as hexadecimal, so
                                // "0041" gives 65, the char 'A'; a non-hex digit makes
                                // Integer.parseInt throw NumberFormatException.
                                StringBuilder sb = new StringBuilder();
                                for (int i = 0; i < 4; i++) {
                                    sb.append(nextChar());
                                }
                                return (char) Integer.parseInt(sb.toString(), 16);
                            default:
                                throwError();
                                throwError();
                                return (char) 0;
                        }
                    } else {
                        return '\r';
                    }
                } else {
                    return '\n';
                }
            } else {
                return '\f';
            }
        } else {
            return '\b';
        }
    }

    /**
     * Public so that JsonParser2 can raise its grammar errors with the same message.
     */
    public void throwError() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0e8a52ef72c55594593a4fef6112979c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0e8a52ef72c55594593a4fef6112979c");
            return;
        }
        // The message ends just before the current character, so the failing character is the one
        // right after the quoted text.
        throw new IllegalArgumentException("illegal JSON String.the error happend at the end of:" + this.input.substring(0, this.position));
    }

    private boolean isNumberChar(char c) {
        Object[] objArr = {new Character(c)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "674b68bb65ec7b8eeabf39af3ce824bf", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "674b68bb65ec7b8eeabf39af3ce824bf")).booleanValue();
        }
        // Accepts every character that can appear in a JSON number, including signs, exponent
        // letters and the decimal point, in any position.
        return c == '-' || c == '+' || (c >= '0' && c <= '9') || c == 'e' || c == 'E' || c == '.';
    }
}
