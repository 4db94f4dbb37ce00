/*
 * Contract for applying one skin entry to a view, using a converter to choose resources.
 */
package com.meituan.retail.core.android.skin.visit;

import android.view.View;

import com.meituan.retail.app.android.skin.SkinEntry;
import com.meituan.retail.core.android.skin.converter.SkinConverter;

public interface SkinVisitor {
    void apply(View view, SkinEntry skinEntry, SkinConverter skinConverter);
}
