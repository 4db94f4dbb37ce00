/*
 * Shows a row of payment labels styled for a card-scan screen and rebuilds its child views on each
 * setLabels call. Each label is wrapped in an UploadEntitiesAction view, which is added as a child
 * and tagged with its Label so later code can read the Label back from the view.
 */
package com.meituan.android.pay.widget.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import com.meituan.android.pay.R;
import com.meituan.android.paybase.utils.SettingItemData;
import com.meituan.android.paybase.widgets.label.Label;
import com.meituan.android.paybase.widgets.label.UploadEntitiesAction;
import com.meituan.android.paycommon.lib.widgets.PayLabelContainer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collection;
import java.util.List;

public class ScanCardLabelContainer extends PayLabelContainer {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ScanCardLabelContainer(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "d4c8038c17765e4be3f6700b54d0b995", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "d4c8038c17765e4be3f6700b54d0b995", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    @Override
    public void setLabels(List<Label> list, int i) {
        // A redirect set through PatchProxy replaces the whole method, and the return skips the
        // rebuild below.
        if (PatchProxy.isSupport(new Object[]{list, new Integer(i)}, this, changeQuickRedirect, false, "857c27d3c704e4cc356b5006e3a94942", 4611686018427387904L, new Class[]{List.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list, new Integer(i)}, this, changeQuickRedirect, false, "857c27d3c704e4cc356b5006e3a94942", new Class[]{List.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        SettingItemData.a(list);
        // When this check holds, the container is hidden with GONE (8) and keeps its old children.
        // Otherwise it is made VISIBLE (0).
        if (SettingItemData.a((Collection) list)) {
            setVisibility(8);
            return;
        }
        setVisibility(0);
        // Old children are cleared first so that repeated calls do not stack labels.
        removeAllViews();
        // A negative limit shows every label
        for (int i2 = 0; i2 < list.size() && (i < 0 || i2 < i); i2++) {
            Label label = list.get(i2);
            // Labels of any style other than 3 are forced to white text and white color on a fully
            // transparent background (alpha 00).
            if (label.getStyle() != 3) {
                label.setUseCustomization(true);
                label.setBackground("#00FFFFFF");
                label.setColor("#FFFFFF");
                label.setTextColor("#FFFFFF");
            }
            UploadEntitiesAction uploadEntitiesAction = new UploadEntitiesAction(getContext());
            uploadEntitiesAction.setLabel(label);
            // Style 2 also paints the head child of the view with the paybase__label color.
            if (label.getStyle() == 2) {
                uploadEntitiesAction.findViewById(R.id.head).setBackgroundColor(ContextCompat.getColor(getContext(), R.color.paybase__label));
            }
            addView(uploadEntitiesAction);
            // The tag key paycommon__label_data ties each child view to its Label.
            uploadEntitiesAction.setTag(R.id.paycommon__label_data, label);
        }
    }
}
