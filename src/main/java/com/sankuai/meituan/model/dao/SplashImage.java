/*
 * Holds one splash image entry as seven nullable boxed fields: a Long id, an Integer version, Long
 * start and end times, and text city, image URL and title. Instances are built empty, from the id
 * alone, or with every field in constructor order, and can be changed afterward through plain
 * getters and setters. Each constructor first asks PatchProxy whether changeQuickRedirect takes
 * the call and, when it does, hands the arguments to accessDispatch and skips its own assignments.
 */
package com.sankuai.meituan.model.dao;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SplashImage {
    /**
     * Static hook read by all three constructors; while PatchProxy.isSupport does not accept it,
     * the constructor bodies run normally.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Boxed type, so this field, like every other here, can be null and must be checked before
     * unboxing.
     */
    private Long id;

    private Integer version;

    private Long startTime;

    private Long endTime;

    private String city;

    private String imageUrl;

    private String title;

    public SplashImage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ac079650e4568dc25c39810904eb179a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ac079650e4568dc25c39810904eb179a", new Class[0], Void.TYPE);
        }
    }

    public SplashImage(Long id) {
        if (PatchProxy.isSupport(new Object[]{id}, this, changeQuickRedirect, false, "aa4c0365d701299f1a827e62fc0dac1a", 4611686018427387904L, new Class[]{Long.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{id}, this, changeQuickRedirect, false, "aa4c0365d701299f1a827e62fc0dac1a", new Class[]{Long.class}, Void.TYPE);
        } else {
            this.id = id;
        }
    }

    /**
     * The early return after dispatch leaves every field null; otherwise the arguments are stored
     * in the order they are declared.
     */
    public SplashImage(Long id, Integer version, Long startTime, Long endTime, String city, String imageUrl, String title) {
        if (PatchProxy.isSupport(new Object[]{id, version, startTime, endTime, city, imageUrl, title}, this, changeQuickRedirect, false, "59d3a38766bf453625ea4e0e757f01e2", 4611686018427387904L, new Class[]{Long.class, Integer.class, Long.class, Long.class, String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{id, version, startTime, endTime, city, imageUrl, title}, this, changeQuickRedirect, false, "59d3a38766bf453625ea4e0e757f01e2", new Class[]{Long.class, Integer.class, Long.class, Long.class, String.class, String.class, String.class}, Void.TYPE);
            return;
        }
        this.id = id;
        this.version = version;
        this.startTime = startTime;
        this.endTime = endTime;
        this.city = city;
        this.imageUrl = imageUrl;
        this.title = title;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getVersion() {
        return this.version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public Long getStartTime() {
        return this.startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public Long getEndTime() {
        return this.endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public String getCity() {
        return this.city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
