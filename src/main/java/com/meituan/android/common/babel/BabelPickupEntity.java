/*
 * Holds the uploader pickup switch and the tags it excludes.
 */
package com.meituan.android.common.babel;

import java.util.ArrayList;
import java.util.List;

public class BabelPickupEntity {
    /**
     * total toggle
     */
    public boolean toggle;
    /**
     * tag blacklist
     */
    public List<String> blacklist = new ArrayList<>();
}
