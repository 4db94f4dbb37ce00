/*
 * Hosts OneClickPayOpenDialog inside a dialog fragment. newInstance packs the trade number,
 * merchant id and guide bean into the arguments; onCreate unpacks them, and createDialog builds
 * the dialog from them plus the listener given through setDialogListener. getPageCid and
 * getPageProperties supply the page id, shared with the dialog's event logs, together with the
 * trade number, merchant id and nb_version for that page.
 */
package com.meituan.android.cashier.oneclick.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.meituan.android.cashier.oneclick.dialog.OneClickPayOpenDialog;
import com.meituan.android.cashier.oneclick.model.bean.OneClickPayGuideDialog;
import com.meituan.android.paybase.common.fragment.BaseDialogFragment;
import com.meituan.android.paybase.config.PayBaseConfig;
import com.meituan.android.paybase.dialog.BaseDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public class OneClickPayOpenDialogFragment extends BaseDialogFragment {

    public static ChangeQuickRedirect patchRedirect;
    /**
     * Read from the arguments in onCreate and handed to the dialog in createDialog.
     */
    private OneClickPayGuideDialog guideDialog;

    private String tradeNo;
    private String merchantId;

    /**
     * Not kept in the arguments: it must be set before the dialog is created, and set again after
     * the fragment is recreated, or the dialog gets null and only dismisses on a tap.
     */
    private OneClickPayOpenDialog.OneClickDialogListener dialogListener;

    public static OneClickPayOpenDialogFragment newInstance(String tradeNo, String merchantId, OneClickPayGuideDialog guideDialog) {
        if (PatchProxy.isSupport(new Object[]{tradeNo, merchantId, guideDialog}, null, patchRedirect, true, "845b4896e99c938628ea5329100abd48", 4611686018427387904L)) {
            return (OneClickPayOpenDialogFragment) PatchProxy.accessDispatch(new Object[]{tradeNo, merchantId, guideDialog}, null, patchRedirect, true, "845b4896e99c938628ea5329100abd48");
        }
        OneClickPayOpenDialogFragment fragment = new OneClickPayOpenDialogFragment();
        Bundle bundle = new Bundle();
        // Arguments are kept with the fragment when it is recreated, unlike plain fields, which is
        // why the values travel this way.
        bundle.putSerializable("guideDialog", guideDialog);
        bundle.putSerializable("tradeNo", tradeNo);
        bundle.putSerializable("merchantId", merchantId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, "e7b02056df38933e3d861890879b4940", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, "e7b02056df38933e3d861890879b4940");
            return;
        }
        super.onCreate(savedInstanceState);
        // The fields stay null without arguments, so the fragment must be created through
        // newInstance.
        if (getArguments() != null) {
            tradeNo = getArguments().getString("tradeNo");
            merchantId = getArguments().getString("merchantId");
            guideDialog = (OneClickPayGuideDialog) getArguments().getSerializable("guideDialog");
        }
    }

    @Override
    public void onDetach() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "42c95aaa219fa7f6f37400c61288917e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "42c95aaa219fa7f6f37400c61288917e");
            return;
        }
        // onCreate reloads it from the arguments if the fragment is created again.
        guideDialog = null; //释放对象
        super.onDetach();
    }

    @Override
    public BaseDialog createDialog(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, "cc1f33df3a47025dfdf3574e553dd93d", 4611686018427387904L)) {
            return (BaseDialog) PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, "cc1f33df3a47025dfdf3574e553dd93d");
        }
        // Blocks back-press cancelling; together with the dialog ignoring outside taps, this
        // leaves the close icon and the buttons as the ways out.
        setCancelable(false);
        // Uses the activity as context and the values loaded in onCreate.
        return new OneClickPayOpenDialog(getActivity(), tradeNo, merchantId, guideDialog, dialogListener);
    }

    @Override
    public String getFragmentTag() {
        return "OneClickPayOpenDialogFragment";
    }

    @Override
    public String getPageCid() {
        // The same page id that the dialog uses for its event logs.
        return "c_pay_4ie8akme";
    }

    @Override
    public HashMap<String, Object> getPageProperties() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "967a6f9a323a2fd717c0c304189b67e2", 4611686018427387904L)) {
            return (HashMap) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "967a6f9a323a2fd717c0c304189b67e2");
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("tradeNo", tradeNo);
        map.put("merchantId", merchantId);
        // Adds the base config's nb_version next to the trade number and merchant id.
        map.put("nb_version", PayBaseConfig.getInstance().getNbVersion());
        return map;
    }

    public void setDialogListener(OneClickPayOpenDialog.OneClickDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }
}
