/*
 * Holds a numeric id with a type string, both set by the single constructor.
 */
package com.sankuai.android.favorite.rx.model;

public class FavoriteKey {

    public long id;
    public String type;

    public FavoriteKey(long id, String type) {
        this.id = id;
        this.type = type;
    }
}
