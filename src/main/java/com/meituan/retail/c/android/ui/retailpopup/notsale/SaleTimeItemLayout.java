/*
 * One row of the sale-time popup: a title TextView and a content TextView, bound when inflation
 * finishes. NotInSaleTimeLayout fills each row with one entry's key and value. The setters work
 * only after onFinishInflate, which the inflater runs before it returns the view.
 */
package com.meituan.retail.c.android.ui.retailpopup.notsale;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.retail.c.android.home.HomeResources;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SaleTimeItemLayout extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = "SaleTimeItemLayout";
    private TextView contentView;
    private TextView titleView;

    public SaleTimeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        Object[] objArr = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ea830f31f5bfd2fcdf44591f25ee3cfa", 4611686018427387904L)) {
            // When PatchProxy reports a patch for this constructor, the call is forwarded to
            // accessDispatch after the super constructor has already run.
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ea830f31f5bfd2fcdf44591f25ee3cfa");
        }
    }

    @Override
    public void onFinishInflate() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "df9c36b54e2e3af3f705852945098f89", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "df9c36b54e2e3af3f705852945098f89");
            return;
        }
        super.onFinishInflate();
        // The lookups happen once, here; both ids must exist in the row layout, because the
        // setters use the fields without checks.
        this.titleView = (TextView) findViewById(HomeResources.IdRes2.tv_title);
        this.contentView = (TextView) findViewById(HomeResources.IdRes2.tv_content);
    }

    public void setTitle(String title) {
        Object[] objArr = {title};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "315fe288f9efb013f139daa6cf7bdb84", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "315fe288f9efb013f139daa6cf7bdb84");
            return;
        }
        // A null title shows as empty text, since TextView treats null as an empty string.
        this.titleView.setText(title);
    }

    public void setContent(String content) {
        Object[] objArr = {content};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d6398e30a2271ae9e17eb412864e3945", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d6398e30a2271ae9e17eb412864e3945");
            return;
        }
        // The value text is set as given; a null value leaves the content line empty.
        this.contentView.setText(content);
    }
}
