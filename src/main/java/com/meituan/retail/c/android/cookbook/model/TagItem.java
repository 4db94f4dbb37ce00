package com.meituan.retail.c.android.cookbook.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A cook recipe tag: its id and the name shown on it. */
public class TagItem implements Serializable {
    private static final long serialVersionUID = 1;
    @SerializedName("id")
    private long id;
    @SerializedName("name")
    private String name;

    public TagItem(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
