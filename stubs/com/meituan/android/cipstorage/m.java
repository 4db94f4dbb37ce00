// Stands in for the maker's CIP storage object converter: the text an object is kept as (a) and
// the object read back from that text (b).
package com.meituan.android.cipstorage;

public interface m {
    String a(Object obj);

    Object b(String str);
}
