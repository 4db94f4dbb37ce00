/*
 * Matches web-view URLs against URL templates that may hold '*' wildcards, and picks the
 * best-fitting entry from a JSON config array. findMatchingElement ranks each entry with
 * matchLevel, which compares base URLs through getBaseUrl and matchWildcard and then compares
 * fragment paths. pickBestElement then chooses within the best level by counting query-item hits
 * with countQueryMatches and matchQueryItem. isUrlMatch applies the same base and query rules as a
 * yes/no test, and the other helpers unwrap a URL carried in a "url" parameter or read parts of a
 * URL. All methods are static and share no state.
 */
package com.sankuai.ehcore.util;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class UrlUtils {

    public static String getBaseUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            // Rebuilds the URL from scheme, authority and path only, dropping the query and
            // fragment; the authority goes in as it was written, so a port's colon stays one.
            Uri.Builder builder = new Uri.Builder()
                    .scheme(uri.getScheme())
                    .encodedAuthority(uri.getEncodedAuthority())
                    .path(uri.getPath());
            return builder.toString();
        }
        return null;
    }

    public static String getQueryParam(String url, String query) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(query)) {
            return null;
        }
        Uri uri = Uri.parse(url);
        // Uri.getQueryParameter decodes the value, so an encoded nested URL comes back parsable; a
        // missing one becomes "" so the inner lookup finds nothing.
        String tempUrl = uri.getQueryParameter("url");
        if (tempUrl == null) {
            tempUrl = "";
        }
        Uri uriInner = Uri.parse(tempUrl);
        String queryInner = uriInner.getQueryParameter(query);
        if (!TextUtils.isEmpty(queryInner)) {
            return queryInner;
        }

        return uri.getQueryParameter(query);
    }

    public static String getTargetUrl(String webViewUrl) {
        if (!TextUtils.isEmpty(webViewUrl)) {
            // Any string starting with "http" passes through; anything else is unwrapped through
            // getQueryParam, which looks for "url" inside a nested URL before the outer one. Empty
            // input gives "".
            if (webViewUrl.startsWith("https") || webViewUrl.startsWith("http")) {
                return webViewUrl;
            }
            return getQueryParam(webViewUrl, "url");
        }
        return "";
    }

    public static String decodeUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // URLDecoder.decode(String) uses the platform default charset and turns '+' into a space.
        return URLDecoder.decode(url);
    }

    // countQueryMatches return: [exactCount, templateCount]
    public static int[] countQueryMatches(String webViewUrl, String template) {
        // Each query item of the first URL is looked up among the second URL's items; [0,0] means
        // an argument is empty or the first URL has no query.
        int[] counts = new int[2];
        if (TextUtils.isEmpty(webViewUrl) || TextUtils.isEmpty(template)) {
            return counts;
        }
        String query1 = Uri.parse(webViewUrl).getQuery();
        String query2 = Uri.parse(template).getQuery();
        if (TextUtils.isEmpty(query1)) {
            return counts;
        }
        // From here -1 means no hit in that slot; a first URL with a query against a second
        // without one gives [-1,-1].
        Arrays.fill(counts, -1);
        if (TextUtils.isEmpty(query2)) {
            return counts;
        }

        boolean match = true;
        String[] query1Array = query1.split("&");
        String[] query2Array = query2.split("&");
        for (String query1Item : query1Array) {
            if (!match) {
                break;
            }
            if (matchQueryItem(query2Array, query1Item) == 1) {
                // A slot goes from -1 to 1 on its first hit, then counts up; e.g. first "a=1&b=*"
                // against second "a=1&b=9&c=3" gives [1,1], while first "a=1&d=2" gives [-1,-1]
                // because "d=2" has no partner.
                counts[0] = counts[0] == -1 ? 1 : ++counts[0];
            } else if (matchQueryItem(query2Array, query1Item) == 0) {
                counts[1] = counts[1] == -1 ? 1 : ++counts[1];
            } else {
                // The first unmatched item resets both slots to -1, and the loop stops on its next
                // pass.
                match = false;
                Arrays.fill(counts, -1);
            }
        }
        return counts;
    }

    // matchQueryItem  1:完全相等 0:模板匹配 -1:不匹配
    private static int matchQueryItem(String[] queryArray, String queryItem) {
        // Items are scanned in order and the first hit decides, whether exact (1) or wildcard (0).
        for (String query : queryArray) {
            if (query.equals(queryItem)) {
                return 1;
            }
            // A queryItem of the form "key=*" matches any array item with that key, e.g. "id=*"
            // matches "id=42"; an array item without '=' yields just "*".
            if (queryItem.equals(query.substring(0, query.indexOf("=") + 1) + "*")) {
                return 0;
            }
        }
        return -1;
    }

    // 返回template和完整url最多的那一个 counts:[完整, 模板]
    public static Map<String, JsonElement> findMatchingElement(JsonArray array, String predicateName, String itemUrlName) {
        List<JsonElement> level1List = new ArrayList<>();
        List<JsonElement> level2List = new ArrayList<>();
        List<JsonElement> level3List = new ArrayList<>();
        for (int i = 0; i < array.size(); ++i) {
            JsonElement element = array.get(i);
            // The entry's URL comes from the member named predicateName, or "" when absent, which
            // makes matchLevel return 0.
            String url = JsonUtils.getString(JsonUtils.toMap(element).get(predicateName), "");
            // Level 3 goes to level1List, 1 to level2List and 2 to level3List, while 0 is dropped,
            // so wildcard plus fragment ranks first, exact base URL second and wildcard alone
            // last.
            int result = matchLevel(url, itemUrlName);
            switch (result) {
                case 1:
                    level2List.add(element);
                    break;
                case 2:
                    level3List.add(element);
                    break;
                case 3:
                    level1List.add(element);
                    break;
            }
        }
        // Only the best non-empty level is searched; if pickBestElement returns null there, no
        // lower level is tried.
        if (level1List.size() > 0) {
            return pickBestElement(level1List, predicateName, itemUrlName);
        }
        if (level2List.size() > 0) {
            return pickBestElement(level2List, predicateName, itemUrlName);
        }
        if (level3List.size() > 0) {
            return pickBestElement(level3List, predicateName, itemUrlName);
        }
        return null;
    }

    private static Map<String, JsonElement> pickBestElement(List<JsonElement> levelList, String predicateName, String itemUrlName) {
        // The start {-1,-1} sums to 0, so any entry with a query hit beats it, while a [-1,-1]
        // mismatch never can.
        int[] counts = {-1, -1};
        Map<String, JsonElement> resultMap = null;
        for (JsonElement template : levelList) {
            Map<String, JsonElement> templateMap = JsonUtils.toMap(template);
            // Each candidate must also pass AppUtils.isDebugVersionInRange on the "ab" member of
            // its "condition".
            JsonArray abArr = JsonUtils.asJsonArray(JsonUtils.getMember(templateMap.get("condition"), "ab"));
            String template_url = JsonUtils.getString(templateMap.get(predicateName), "");
            int[] tmpCounts = countQueryMatches(template_url, itemUrlName);
            boolean deal = false;
            // 两个条件：总匹配数更多，或总匹配数相等且完全相等的更多
            if (tmpCounts[0] == 0 && tmpCounts[1] == 0) {
                // An entry whose URL has no query ([0,0]) is taken only while nothing is chosen
                // yet, so a later entry with query hits replaces it.
                if (resultMap == null && AppUtils.isDebugVersionInRange(abArr)) {
                    deal = true;
                }
            } else {
                // The comparisons are strict, so ties keep the earlier entry: [1,-1] then [-1,1]
                // keeps the first, and a later [1,1] (sum 2) wins.
                if (sumCounts(counts) < sumCounts(tmpCounts) && AppUtils.isDebugVersionInRange(abArr)) {
                    System.arraycopy(tmpCounts, 0, counts, 0, 2);
                    deal = true;
                } else if (sumCounts(counts) == sumCounts(tmpCounts) && counts[0] < tmpCounts[0] && AppUtils.isDebugVersionInRange(abArr)) {
                    System.arraycopy(tmpCounts, 0, counts, 0, 2);
                    deal = true;
                }
            }
            if (deal) {
                resultMap = templateMap;
            }
        }
        return resultMap;
    }

    /**
     * Slots holding -1 add nothing, so [-1,2] sums to 2 and [-1,-1] sums to 0.
     */
    private static int sumCounts(int[] counts) {
        int result = 0;
        for (int count : counts) {
            if (count != -1) {
                result += count;
            }
        }
        return result;
    }

    // matchLevel:
    // 1：去除query后，url完全相等
    // 2：有template的，模板匹配
    // 3：模板匹配+fragment path完全相等
    // 0：不匹配
    public static int matchLevel(String template, String webViewUrl) {
        String template_url = getBaseUrl(template);
        String webView_url = getBaseUrl(webViewUrl);
        if (TextUtils.isEmpty(template_url) || TextUtils.isEmpty(webView_url)) {
            return 0;
        }
        // getBaseUrl drops the fragment, so it is compared here through getFragmentPath.
        String template_path = getFragmentPath(template);
        String webView_path = getFragmentPath(webViewUrl);
        if (matchWildcard(template_url, webView_url) && template_path != null && template_path.equals(webView_path)) {
            return 3;
        }
        if (template_url.contains("*")) {
            return matchWildcard(template_url, webView_url) ? 2 : 0;
        }
        // A template without '*' gets plain string equality.
        return template_url.equals(webView_url) ? 1 : 0;
    }

    /**
     * url1 acts as the template: its base may hold '*' and its "key=*" items match url2 items with
     * that key; fragments are ignored and url2 may carry extra items.
     */
    public static boolean isUrlMatch(String url1, String url2) {
        if (TextUtils.isEmpty(url1) || TextUtils.isEmpty(url2)) {
            return false;
        }
        if (!matchWildcard(getBaseUrl(url1), getBaseUrl(url2))) {
            return false;
        }
        String query1 = Uri.parse(url1).getQuery();
        String query2 = Uri.parse(url2).getQuery();
        // A url1 with no query imposes no query rule; a url1 query against a url2 with none fails.
        if (TextUtils.isEmpty(query1)) {
            return true;
        }
        if (TextUtils.isEmpty(query2)) {
            return false;
        }
        String[] query1Array = query1.split("&");
        String[] query2Array = query2.split("&");

        for (String query1Item : query1Array) {
            if (matchQueryItem(query2Array, query1Item) == -1) {
                return false;
            }
        }
        return true;
    }

    public static String getFragmentPath(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String fragment = Uri.parse(url).getFragment();
        if (!TextUtils.isEmpty(fragment)) {
            int queryIndex = fragment.indexOf("?");
            if (queryIndex != -1) {
                return fragment.substring(0, queryIndex);
            }
            return fragment;
        }
        return null;
    }

    public static String normalizeUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // Same as getTargetUrl except that empty input gives null.
        if (url.startsWith("http") || url.startsWith("https")) {
            return url;
        }
        return getQueryParam(url, "url");
    }

    public static String getQuery2(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return Uri.parse(url).getQuery();
    }

    private static boolean matchWildcard(String template, String webViewUrl) {
        // Empty or opaque strings such as "mailto:x" never match.
        if (!isHierarchicalUri(template) || !isHierarchicalUri(webViewUrl)) {
            return false;
        }
        char[] exam_array = template.toCharArray();
        char[] wild_array = webViewUrl.toCharArray();
        int exam_index = 0, wild_index = 0;
        while (exam_index < exam_array.length && wild_index < wild_array.length) {
            if (exam_array[exam_index] == wild_array[wild_index]) {
                exam_index++;
                wild_index++;
            } else if (exam_array[exam_index] == '*') {
                if (wild_array[wild_index] != '/') {
                    wild_index++;
                    // When the '*' eats the last character, the template also steps past it so a
                    // trailing '*' can finish.
                    if (wild_index == wild_array.length) {
                        exam_index++;
                    }
                } else {
                    // At a '/', the '*' is left behind and the '/' meets the template's next
                    // character; if '*' was last, wild_index moves on and the final check fails.
                    exam_index++;
                    if (exam_index == exam_array.length) {
                        wild_index++;
                    }
                }
            } else {
                break;
            }
        }
        return (wild_index == wild_array.length && exam_index == exam_array.length);
    }

    public static boolean isHierarchicalUri(String uri) {
        // Relative URIs also count as hierarchical for Uri.
        return (!TextUtils.isEmpty(uri) && Uri.parse(uri).isHierarchical());
    }

}
