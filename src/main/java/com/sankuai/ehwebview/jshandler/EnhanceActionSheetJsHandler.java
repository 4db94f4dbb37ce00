/*
 * Shows a native action sheet when a web page asks for one, and reports the tapped button back to
 * the page through jsCallback. exec reads title, cancelButtonLabel and buttonLabels from the
 * call's argsJson and builds an ActionSheetDialog from them. It then attaches two listeners:
 * tapping an item reports that item's position as btnIndex, and the cancel view reports btnIndex
 * -1. Both listeners send the callback first and then cancel the dialog. Nothing is shown unless
 * JsModuleResolver finds a module for this handler.
 */
package com.sankuai.ehwebview.jshandler;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.ehwebview.JsModuleResolver;
import com.sankuai.ehwebview.R;
import com.sankuai.ehwebview.view.dialog.ActionSheetDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EnhanceActionSheetJsHandler extends BaseJsHandler {
    /**
     * Hook read by the PatchProxy checks in this class; when isSupport reports a patch,
     * accessDispatch runs the patch in place of the body that follows.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 唤起 actionSheet
     * {
     * "title" : "标题",
     * "cancelButtonLabel" : "取消按钮文字",
     * "buttonLabels" : ["按钮1文字", "按钮2文字"],
     * }
     * <p>
     * Returns:
     * btnIndex，点击取消时为 -1
     */
    public EnhanceActionSheetJsHandler() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "735d836873d1cabf955305c91a7b1306", 4611686018427387904L, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "735d836873d1cabf955305c91a7b1306", new Class[]{}, Void.TYPE);
        }
    }

    @Override
    public void exec() {
        // When a patch is registered, it replaces the whole body and exec returns at once.
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "88bcf92ccd7031b6a79743c40de2bc92", 4611686018427387904L, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "88bcf92ccd7031b6a79743c40de2bc92", new Class[]{}, Void.TYPE);
            return;
        } else if (JsModuleResolver.getModule(this) == null) {
            return;
        }
        // optString gives an empty string for a missing key, so a call with no title leaves the
        // sheet untitled.
        String title = jsBean().argsJson.optString("title");
        String cancel = jsBean().argsJson.optString("cancelButtonLabel");

        // If "buttonLabels" is missing, optJSONArray gives null, which is treated as an empty
        // list so only the cancel button is shown.
        JSONArray menus = jsBean().argsJson.optJSONArray("buttonLabels");
        if (menus == null) {
            menus = new JSONArray();
        }

        final ActionSheetDialog dialog = new ActionSheetDialog(jsHost().getActivity(), R.style.eh_action_sheet_panel);
        if (!TextUtils.isEmpty(title)) {
            dialog.setSheetTitle(title);
        }
        // Labels are copied into the array in order, and optString turns non-string entries into
        // text, so [1, "B"] becomes "1" and "B".
        String[] array = new String[menus.length()];
        for (int i = 0; i < menus.length(); i++) {
            array[i] = menus.optString(i);
        }

        // An empty or missing cancelButtonLabel falls back to the eh_cancel string resource.
        dialog.setCancelText(TextUtils.isEmpty(cancel) ? jsHost().getContext().getString(R.string.eh_cancel) : cancel);
        // position is the tapped item's index into array, so tapping the second label in the
        // example reports btnIndex 1.
        dialog.setItems(array, new AdapterView.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (PatchProxy.isSupport(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, "8c68e0394c3407bba989a0b886214ab8", 4611686018427387904L, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, "8c68e0394c3407bba989a0b886214ab8", new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE);
                    return;
                }
                JSONObject jo = new JSONObject();
                try {
                    // put with an int value cannot fail for this fixed key, so the catch only
                    // logs.
                    jo.put("btnIndex", position);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsCallback(jo);
                // cancel runs after jsCallback, so the result is sent before the sheet closes.
                dialog.cancel();
            }
        });
        // Relies on the dialog's layout already holding a view with id action_sheet_cancel at this
        // point.
        dialog.findViewById(R.id.action_sheet_cancel).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "d04bf15d2edda3d1150fd314cdc7ff01", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "d04bf15d2edda3d1150fd314cdc7ff01", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                JSONObject jo = new JSONObject();
                try {
                    // -1 marks cancel and cannot collide with an item position, because positions
                    // start at 0.
                    jo.put("btnIndex", -1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsCallback(jo);
                dialog.cancel();
            }
        });
        // Any exception from show is logged and swallowed, so exec returns normally and the page
        // gets no callback in that case.
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
