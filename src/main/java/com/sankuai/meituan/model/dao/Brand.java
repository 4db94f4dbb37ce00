/*
 * Plain data holder for one brand record: a nullable Long id, four nullable strings, two int
 * counts and a float score, each read and written through a getter/setter pair. Its only logic is
 * in the constructors, which first ask PatchProxy whether to hand the call off and, if so, skip
 * their own assignments. BrandDao maps these eight fields one-to-one onto the brand table's
 * columns, in this field order.
 */
package com.sankuai.meituan.model.dao;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class Brand {
    /**
     * Static, so one handle serves every instance; each constructor passes it to PatchProxy on
     * every call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Boxed so it can be null; BrandDao then leaves the key column unbound, and the id assigned by
     * the insert is copied back here.
     */
    private Long brandId;
    private String brandName;
    private String brandLogo;
    private String brandStory;
    /**
     * Primitive, so unlike the strings these three fields default to 0 and are never null, which
     * matches their NOT NULL columns.
     */
    private int poiCounts;
    private float avgScore;
    private int markNumbers;
    private String featureMenus;

    public Brand() {
        // With nothing after the check, a dispatch here has no further effect on the object.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "af178face7fe96466dd8cf57cf3bb800", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "af178face7fe96466dd8cf57cf3bb800", new Class[0], void.class);
        }
    }

    public Brand(Long brandId) {
        if (PatchProxy.isSupport(new Object[]{brandId}, this, changeQuickRedirect, false, "2665d4b540bafabfb07611266bdb9ba3", 4611686018427387904L, new Class[]{Long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{brandId}, this, changeQuickRedirect, false, "2665d4b540bafabfb07611266bdb9ba3", new Class[]{Long.class}, void.class);
            // Returning skips the assignment below, so brandId stays null unless the dispatched
            // code sets it.
            return;
        }
        this.brandId = brandId;
    }

    /**
     * BrandDao.readEntity builds Brand objects through this constructor, passing cursor values in
     * column order 0 to 7.
     */
    public Brand(Long brandId, String brandName, String brandLogo, String brandStory, int poiCounts, float avgScore, int markNumbers, String featureMenus) {
        // The int and float arguments are boxed so they fit the Object[], while the parallel
        // Class[] keeps int.class and float.class so the declared signature is described.
        if (PatchProxy.isSupport(new Object[]{brandId, brandName, brandLogo, brandStory, new Integer(poiCounts), new Float(avgScore), new Integer(markNumbers), featureMenus}, this, changeQuickRedirect, false, "fc282563d96e58844d2203999470f8a6", 4611686018427387904L, new Class[]{Long.class, String.class, String.class, String.class, int.class, float.class, int.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{brandId, brandName, brandLogo, brandStory, new Integer(poiCounts), new Float(avgScore), new Integer(markNumbers), featureMenus}, this, changeQuickRedirect, false, "fc282563d96e58844d2203999470f8a6", new Class[]{Long.class, String.class, String.class, String.class, int.class, float.class, int.class, String.class}, void.class);
            return;
        }
        this.brandId = brandId;
        this.brandName = brandName;
        this.brandLogo = brandLogo;
        this.brandStory = brandStory;
        this.poiCounts = poiCounts;
        this.avgScore = avgScore;
        this.markNumbers = markNumbers;
        this.featureMenus = featureMenus;
    }

    public Long getBrandId() {
        return brandId;
    }

    public void setBrandId(Long brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandLogo() {
        return brandLogo;
    }

    public void setBrandLogo(String brandLogo) {
        this.brandLogo = brandLogo;
    }

    public String getBrandStory() {
        return brandStory;
    }

    public void setBrandStory(String brandStory) {
        this.brandStory = brandStory;
    }

    public int getPoiCounts() {
        return poiCounts;
    }

    public void setPoiCounts(int poiCounts) {
        this.poiCounts = poiCounts;
    }

    public float getAvgScore() {
        return avgScore;
    }

    public void setAvgScore(float avgScore) {
        this.avgScore = avgScore;
    }

    public int getMarkNumbers() {
        return markNumbers;
    }

    public void setMarkNumbers(int markNumbers) {
        this.markNumbers = markNumbers;
    }

    public String getFeatureMenus() {
        return featureMenus;
    }

    public void setFeatureMenus(String featureMenus) {
        this.featureMenus = featureMenus;
    }
}
