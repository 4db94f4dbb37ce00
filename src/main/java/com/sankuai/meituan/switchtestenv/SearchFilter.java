/*
 * Filters a list of TestEnvSwitcher.EnvModule entries by a search query. filterMatches converts
 * the query once with CharacterParser.toPinyin and hands each entry to matchesEntry. That method
 * compares the converted query with the entry's URLs and with the pinyin initials of its module
 * name, then compares the raw query with the module name. containsIgnoreCase does every substring
 * test, an entry is kept when any test passes, and the result keeps the input order.
 */
package com.sankuai.meituan.switchtestenv;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class SearchFilter {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * A null or empty query returns the given list itself, not a copy; otherwise a new list is
     * built, which is empty when the input is null or empty. Since toPinyin keeps single-byte
     * chars unchanged, an ASCII query such as "Api" stays "Api" and is matched as typed.
     */
    public static List<TestEnvSwitcher.EnvModule> filterMatches(CharSequence charSequence, List<TestEnvSwitcher.EnvModule> list) {
        Object[] objArr = {charSequence, list};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "8d519f2f017c89a75af68826ca594dab", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "8d519f2f017c89a75af68826ca594dab");
        } else if (charSequence == null) {
            return list;
        } else {
            String charSequence2 = charSequence.toString();
            if (TextUtils.isEmpty(charSequence2)) {
                return list;
            }
            // pinyin is null while CharacterParser is disabled; every test that uses it then
            // fails, leaving only the raw-query match on moduleName in matchesEntry.
            String pinyin = CharacterParser.toPinyin(charSequence2);
            ArrayList arrayList = new ArrayList();
            if (list != null && list.size() > 0) {
                for (TestEnvSwitcher.EnvModule envModule : list) {
                    if (matchesEntry(envModule, pinyin, charSequence2)) {
                        arrayList.add(envModule);
                    }
                }
            }
            return arrayList;
        }
    }

    /**
     * Null entries never match. The tests are joined by OR and stop at the first hit, so their
     * order changes only how much work is done, not the result.
     */
    private static boolean matchesEntry(TestEnvSwitcher.EnvModule envModule, String str, String str2) {
        Object[] objArr = {envModule, str, str2};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "bd9346a4cceb43b4b25f759362f3390d", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "bd9346a4cceb43b4b25f759362f3390d")).booleanValue();
        } else if (envModule == null) {
            return false;
        } else {
            if (containsIgnoreCase(str, envModule.envHttpUrl)) {
                return true;
            }
            if (containsIgnoreCase(str, envModule.envHttpsUrl)) {
                return true;
            }
            if (containsIgnoreCase(str, envModule.prodHttpUrl)) {
                return true;
            }
            if (containsIgnoreCase(str, envModule.prodHttpsUrl)) {
                return true;
            }
            if (containsIgnoreCase(str, envModule.effectUrl)) {
                return true;
            }
            if (matchesPinyin(str, envModule.moduleName)) {
                return true;
            }
            return containsIgnoreCase(str2, envModule.moduleName);
        }
    }

    /**
     * Compares the query's initials with the module name's initials: each character with a pinyin
     * becomes one letter, so query initials "zf" match name initials "tzfb".
     */
    private static boolean matchesPinyin(String str, String str2) {
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "f59bcea501e94e1b3ddc5b967bd4e864", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "f59bcea501e94e1b3ddc5b967bd4e864")).booleanValue();
        }
        return containsIgnoreCase(str, CharacterParser.toPinyin(str2));
    }

    /**
     * Case-insensitive substring test with str as the needle and str2 as the text searched; null
     * or empty on either side gives false, e.g. ("API", "my-api-url") gives true.
     */
    private static boolean containsIgnoreCase(String str, String str2) {
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "dddef01162a40ae7d6fe7e33662dd782", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "dddef01162a40ae7d6fe7e33662dd782")).booleanValue();
        } else if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(str2)) {
            return str2.toLowerCase().contains(str.toLowerCase());
        } else {
            return false;
        }
    }
}
