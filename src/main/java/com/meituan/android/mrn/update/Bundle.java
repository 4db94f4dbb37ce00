/*
 * Describes one downloadable bundle and picks the download address and checksum for each install
 * type: a whole archive, a diff against an installed copy, or a single legacy address. Identity in
 * equals, hashCode and the key strings depends only on bundleName and bundleVersion, so entries
 * that differ in other fields still compare equal. Every method first asks PatchProxy whether a
 * registered redirect handles the call, and runs its own body only when none does.
 */
package com.meituan.android.mrn.update;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.List;

@Keep
public class Bundle implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Deprecated
    public String url;
    public String md5;
    public String zip0zip9Url;
    public String md5Zip0Zip9;
    public String md5Zip0;
    public BundleDiff diff;

    public String bundleName;
    public String version;
    public String bundleVersion;

    public boolean isMetaType;
    /**
     * Nested Bundle entries; equals, hashCode and the key strings ignore them.
     */
    public List<Bundle> meta;

    public String tags;
    public List<String> tagList;

    public Bundle() {
        if (PatchProxy.isSupport(new Object[0], this, Bundle.changeQuickRedirect, false, "b3058e274f14f172f64882bb08d104b4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, Bundle.changeQuickRedirect, false, "b3058e274f14f172f64882bb08d104b4");
        } else {
            isMetaType = false;
        }
    }

    /**
     * True only when everything a diff install needs is present: a diff whose base checksum,
     * address and diff checksum are all non-empty, plus a non-empty md5Zip0 on this bundle. When
     * this is false, getUrl and getHash return null for DIFF, so a diff that lacks only diffMd5
     * counts as no diff at all.
     */
    public boolean hasDiff() {
        if (PatchProxy.isSupport(new Object[0], this, Bundle.changeQuickRedirect, false, "98c2ea4c9a6f5957d853c5b3e540812f", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, Bundle.changeQuickRedirect, false, "98c2ea4c9a6f5957d853c5b3e540812f");
        } else {
            return diff != null
                    && !TextUtils.isEmpty(diff.oldOriginMd5)
                    && !TextUtils.isEmpty(md5Zip0)
                    && !TextUtils.isEmpty(diff.diffUrl)
                    && !TextUtils.isEmpty(diff.diffMd5);
        }
    }

    /**
     * Both the whole-archive checksum and md5Zip0 must be non-empty; zip0zip9Url itself is not
     * checked here.
     */
    public boolean hasZip0Zip9() {
        if (PatchProxy.isSupport(new Object[0], this, Bundle.changeQuickRedirect, false, "f247464b808f7ccf634e89f0c8dde80f", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, Bundle.changeQuickRedirect, false, "f247464b808f7ccf634e89f0c8dde80f");
        } else {
            return !TextUtils.isEmpty(md5Zip0Zip9) && !TextUtils.isEmpty(md5Zip0);
        }
    }

    /**
     * WHOLE returns zip0zip9Url, DIFF returns diff.diffUrl only when hasDiff passes, and LEGACY
     * returns the deprecated url. Any other enum value falls through to null.
     */
    public String getUrl(BundleInstallType installType) {
        if (PatchProxy.isSupport(new Object[]{installType}, this, Bundle.changeQuickRedirect, false, "35a7eb8b11fa2719372cb5b93a0514f6", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{installType}, this, Bundle.changeQuickRedirect, false, "35a7eb8b11fa2719372cb5b93a0514f6");
        }
        switch (installType) {
            case WHOLE:
                return zip0zip9Url;
            case DIFF:
                return hasDiff() ? diff.diffUrl : null;
            case LEGACY:
                return url;
        }
        return null;
    }

    /**
     * Uses the same cases as getUrl, so each address pairs with the checksum to verify it against:
     * md5Zip0Zip9, diff.diffMd5 or md5, and null for a DIFF without a complete diff.
     */
    public String getHash(BundleInstallType installType) {
        if (PatchProxy.isSupport(new Object[]{installType}, this, Bundle.changeQuickRedirect, false, "60982860944934775f9e504ea584cfc3", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{installType}, this, Bundle.changeQuickRedirect, false, "60982860944934775f9e504ea584cfc3");
        }
        switch (installType) {
            case WHOLE:
                return md5Zip0Zip9;
            case DIFF:
                return hasDiff() ? diff.diffMd5 : null;
            case LEGACY:
                return md5;
        }
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, Bundle.changeQuickRedirect, false, "e084520652270d4a866abb8218fc408d", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{o}, this, Bundle.changeQuickRedirect, false, "e084520652270d4a866abb8218fc408d");
        } else {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Bundle bundle = (Bundle) o;

            // Two null names count as a match, and then the version decides. The version field and
            // all download fields are ignored.
            if (bundleName != null ? !bundleName.equals(bundle.bundleName) : bundle.bundleName != null)
                return false;
            return bundleVersion != null ? bundleVersion.equals(bundle.bundleVersion) : bundle.bundleVersion == null;

        }
    }

    @Override
    public int hashCode() {
        if (PatchProxy.isSupport(new Object[0], this, Bundle.changeQuickRedirect, false, "264b3ece2ce16e5bf0c38d61efb915b4", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, Bundle.changeQuickRedirect, false, "264b3ece2ce16e5bf0c38d61efb915b4")).intValue();
        } else {
            // Uses the same two fields as equals, computed as 31 * nameHash + versionHash with 0
            // for a null field, so equal bundles always hash alike.
            int result = bundleName != null ? bundleName.hashCode() : 0;
            result = 31 * result + (bundleVersion != null ? bundleVersion.hashCode() : 0);
            return result;
        }
    }

    public String getShortBundleInfo() {
        if (PatchProxy.isSupport(new Object[0], this, Bundle.changeQuickRedirect, false, "fbd6a2c2fcdd6e24dff9630f840ab657", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, Bundle.changeQuickRedirect, false, "fbd6a2c2fcdd6e24dff9630f840ab657");
        } else {
            // For example, "home" and "1.2" give "home_1.2", and a null part prints as "null".
            return bundleName + "_" + bundleVersion;
        }
    }

    public String getUniqueKey() {
        if (PatchProxy.isSupport(new Object[0], this, Bundle.changeQuickRedirect, false, "bfc4df505209da44160caab57255946d", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, Bundle.changeQuickRedirect, false, "bfc4df505209da44160caab57255946d");
        } else {
            // Returns the same string as getShortBundleInfo, so the key is unique only by name and
            // version.
            return getShortBundleInfo();
        }
    }

    @Keep
    public static class BundleDiff implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;

        public final String oldOriginMd5;
        public final String diffUrl;
        public final String diffMd5;

        public BundleDiff(String oldOriginMd5, String diffUrl, String diffMd5) {
            this.oldOriginMd5 = oldOriginMd5;
            this.diffUrl = diffUrl;
            this.diffMd5 = diffMd5;
        }
    }
}
