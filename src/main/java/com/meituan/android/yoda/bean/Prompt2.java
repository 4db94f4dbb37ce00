/*
 * Builds a prompt model from the "prompt" map inside a YodaResult's data: the message is split
 * into parts, items are taken as given, the hint is decrypted with XxteaDecryptor using the
 * caller's key and turned into digits, and type is narrowed from a Double.
 */
package com.meituan.android.yoda.bean;

import com.meituan.android.yoda.xxtea.XxteaDecryptor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class Prompt2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String[] message;
    public List items;
    public int[] hint;
    public int type;

    public static Prompt2 parse(YodaResult yodaResult, String str) {
        Object[] objArr = {yodaResult, str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "e5ca7a189c42e893fba9e4c49d35650d", 4611686018427387904L)) {
            return (Prompt2) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "e5ca7a189c42e893fba9e4c49d35650d");
        }
        // Returns null when the reply has no prompt; a present prompt is expected to carry message
        // and type, and yodaResult.data must be non-null.
        Map map = (Map) yodaResult.data.get("prompt");
        if (map == null) {
            return null;
        }
        Prompt2 prompt2 = new Prompt2();
        // Splits on a literal triple asterisk, so "a***b" becomes {"a", "b"}.
        prompt2.message = ((String) map.get("message")).split("\\*\\*\\*");
        prompt2.items = (List) map.get("items");
        String decrypt = XxteaDecryptor.decrypt((String) map.get("hint"), str);
        // hint stays null when decryption gives null.
        if (decrypt != null) {
            prompt2.hint = parseHintIndexes(decrypt);
        }
        // Gson reads untyped JSON numbers as Double, hence the cast before intValue.
        prompt2.type = ((Double) map.get("type")).intValue();
        return prompt2;
    }

    // Turns the decrypted hint into one number per character, ignoring underscores.
    public static int[] parseHintIndexes(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "f446b1ea6da9e37bebe8d422264339d4", 4611686018427387904L)) {
            return (int[]) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "f446b1ea6da9e37bebe8d422264339d4");
        }
        // Example: " 1_2_3 " trims and drops underscores to "123", which splits into {"1","2","3"}
        // and parses to {1, 2, 3}; any non-digit character left makes parseInt throw.
        String[] split = str.trim().replace("_", "").split("");
        // Drops a leading empty element if split produced one, so an empty hint yields an empty
        // array.
        String[] copyOfRange = split.length > 0 && split[0].isEmpty() ? Arrays.copyOfRange(split, 1, split.length) : split;
        int[] iArr = new int[copyOfRange.length];
        for (int i = 0; i < iArr.length; i++) {
            iArr[i] = Integer.parseInt(copyOfRange[i]);
        }
        return iArr;
    }
}
