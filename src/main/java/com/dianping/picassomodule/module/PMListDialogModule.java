/*
 * Shows a titled Android list dialog built from items the script side sends, and reports which row
 * was chosen. The bridge fills ActionSheetArgument and its ActionItem array from the call's
 * argument; actionSheet reads only the sheet title and each item's title. Tapping a row replies
 * {"index": n}, while backing out or touching outside replies {"index": -1}, both through
 * sendSuccess, so the caller tells cancel from a choice by the index alone. Each method, including
 * the constructor, defers to PatchProxy first when a replacement is registered.
 */
package com.dianping.picassomodule.module;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.annotation.Keep;
import android.widget.ArrayAdapter;

import com.dianping.picassocontroller.annotation.PCSBMethod;
import com.dianping.picassocontroller.annotation.PCSBModule;
import com.dianping.picassocontroller.annotation.PCSModel;
import com.dianping.picassocontroller.callback.ErrorCallback;
import com.dianping.picassocontroller.vc.PicassoViewController;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
@PCSBModule(
        name = "moduleListDialog"
)
public class PMListDialogModule {
    public static ChangeQuickRedirect changeQuickRedirect;

    @PCSBMethod(
            name = "actionSheet"
    )
    @Keep
    public void actionSheet(PicassoViewController vc, ActionSheetArgument dataArg, final ErrorCallback callback) {
        if (PatchProxy.isSupport(new Object[]{vc, dataArg, callback}, this, changeQuickRedirect, false, "2c2679c2cbbe5e687ee06030ff408149", 4611686018427387904L, new Class[]{PicassoViewController.class, ActionSheetArgument.class, ErrorCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{vc, dataArg, callback}, this, changeQuickRedirect, false, "2c2679c2cbbe5e687ee06030ff408149", new Class[]{PicassoViewController.class, ActionSheetArgument.class, ErrorCallback.class}, Void.TYPE);
        } else if (dataArg != null && dataArg.actionItems != null && dataArg.actionItems.length != 0) {
            // Titles are copied in array order, so a row's position equals its index in
            // actionItems and can be sent back unchanged.
            String[] nameList = new String[dataArg.actionItems.length];
            for (int i = 0; i < dataArg.actionItems.length; ++i) {
                nameList[i] = dataArg.actionItems[i].title;
            }
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(vc.getContext());
            // simple_list_item_1 renders each title as one plain text row.
            ArrayAdapter adapterList = new ArrayAdapter(vc.getContext(), android.R.layout.simple_list_item_1, nameList);
            builder.setTitle(dataArg.title).setAdapter(adapterList, new DialogInterface.OnClickListener() {
                public ChangeQuickRedirect patchRedirect;

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false, "7ea418f45ce5e41a20aba15d855c30f8", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false, "7ea418f45ce5e41a20aba15d855c30f8", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                        return;
                    }
                    JSONObject jSONObject = new JSONObject();
                    try {
                        // Tapping the third row sends {"index": 2}.
                        jSONObject.put("index", which);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    callback.sendSuccess(jSONObject);
                    // dismiss comes after the reply and does not fire the cancel listener, so a
                    // selection produces exactly one reply.
                    dialog.dismiss();
                }
            }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                public ChangeQuickRedirect patchRedirect;

                @Override
                public void onCancel(DialogInterface dialog) {
                    if (PatchProxy.isSupport(new Object[]{dialog}, this, patchRedirect, false, "549f336a14409d1d5d015c7834d34a21", 4611686018427387904L, new Class[]{DialogInterface.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{dialog}, this, patchRedirect, false, "549f336a14409d1d5d015c7834d34a21", new Class[]{DialogInterface.class}, Void.TYPE);
                        return;
                    }
                    JSONObject jSONObject = new JSONObject();
                    try {
                        // -1 can never collide with a real row, since valid indexes run from 0 to
                        // length minus 1.
                        jSONObject.put("index", -1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    callback.sendSuccess(jSONObject);
                }
            }).setCancelable(true);
            AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
    }

    public PMListDialogModule() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3c852cbac30992fbaf6b2ca601438477", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3c852cbac30992fbaf6b2ca601438477", new Class[0], Void.TYPE);
        }
    }

    @PCSModel
    @Keep
    public static class ActionItem {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * style is not read by actionSheet; only title affects what is shown.
         */
        public String style;
        public String title;
    }

    @PCSModel
    @Keep
    public static class ActionSheetArgument {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Each element becomes one row, labelled by its title.
         */
        public ActionItem[] actionItems;
        /**
         * cancelItem is not read by actionSheet, so no cancel row is added, and a cancel always
         * replies with the fixed index -1.
         */
        public ActionItem cancelItem;
        public String title;
    }
}
