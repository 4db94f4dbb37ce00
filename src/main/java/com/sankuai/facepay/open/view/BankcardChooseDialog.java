/*
 * Shows bank cards in a full-width dialog anchored to the bottom of the screen, backed by a
 * BankcardAdapter with an extra footer row. The constructor builds the views at once, so
 * setBankcards and getBankcards work before the dialog is shown. Tapping a card marks it in the
 * adapter, stores it for getSelectedBankcard and cancels the dialog. Clicks on the close button or
 * the footer also cancel it, and a click on the view with the add-card id first notifies the
 * OnAddBankcardListener.
 */
package com.sankuai.facepay.open.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.facepay.open.R;
import com.sankuai.facepay.open.bean.FacePayBankcard;

import java.util.ArrayList;

public class BankcardChooseDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {

    public static ChangeQuickRedirect patchRedirect;

    private View container;

    private ListView listView;
    private View footerView;
    private Context context;
    /**
     * Created in initView. getBankcards and onItemClick check it for null before use.
     */
    private BankcardAdapter adapter;

    public void setBankcards(ArrayList<FacePayBankcard> bankcards) {
        if (PatchProxy.isSupport(new Object[]{bankcards}, this, patchRedirect, false, "ab97787efa8ef8d55e28f60783048049", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{bankcards}, this, patchRedirect, false, "ab97787efa8ef8d55e28f60783048049");
            return;
        }
        // Forwards to the adapter, which keeps this same list and redraws.
        adapter.setBankcards(bankcards);
    }

    public ArrayList<FacePayBankcard> getBankcards() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "e051cdcf858d89a33c146f092e5a41e9", 4611686018427387904L)) {
            return (ArrayList<FacePayBankcard>) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "e051cdcf858d89a33c146f092e5a41e9");
        }
        if (adapter == null)
            return null;
        return adapter.getBankcards();
    }

    /**
     * Optional. While it is null, the add-card click only cancels the dialog.
     */
    private OnAddBankcardListener listener;

    public void setAddListener(OnAddBankcardListener listener) {
        this.listener = listener;
    }

    public BankcardChooseDialog(Context context, int theme) {
        super(context, theme);
        if (PatchProxy.isSupport(new Object[]{context, new Integer(theme)}, this, patchRedirect, false, "b029576e357eee1ff809aebd8e3813a0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(theme)}, this, patchRedirect, false, "b029576e357eee1ff809aebd8e3813a0");
            return;
        }
        // The views must exist before any setter is called, which is why setup happens in the
        // constructor.
        initView(context);
    }

    private void initView(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "bffca0be6071748e9f6cb61e42fb0f11", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "bffca0be6071748e9f6cb61e42fb0f11");
            return;
        }
        this.context = context;
        // requestWindowFeature has to run before setContentView, or the platform throws. This
        // order keeps the dialog untitled.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setGravity(Gravity.BOTTOM);
        setContentView(R.layout.facepayopen__bankcard_choose_dialog);
        // Together with the next call, this makes the dialog cancel when the user touches outside
        // it.
        setCancelable(false);
        setCanceledOnTouchOutside(true);

        findViewById(R.id.facepay_choose_bankcard_close).setOnClickListener(this);
        container = findViewById(R.id.facepay_choose_bankcard_container);
        listView = (ListView) findViewById(R.id.facepay_choose_bankcard_list);
        // The footer is inflated without a parent and added below the list. It uses this dialog as
        // its click listener, so tapping it goes through onClick.
        footerView = LayoutInflater.from(this.context).inflate(R.layout.facepayopen__face_pay_bancard_list_foot, null);
        footerView.setOnClickListener(this);
        adapter = new BankcardAdapter(this.context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.addFooterView(footerView);
    }

    /**
     * Stays null until a card row is tapped. Nothing here clears it when the dialog is shown
     * again.
     */
    private FacePayBankcard selectedBankcard;

    public FacePayBankcard getSelectedBankcard() {
        return selectedBankcard;
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "2e9138a9a02f37fc0902ce5cfa3bc6f2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "2e9138a9a02f37fc0902ce5cfa3bc6f2");
            return;
        }
        super.onStart();
        // Widens the window to the full screen width each time the dialog starts, after
        // super.onStart has run.
        getWindow().getAttributes().width = context.getResources().getDisplayMetrics
                ().widthPixels;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "af5390878686f30c9bc5a4f5d4b42500", 4611686018427387906L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "af5390878686f30c9bc5a4f5d4b42500");
            return;
        }
        // Only the add-card id triggers the listener. Every click that reaches this method,
        // including the close button, ends in cancel.
        if (v.getId() == R.id.facepay_choose_bankcard_add) {
            if (listener != null)
                listener.onAddBankcard();
        }
        cancel();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (PatchProxy.isSupport(new Object[]{parent, view, new Integer(position), new Long(id)}, this, patchRedirect, false, "9208dc85f9756fbee9e2cdf4ed1d5504", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{parent, view, new Integer(position), new Long(id)}, this, patchRedirect, false, "9208dc85f9756fbee9e2cdf4ed1d5504");
            return;
        }
        // Ignores taps when there is no adapter or list, so selectItem never runs against a
        // missing list.
        if (adapter == null || adapter.getBankcards() == null) {
            return;
        }
        // The flags are updated first so the shared list already reflects the choice when the
        // dialog closes. Card rows come before the footer, so the row position matches the list
        // index.
        adapter.selectItem(position);
        selectedBankcard = getBankcards().get(position);
        cancel();
    }


    /**
     * Callback for the add-card click. It fires before the dialog cancels itself.
     */
    public interface OnAddBankcardListener {

        void onAddBankcard();

    }
}
