/*
 * A headless fragment that opens the single-spec selector modal as an activity for result and
 * turns that result into a SpecSelectListener call. newInstance stores the JSON parameter string
 * in the arguments, and onCreate reads it and starts MallMrnModal on first creation.
 * onActivityResult parses the returned JSON and reports the success flag and toast. setCallback
 * has to be called before a result arrives, or the result is dropped.
 */
package com.meituan.retail.android.trade.shoppingcart.addgoods;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.meituan.retail.android.mrn.fragment.MallMrnModal;
import com.meituan.retail.mall.android.mrn.router.HornMrnModel;
import com.meituan.retail.mall.android.mrn.router.MrnRouteHelper;
import com.meituan.retail.common.utils.MetricsNameUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class SpecSelectorFragment extends Fragment {
    public static ChangeQuickRedirect patchRedirect;
    private static int requestCode = 10000;
    /**
     * Not kept in the arguments, so a recreated fragment has no listener until setCallback is
     * called again.
     */
    private SpecSelectListener callback;

    /**
     * Receives whether the goods were added and a toast message, which is null when the modal is
     * cancelled or its result cannot be parsed.
     */
    public interface SpecSelectListener {
        void onResult(boolean isSuccess, String toastMsg);
    }

    public static SpecSelectorFragment newInstance(String params) {
        Object[] objArr = {params};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "eeb8417998c6fba848df8c44e6859689", 4611686018427387904L)) {
            return (SpecSelectorFragment) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "eeb8417998c6fba848df8c44e6859689");
        }
        SpecSelectorFragment classroomFragment = new SpecSelectorFragment();
        Bundle args = new Bundle();
        args.putString("extra_spec_params", params);
        classroomFragment.setArguments(args);
        return classroomFragment;
    }

    public void setCallback(SpecSelectListener callback2) {
        this.callback = callback2;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Object[] objArr = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "3f5fbce3f5cd079a2146e6682e5958c9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "3f5fbce3f5cd079a2146e6682e5958c9");
            return;
        }
        super.onCreate(savedInstanceState);
        // The modal opens as soon as the fragment is first created, so adding the fragment is what
        // shows the selector; a restored fragment keeps waiting for the modal already open.
        if (savedInstanceState == null) {
            openSpecSelector(getArguments().getString("extra_spec_params"));
        }
    }

    @Override
    public void onActivityResult(int requestCode2, int resultCode, Intent data) {
        Object[] objArr = {Integer.valueOf(requestCode2), Integer.valueOf(resultCode), data};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ce4c499ee089469225c0f2a33a3e99eb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ce4c499ee089469225c0f2a33a3e99eb");
            return;
        }
        super.onActivityResult(requestCode2, resultCode, data);
        if (this.callback != null) {
            // Only result code 1 carries data, as JSON in the resultData extra; for example
            // {"isAddCartSuccess":true,"toast":"x"} gives onResult(true, "x"), while a missing
            // flag reads as false and a missing toast as an empty string.
            if (resultCode == 1) {
                String result = data.getStringExtra("resultData");
                try {
                    JSONObject resultJson = new JSONObject(result);
                    boolean isAddCartSuccess = resultJson.optBoolean("isAddCartSuccess");
                    String toastMsg = resultJson.optString("toast");
                    this.callback.onResult(isAddCartSuccess, toastMsg);
                } catch (JSONException e) {
                    // Result JSON that cannot be parsed counts as a failure with no toast.
                    this.callback.onResult(false, null);
                    e.printStackTrace();
                }
            } else {
                // Any other result code, including a cancelled modal, reports failure with no
                // toast.
                this.callback.onResult(false, null);
            }
        }
    }

    private void openSpecSelector(String singleSpecSelectorParams) {
        Object[] objArr = {singleSpecSelectorParams};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "3880f774009aa37fe05a51a62738f38a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "3880f774009aa37fe05a51a62738f38a");
            return;
        }
        // The route model for the single spec page fills the modal bundle and names the metrics
        // task from its entry and component names. The selector parameters go in under
        // singleSpecSelectorParams, and the whole bundle is passed as modal_args.
        Intent intent = new Intent(getContext(), MallMrnModal.class);
        Bundle mrnBundle = new Bundle();
        HornMrnModel mrnModel = MrnRouteHelper.getModel("/single/spec");
        mrnBundle.putString("modal_metrics_task_name", MetricsNameUtils.joinKeys(mrnModel.entryName, mrnModel.componentName));
        MrnRouteHelper.fillBundle(mrnModel, mrnBundle);
        mrnBundle.putString("singleSpecSelectorParams", singleSpecSelectorParams);
        mrnBundle.putInt("modal_mode", 1);
        intent.putExtra("modal_args", mrnBundle);
        // Started from the fragment, so the result comes back to this fragment's onActivityResult,
        // where the request code 1000 is not checked.
        startActivityForResult(intent, 1000);
    }
}
