/*
 * Plain holder for five values, a uri key, an ids string, a nullable Long timestamp and two id
 * strings, with no logic beyond its constructors, getters and setters.
 */
package com.sankuai.meituan.model.dao;

public class GuessYouLikeListRequestRecord {
    private String uriKey;
    private String ids;
    /**
     * A boxed Long, so it is null after either of the first two constructors; unboxing it to long
     * without a null check throws NullPointerException.
     */
    private Long lastModified;
    private String requestId;
    private String globalId;

    public GuessYouLikeListRequestRecord() {
    }

    /**
     * Sets only uriKey; the other four fields stay null until set.
     */
    public GuessYouLikeListRequestRecord(String uriKey) {
        this.uriKey = uriKey;
    }

    public GuessYouLikeListRequestRecord(String uriKey, String ids, Long lastModified, String requestId, String globalId) {
        this.uriKey = uriKey;
        this.ids = ids;
        this.lastModified = lastModified;
        this.requestId = requestId;
        this.globalId = globalId;
    }

    public String getUriKey() {
        return uriKey;
    }

    public void setUriKey(String uriKey) {
        this.uriKey = uriKey;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public Long getLastModified() {
        return lastModified;
    }

    public void setLastModified(Long lastModified) {
        this.lastModified = lastModified;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getGlobalId() {
        return globalId;
    }

    public void setGlobalId(String globalId) {
        this.globalId = globalId;
    }
}
