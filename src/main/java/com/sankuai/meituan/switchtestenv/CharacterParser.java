/*
 * Turns text into a string of pinyin initials, using a table read from the "pinyin" asset.
 * loadDictionary parses that asset into two parallel lists, codePoints and pinyins, and publishes
 * them through volatile statics. toPinyin then walks the input one char at a time. It keeps
 * single-byte chars and sends multi-byte ones through getInitial, lookupPinyin and getGbCode,
 * which encode the char in GB2312 and find its table entry, so the dictionary must be loaded
 * before toPinyin meets a multi-byte char. A read or parse failure clears enabled, after which
 * both public methods return early.
 */
package com.sankuai.meituan.switchtestenv;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CharacterParser {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Starts true and is only ever cleared here, by a failed asset read or parse; once false,
     * loadDictionary no longer retries and toPinyin returns null.
     */
    public static volatile boolean enabled;
    public static volatile List<Integer> codePoints;
    public static volatile List<String> pinyins;

    static {
        enabled = true;
    }

    public static void loadDictionary(final Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        // When a patch redirect is installed and PatchProxy reports support for this call, the
        // call is dispatched there and the body below is skipped; the same guard opens every
        // method in these classes.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "4d3d4812c4fd7f136438c5f8351fb059", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "4d3d4812c4fd7f136438c5f8351fb059");
            return;
        } else if (!enabled) {
            return;
        } else {
            // Loads only when the lists are missing, empty or of unequal length, so repeated calls
            // after a good load do nothing; the two lists are paired by index.
            if (codePoints == null || pinyins == null || codePoints.size() <= 0 || pinyins.size() != codePoints.size()) {
                // The load itself is done by the Runnable below, handed to Jarvis.a with a tag and
                // then started.
                Jarvis.a("switchtestenv-CharacterParser", new Runnable() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void run() {
                        Object[] objArr2 = new Object[0];
                        ChangeQuickRedirect changeQuickRedirect2 = patchRedirect;
                        if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "14a09220dce76082a5818949754bf300", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "14a09220dce76082a5818949754bf300");
                            return;
                        }
                        String str = null;
                        try {
                            // Reads the whole asset into memory and decodes it as UTF-8; on
                            // failure enabled is cleared and str stays null, so parsing is
                            // skipped.
                            InputStream open = context.getAssets().open("pinyin");
                            byte[] bArr = new byte[open.available()];
                            open.read(bArr);
                            str = new String(bArr, "utf8");
                        } catch (Exception e) {
                            CharacterParser.enabled = false;
                        }
                        if (str == null) {
                            return;
                        }
                        try {
                            // Each entry is a minus sign, a number without leading zero, a comma
                            // and lowercase letters, e.g. "-123,ab" adds code -123 and pinyin
                            // "ab"; text between matches is ignored.
                            Matcher matcher = Pattern.compile("-[1-9]\\d*,[a-z]+").matcher(str);
                            // The lists are filled locally and swapped in only once complete, so
                            // readers on other threads never see them while they are still growing.
                            List<Integer> newCodePoints = new ArrayList();
                            List<String> newPinyins = new ArrayList();
                            while (matcher.find()) {
                                String[] split = matcher.group().split(",");
                                newCodePoints.add(Integer.valueOf(split[0]));
                                newPinyins.add(split[1]);
                            }
                            // pinyins is published before codePoints, so a reader that sees the
                            // new codePoints through the volatile field also sees the matching
                            // pinyins.
                            CharacterParser.pinyins = newPinyins;
                            CharacterParser.codePoints = newCodePoints;
                        } catch (Exception e2) {
                            // A parse failure drops both lists and disables the parser, so no
                            // half-built table is ever used.
                            CharacterParser.enabled = false;
                            CharacterParser.codePoints = null;
                            CharacterParser.pinyins = null;
                        }
                    }
                }).start();
            }
        }
    }

    /**
     * Builds one output char per input char that has a result: chars that encode to one byte in
     * the default charset are kept as they are, others become the first letter of their pinyin,
     * and those with no pinyin are dropped. For "ab" the result is "ab". Returns null while
     * enabled is false.
     */
    public static String toPinyin(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "7d4e053dbba3d466ba18bf0ffff51f2f", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "7d4e053dbba3d466ba18bf0ffff51f2f");
        } else if (!enabled) {
            return null;
        } else {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < str.length(); i++) {
                String substring = str.substring(i, i + 1);
                String initial = substring.getBytes().length >= 2 ? getInitial(substring) : String.valueOf(substring.charAt(0));
                if (!TextUtils.isEmpty(initial)) {
                    sb.append(initial);
                }
            }
            return sb.toString();
        }
    }

    /**
     * Returns a signed GB2312 code: a one-byte encoding gives that byte, a two-byte encoding gives
     * a negative number built from both bytes, and a longer encoding or an encoding error gives 0.
     */
    private static int getGbCode(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "c8ae35e594350577459cb1ebfd0c58e4", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "c8ae35e594350577459cb1ebfd0c58e4")).intValue();
        }
        int i = 0;
        try {
            byte[] bytes = str.getBytes("gb2312");
            if (bytes == null || bytes.length > 2 || bytes.length <= 0) {
                throw new RuntimeException("illegal resource string");
            }
            i = bytes.length == 1 ? bytes[0] : 0;
            if (bytes.length == 2) {
                // Adding 256 turns each negative byte into its unsigned value, e.g. bytes -80 and
                // -95: (176)*256 + 161 - 65536 = 45217 - 65536 = -20319.
                i = (bytes[0] + 256) * 256 + (bytes[1] + 256) - 65536;
            }
        } catch (Exception e) {
            // keeps the value computed so far (0 when encoding fails)
        }
        return i;
    }

    /**
     * Codes from 1 to 159 come back as the char with that value. Anything else, including the
     * negative two-byte codes and 0, is looked up by scanning codePoints from the end for the
     * first entry not above the code, so with ascending codes each entry covers every code from
     * its own up to the next entry's. Returns null when the code is below every entry.
     */
    private static String lookupPinyin(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "226e3a126ebae3682c6cce2327e6cf81", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "226e3a126ebae3682c6cce2327e6cf81");
        }
        int gbCode = getGbCode(str);
        if (gbCode <= 0 || gbCode >= 160) {
            for (int size = codePoints.size() - 1; size >= 0; size--) {
                if (codePoints.get(size).intValue() <= gbCode) {
                    return pinyins.get(size);
                }
            }
            return null;
        }
        return String.valueOf((char) gbCode);
    }

    /**
     * Reduces the looked-up pinyin to its first letter, or returns null when none was found, which
     * toPinyin then skips.
     */
    private static String getInitial(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "331c9220d421eee2985d90ddc0bc7654", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "331c9220d421eee2985d90ddc0bc7654");
        }
        String lookupPinyin = lookupPinyin(str);
        if (TextUtils.isEmpty(lookupPinyin)) {
            return null;
        }
        return String.valueOf(lookupPinyin.charAt(0));
    }
}
