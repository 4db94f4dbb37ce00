/*
 * Bottom-anchored dialog that lists payment subtypes through a PayTypeAdapter and lets the user
 * pick one. Callers set the marked row with setSelectedIndex before setSubTypes, because
 * setSubTypes hands the current index to the adapter. A tap on a row whose status is "0" stores
 * that subtype in selectedSubType and cancels the dialog; getSelectedSubType reads it back. A
 * one-shot global layout pass caps the list so the content stays within 296dp, and onStart
 * stretches the window to the display width.
 */
package com.meituan.android.barcodecashier.barcode.choosepaytype;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ListView;

import com.meituan.android.barcodecashier.ResourceIds;
import com.meituan.android.barcodecashier.barcode.entity.PaySubType;
import com.meituan.android.paybase.utils.DimensionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public class ChoosePayTypeDialog extends Dialog implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener,
        AdapterView.OnItemClickListener {
    private Context context;
    private View barcodeContainer;
    private ListView listView;
    private PayTypeAdapter adapter;
    /**
     * Null until a row is tapped or setSelectedSubType is called; rows with any status other than
     * "0" never change it.
     */
    private PaySubType selectedSubType;
    /**
     * Index passed to the adapter's setRightMarkColor; it starts at 0 from the constructor.
     */
    private int selectedIndex;
    public static ChangeQuickRedirect changeQuickRedirect;

    public ChoosePayTypeDialog(Context context, int themeResId) {
        super(context, themeResId);
        if (!PatchProxy.isSupport(new Object[]{context, new Integer(themeResId)}, this, changeQuickRedirect, false, "c480aec15fb753086e5654789088c91c", 4611686018427387904L)) {
            this.selectedIndex = 0;
            initView(context);
        } else {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(themeResId)}, this, changeQuickRedirect, false, "c480aec15fb753086e5654789088c91c");
        }
    }

    private void initView(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "3168cdbbb131b70d8ecf11e16986c5b9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "3168cdbbb131b70d8ecf11e16986c5b9");
            return;
        }
        this.context = context;
        // The window feature is requested before setContentView, which Android requires.
        requestWindowFeature(1);
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setWindowAnimations(ResourceIds.StyleRes2.barcode__dialogWindowAnim);
        }
        setContentView(ResourceIds.LayoutRes2.barcode__dialog_choose_paytype);
        setCancelable(false);
        // Touching outside the window cancels the dialog, the same exit as the cancel button and a
        // chosen row.
        setCanceledOnTouchOutside(true);
        findViewById(ResourceIds.IdRes2.paytype_cancel).setOnClickListener(this);
        this.barcodeContainer = findViewById(ResourceIds.IdRes2.barcode_container);
        this.listView = (ListView) findViewById(ResourceIds.IdRes2.paytype_list);
        this.adapter = new PayTypeAdapter(this.context);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(this);
        // Registered so onGlobalLayout can measure the container and header after the first layout
        // pass.
        this.listView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setSubTypes(ArrayList<PaySubType> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "191a78f3201052dfc2593f7c147f7ca0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "191a78f3201052dfc2593f7c147f7ca0");
            return;
        }
        // Only the selectedIndex current at this moment reaches the adapter; a later
        // setSelectedIndex does not re-mark the list unless setSubTypes is called again.
        this.adapter.setSubTypes(list);
        this.adapter.setRightMarkColor(this.selectedIndex);
    }

    public PaySubType getSelectedSubType() {
        return this.selectedSubType;
    }

    public void setSelectedSubType(PaySubType paySubType) {
        this.selectedSubType = paySubType;
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bfbcc4d4f7b1526ef49354b0291a08ae", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bfbcc4d4f7b1526ef49354b0291a08ae");
            return;
        }
        super.onStart();
        // Width is written on each start so the window spans the full display width, including
        // after rotation.
        if (getWindow().getAttributes() != null) {
            getWindow().getAttributes().width = this.context.getResources().getDisplayMetrics().widthPixels;
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (!PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "263c9e9f962116b33c8bf7876106d14b", 4611686018427387906L)) {
            // Only the cancel button is registered with this handler; clicks from any other view
            // id are ignored.
            if (ResourceIds.IdRes2.paytype_cancel == view.getId()) {
                cancel();
                return;
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "263c9e9f962116b33c8bf7876106d14b");
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (!PatchProxy.isSupport(new Object[]{adapterView, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, "757af5a04acf9c5af90dff972b9075e9", 4611686018427387904L)) {
            // Guards against taps after releaseViews has cleared the adapter, or before any
            // subtypes are set.
            if (this.adapter == null || this.adapter.getSubTypes() == null) {
                return;
            }
            // Each row carries its holder under a tag keyed by a string resource id, which is how
            // the tapped PaySubType is found.
            PayTypeAdapter.PayTypeHolder payTypeHolder = (PayTypeAdapter.PayTypeHolder) view.getTag(ResourceIds.StringRes2.barcode__holder_tag_k);
            // Status is compared with "0" case-insensitively; rows with any other status ignore
            // the tap and the dialog stays open.
            if ("0".equalsIgnoreCase(payTypeHolder.getSubType().getStatus())) {
                // A "cardpay" row is still recorded and closes the dialog, but it leaves every
                // row's selected flag as it was.
                if (!TextUtils.equals("cardpay", payTypeHolder.getSubType().getPayType())) {
                    ArrayList<PaySubType> subTypes = this.adapter.getSubTypes();
                    // Every flag is cleared before the tapped one is set, so after this tap
                    // exactly one subtype in the list is marked selected.
                    for (int index = 0; index < subTypes.size(); index++) {
                        subTypes.get(index).setSelected(false);
                    }
                    payTypeHolder.getSubType().setSelected(true);
                }
                this.selectedSubType = payTypeHolder.getSubType();
                cancel();
                return;
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[]{adapterView, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, "757af5a04acf9c5af90dff972b9075e9");
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public void onGlobalLayout() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2014a76ed6604b44d6ecde9644a6d768", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2014a76ed6604b44d6ecde9644a6d768");
            return;
        }
        // The listener removes itself first so the height cap runs only once; the method was
        // renamed in API 16, hence the two branches.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.listView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            this.listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
        // Caps the dialog at 296dp by shrinking the list below the header
        int maxHeight = DimensionUtils.dp2px(getContext(), 296.0f);
        // Example: at density 3 the cap is 888px; a 1000px container with a 150px header sets the
        // list to 738px. Containers at or under 888px are left unchanged.
        if (this.barcodeContainer.getHeight() > maxHeight) {
            int height = maxHeight - findViewById(ResourceIds.IdRes2.barcode_header).getHeight();
            this.listView.getLayoutParams().height = height;
            this.listView.postInvalidate();
        }
    }

    public void setSelectedIndex(int i) {
        this.selectedIndex = i;
    }

    /**
     * Drops the adapter and list references; after this onItemClick returns early because the
     * adapter is null.
     */
    public void releaseViews() {
        this.adapter = null;
        this.listView = null;
    }
}
