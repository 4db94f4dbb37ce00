/*
 * Translates an in-app "/web?url=..." link into an "/mmp" link by looking up the embedded page's
 * path in a list of MMPConfigBean entries held by a lazily created singleton. matchUri decodes the
 * url parameter, and buildBuilderForPath picks the first entry whose h5PathName equals that path.
 * buildMmpBuilder then assembles the query string from that entry plus the full decoded URL. Each
 * failure along the way, including an empty list or a decode exception, yields null rather than a
 * thrown exception.
 */
package com.meituan.retail.elephant.initimpl.mmp;

import android.net.Uri;
import android.text.TextUtils;

import com.meituan.retail.common.android.utils.CollectionUtils;
import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.net.URLDecoder;
import java.util.Collection;
import java.util.List;

public class MMPConfigManager {

    /**
     * volatile, so the double-checked locking in getInstance publishes a fully constructed object
     * to other threads.
     */
    private static volatile MMPConfigManager instance;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read without locking by buildBuilderForPath; when null or empty, no URI matches.
     */
    private List<MMPConfigBean> beans;

    public static MMPConfigManager getInstance() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect2, true, "0245916fe6b982e2ebb4220a4e9da4f7", 4611686018427387904L)) {
            return (MMPConfigManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect2, true, "0245916fe6b982e2ebb4220a4e9da4f7");
        }
        // The unsynchronized test avoids locking once the instance exists. The second test inside
        // the lock stops two racing threads from both constructing one.
        if (instance == null) {
            synchronized (MMPConfigManager.class) {
                if (instance == null) {
                    instance = new MMPConfigManager();
                }
            }
        }
        return instance;
    }

    // Maps a "/web?url=..." uri to the configured "/mmp" uri, or null when none matches
    public String matchUri(Uri uri) {
        Object[] objArr = {uri};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d39b3b968eb68200ffdcff3d2356b904", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d39b3b968eb68200ffdcff3d2356b904");
        } else if (uri == null) {
            return null;
        } else {
            String str = null;
            try {
                String path = uri.getPath();
                String queryParameter = uri.getQueryParameter("url");
                // The path must equal "/web" exactly; "/web/" or any other path returns null.
                if (!TextUtils.equals(path, "/web")) {
                    return null;
                }
                if (TextUtils.isEmpty(queryParameter)) {
                    return null;
                }
                // getQueryParameter has already decoded the value once, so this is a second
                // decoding pass. A malformed percent sequence throws and is caught below, which
                // leaves str null.
                Uri parse = Uri.parse(URLDecoder.decode(queryParameter));
                // The entry is chosen by the decoded URL's path alone, while the whole decoded
                // URL, query included, is passed on as the h5URL value.
                Uri.Builder buildBuilderForPath = buildBuilderForPath(parse.getPath(), parse.toString());
                if (buildBuilderForPath == null) {
                    return null;
                }
                str = buildBuilderForPath.build().toString();
            } catch (Exception e) {
                // Every exception ends here, so the info log below still runs and reports null.
                Logger2.warn("MMPHornConfig", "URLDecoder.decode ", e);
            }
            Logger2.info("MMPHornConfig", "matchMMPUri : " + str);
            return str;
        }
    }

    private Uri.Builder buildBuilderForPath(String str, String str2) {
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b68494db8b5c3a90fae07b7bc89f8f89", 4611686018427387904L)) {
            return (Uri.Builder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b68494db8b5c3a90fae07b7bc89f8f89");
        } else if (TextUtils.isEmpty(str)) {
            return null;
        } else {
            if (CollectionUtils.isEmpty((Collection) this.beans)) {
                return null;
            }
            // The first match wins. Null entries are skipped, and later entries with the same
            // h5PathName are never reached.
            for (MMPConfigBean mMPConfigBean : this.beans) {
                if (mMPConfigBean != null && TextUtils.equals(mMPConfigBean.getH5PathName(), str)) {
                    return buildMmpBuilder(mMPConfigBean, str2);
                }
            }
            return null;
        }
    }

    private Uri.Builder buildMmpBuilder(MMPConfigBean mMPConfigBean, String str) {
        Object[] objArr = {mMPConfigBean, str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "495b73d47bb90c34b52c6c7e33a2baba", 4611686018427387904L)) {
            return (Uri.Builder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "495b73d47bb90c34b52c6c7e33a2baba");
        }
        if (mMPConfigBean == null) {
            return null;
        }
        // Result shape:
        // /mmp?targetPath=T&debug=true&fallbackUrl=F&appId=A&checkUpdateUrl=C&appName=N&shareEnv=S&reload=true.
        // Each optional pair appears only when its value is non-empty, or for debug only when
        // true, and pairs follow the order of the append calls.
        Uri.Builder buildUpon = Uri.parse("/mmp").buildUpon();
        String mmpTargetPath = mMPConfigBean.getMmpTargetPath();
        if (TextUtils.isEmpty(mmpTargetPath)) {
            return null;
        }
        // h5URL is nested inside targetPath, so the H5 URL is encoded once in the inner URI and
        // again when that URI becomes the outer targetPath value.
        buildUpon.appendQueryParameter("targetPath", Uri.parse(mmpTargetPath).buildUpon().appendQueryParameter("h5URL", str).build().toString());
        if (mMPConfigBean.isMmpDebug()) {
            buildUpon.appendQueryParameter("debug", "true");
        }
        String mmpFallbackUrl = mMPConfigBean.getMmpFallbackUrl();
        if (!TextUtils.isEmpty(mmpFallbackUrl)) {
            buildUpon.appendQueryParameter("fallbackUrl", mmpFallbackUrl);
        }
        String mmpAppId = mMPConfigBean.getMmpAppId();
        if (!TextUtils.isEmpty(mmpAppId)) {
            buildUpon.appendQueryParameter("appId", mmpAppId);
        }
        String mmpCheckUpdateUrl = mMPConfigBean.getMmpCheckUpdateUrl();
        if (!TextUtils.isEmpty(mmpCheckUpdateUrl)) {
            buildUpon.appendQueryParameter("checkUpdateUrl", mmpCheckUpdateUrl);
        }
        String mmpAppName = mMPConfigBean.getMmpAppName();
        if (!TextUtils.isEmpty(mmpAppName)) {
            buildUpon.appendQueryParameter("appName", mmpAppName);
        }
        String mmpShareEnv = mMPConfigBean.getMmpShareEnv();
        if (!TextUtils.isEmpty(mmpShareEnv)) {
            buildUpon.appendQueryParameter("shareEnv", mmpShareEnv);
        }
        // Appended unconditionally, so every URI built here ends with reload=true.
        buildUpon.appendQueryParameter("reload", "true");
        return buildUpon;
    }

}
