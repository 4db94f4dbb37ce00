/*
 * Applies skin entries to views and also serves as the resource lookup that those entries are
 * resolved through. Each entry goes to a visitor chosen by its type name. The applier passes
 * itself to that visitor as the SkinConverter, so every drawable, color list or resource id the
 * visitor asks for is tried on the optional override converter first and then on the default one.
 * applyAll and applyEntries only loop over their input and hand each view and entry pair to
 * applyEntry, which does the null checks.
 */
package com.meituan.retail.app.android.skin;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.meituan.retail.core.android.skin.converter.SkinConverter;
import com.meituan.retail.core.android.skin.visit.SkinVisitor;
import com.meituan.retail.core.android.skin.visit.SkinVisitorFactory;
import com.meituan.retail.common.android.utils.CollectionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 皮肤应用器
 */
public class SkinApplier implements SkinConverter {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Optional; while it is null, every lookup goes straight to defaultConverter.
     * setOverrideConverter can replace or clear it at any time, and the next lookup uses the new
     * value.
     */
    private SkinConverter overrideConverter;
    /**
     * Consulted whenever the override is absent or misses, so it must be non-null for any lookup
     * the override cannot answer; otherwise that lookup throws NullPointerException.
     */
    private SkinConverter defaultConverter;

    public SkinApplier(SkinConverter defaultConverter) {
        // If a patch is registered in patchRedirect, the call goes to it and the body is skipped;
        // every method here with this guard behaves the same way.
        if (PatchProxy.isSupport(new Object[]{defaultConverter}, this, patchRedirect, false, "e77c437f96e101eb81e991975b33a3ff", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{defaultConverter}, this, patchRedirect, false, "e77c437f96e101eb81e991975b33a3ff");
            return;
        }
        this.defaultConverter = defaultConverter;
    }

    public void setOverrideConverter(SkinConverter overrideConverter) {
        this.overrideConverter = overrideConverter;
    }

    /**
     * 将皮肤应用到具体控件
     * @param view  目标控件
     * @param entry 皮肤条目
     */
    public void applyEntry(View view, SkinEntry entry) {
        if (PatchProxy.isSupport(new Object[]{view, entry}, this, patchRedirect, false, "ceaa282679f398f44f418b7ec93458c7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, entry}, this, patchRedirect, false, "ceaa282679f398f44f418b7ec93458c7");
            return;
        }
        if (view == null) {
            return;
        }
        if (entry == null) {
            return;
        }

        // 不支持该皮肤属性
        SkinVisitor skinVisitor = SkinVisitorFactory.createVisitor(entry.getTypeName());
        if (skinVisitor == null) {
            return;
        }

        skinVisitor.apply(view, entry, this);
    }

    /**
     * 将多个皮肤应用到指定控件
     * @param view    目标控件
     * @param entries 皮肤条目
     */
    public void applyEntries(View view, Collection<SkinEntry> entries) {
        if (PatchProxy.isSupport(new Object[]{view, entries}, this, patchRedirect, false, "631a5835725d17a5b9ce0c515e760f2e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, entries}, this, patchRedirect, false, "631a5835725d17a5b9ce0c515e760f2e");
            return;
        }
        if (CollectionUtils.isEmpty(entries)) {
            return;
        }

        for (SkinEntry entry : entries) {
            applyEntry(view, entry);
        }
    }

    /**
     * 批量应用皮肤 map key 为 view，list 为皮肤参数列表
     * @param viewAttrMap 皮肤属性 map，key: View, value: List<SkinEntry>
     */
    public void applyAll(Map<View, List<SkinEntry>> viewAttrMap) {
        if (PatchProxy.isSupport(new Object[]{viewAttrMap}, this, patchRedirect, false, "01d674b57fdb187d4b67e21072ef544e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{viewAttrMap}, this, patchRedirect, false, "01d674b57fdb187d4b67e21072ef544e");
            return;
        }
        if (viewAttrMap == null || viewAttrMap.size() == 0) {
            return;
        }

        Set<View> sets = viewAttrMap.keySet();
        // Null keys and views mapped to a null or empty list are skipped; inside a list,
        // applyEntry skips null entries.
        for (View view : sets) {
            if (view == null) {
                continue;
            }

            List<SkinEntry> entries = viewAttrMap.get(view);
            if (CollectionUtils.isEmpty(entries)) {
                continue;
            }

            for (SkinEntry entry : entries) {
                applyEntry(view, entry);
            }
        }
    }

    @Override
    public Drawable getDrawable(int encodedId) {
        if (PatchProxy.isSupport(new Object[]{encodedId}, this, patchRedirect, false, "5b8365d197110133fcea4b72ec22944d", 4611686018427387904L)) {
            return (Drawable) PatchProxy.accessDispatch(new Object[]{encodedId}, this, patchRedirect, false, "5b8365d197110133fcea4b72ec22944d");
        } else {
            Drawable drawable = null;
            // Example: if the override returns null for an id, the default converter's drawable is
            // returned; if both return null, this method returns null too.
            if (overrideConverter != null) {
                drawable = overrideConverter.getDrawable(encodedId);
            }

            if (drawable == null) {
                drawable = defaultConverter.getDrawable(encodedId);
            }

            return drawable;
        }
    }

    @Override
    public ColorStateList getColorStateList(int encodedId) {
        if (PatchProxy.isSupport(new Object[]{encodedId}, this, patchRedirect, false, "9224922c4f78e94a7deb3ef68925feda", 4611686018427387904L)) {
            return (ColorStateList) PatchProxy.accessDispatch(new Object[]{encodedId}, this, patchRedirect, false, "9224922c4f78e94a7deb3ef68925feda");
        } else {
            // Same override-first fallback as getDrawable, where null from the override means no
            // match.
            ColorStateList colorStateList = null;
            if (overrideConverter != null) {
                colorStateList = overrideConverter.getColorStateList(encodedId);
            }

            if (colorStateList == null) {
                colorStateList = defaultConverter.getColorStateList(encodedId);
            }

            return colorStateList;
        }
    }

    @Override
    public int resolveResId(int encodedId) {
        if (PatchProxy.isSupport(new Object[]{encodedId}, this, patchRedirect, false, "80a1c87e69bcf6d0152e9fdec6572700", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[]{encodedId}, this, patchRedirect, false, "80a1c87e69bcf6d0152e9fdec6572700");
        } else {
            int resourceId = 0;
            if (overrideConverter != null) {
                resourceId = overrideConverter.resolveResId(encodedId);
            }

            // Zero counts as unresolved here, matching Android, where 0 is never a valid resource
            // id; an override that answers 0 falls back to the default.
            if (resourceId == 0) {
                resourceId = defaultConverter.resolveResId(encodedId);
            }

            return resourceId;
        }
    }
}
