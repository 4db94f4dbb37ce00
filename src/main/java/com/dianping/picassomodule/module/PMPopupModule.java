/*
 * Exposes two script-callable methods: popup opens a page in a separate activity and dismiss
 * closes it. popup turns a JSON parameter object into an ACTION_VIEW intent for its url. It
 * converts heights, corner radii and margins from dp to pixels, stores them as extras, starts the
 * intent from the controller's context, may override the enter animation, and then reports success
 * through the callback. setRadius handles the two accepted shapes of cornerRadius for popup.
 * dismiss finishes the controller's context when that context is an Activity.
 */
package com.dianping.picassomodule.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.dianping.picassocontroller.annotation.PCSBMethod;
import com.dianping.picassocontroller.annotation.PCSBModule;
import com.dianping.picassocontroller.callback.ErrorCallback;
import com.dianping.picassocontroller.vc.PicassoViewController;
import com.dianping.picassomodule.dialog.DialogAnimUtils;
import com.dianping.util.DisplayUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

@PCSBModule(name = "modulePopup", stringify = true)
@Keep
public class PMPopupModule {
    /**
     * Every method first passes this field to PatchProxy.isSupport; when that answers true, the
     * call goes to accessDispatch and the body that follows is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public PMPopupModule() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2086e07ed20a4383f26b9e17b11ccfee", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2086e07ed20a4383f26b9e17b11ccfee", new Class[0], void.class);
        }
    }

    @PCSBMethod(name = "popup")
    @Keep
    public void popup(PicassoViewController viewController, JSONObject params, ErrorCallback errorCallback) {
        if (PatchProxy.isSupport(new Object[]{viewController, params, errorCallback}, this, changeQuickRedirect, false, "b6dd04357996d2cd88174c39c90222e3", 4611686018427387904L, new Class[]{PicassoViewController.class, JSONObject.class, ErrorCallback.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{viewController, params, errorCallback}, this, changeQuickRedirect, false, "b6dd04357996d2cd88174c39c90222e3", new Class[]{PicassoViewController.class, JSONObject.class, ErrorCallback.class}, void.class);
            return;
        }
        // A missing url reads as an empty string, so the method returns without starting anything
        // and without calling errorCallback.
        String url = params.optString("url");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Context context = viewController.getContext();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // type defaults to -1; the same key is read again after startActivity to decide whether to
        // override the enter animation.
        intent.putExtra("type", params.optInt("type", -1));
        intent.putExtra("finish_on_touch_outside", params.optBoolean("clickMaskToDismiss", false));
        // direction has no explicit default, so a missing value is 0; it is both sent as an extra
        // and used to pick the animation.
        int direction = params.optInt("direction");
        intent.putExtra("anim_direction", direction);
        int maxHeight = params.optInt("maxHeight", -1);
        // Heights are sent only when strictly positive, so 0 and the -1 default both leave the
        // extra out; for example, maxHeight 300 becomes dp2px(context, 300) pixels.
        if (maxHeight > 0) {
            intent.putExtra("max_height", DisplayUtils.dp2px(context, maxHeight));
        }
        int minHeight = params.optInt("minHeight", -1);
        if (minHeight > 0) {
            intent.putExtra("min_height", DisplayUtils.dp2px(context, minHeight));
        }
        setRadius(context, intent, params);
        // Unlike the heights, a margin of 0 is kept, because only the -1 default is filtered out;
        // each present side is converted using the application context.
        JSONObject marginParams = params.optJSONObject("margin");
        if (marginParams != null) {
            int leftMargin = marginParams.optInt("leftMargin", -1);
            if (leftMargin >= 0) {
                intent.putExtra("space_left", DisplayUtils.dp2px(context.getApplicationContext(), leftMargin));
            }
            int topMargin = marginParams.optInt("topMargin", -1);
            if (topMargin >= 0) {
                intent.putExtra("space_top", DisplayUtils.dp2px(context.getApplicationContext(), topMargin));
            }
            int rightMargin = marginParams.optInt("rightMargin", -1);
            if (rightMargin >= 0) {
                intent.putExtra("space_right", DisplayUtils.dp2px(context.getApplicationContext(), rightMargin));
            }
            int bottomMargin = marginParams.optInt("bottomMargin", -1);
            if (bottomMargin >= 0) {
                intent.putExtra("space_bottom", DisplayUtils.dp2px(context.getApplicationContext(), bottomMargin));
            }
        }
        // If no activity matches the parsed uri, startActivity throws ActivityNotFoundException,
        // and neither the animation override nor onResult is reached.
        context.startActivity(intent);
        // The enter animation comes from DialogAnimUtils for the direction and the exit animation
        // is 0; the override needs both a positive type and an Activity context.
        if (context instanceof Activity && params.optInt("type", -1) > 0) {
            ((Activity) context).overridePendingTransition(DialogAnimUtils.animFor(direction), 0);
        }
        // A null result signals success once the activity has been started.
        errorCallback.onResult(null);
    }

    /**
     * cornerRadius may be a plain number, which gives a single corner_radius extra, or an object
     * with radius and four per-corner flags; the two branches are exclusive.
     */
    private static void setRadius(Context context, Intent intent, JSONObject params) {
        if (PatchProxy.isSupport(new Object[]{context, intent, params}, null, changeQuickRedirect, true, "3bab63e1f6da69ddb44b95b064169c30", 4611686018427387904L, new Class[]{Context.class, Intent.class, JSONObject.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context, intent, params}, null, changeQuickRedirect, true, "3bab63e1f6da69ddb44b95b064169c30", new Class[]{Context.class, Intent.class, JSONObject.class}, void.class);
        } else if (params.opt("cornerRadius") instanceof Integer) {
            intent.putExtra("corner_radius", DisplayUtils.dp2px(context, params.optInt("cornerRadius")));
        } else {
            JSONObject radiusParams = params.optJSONObject("cornerRadius");
            if (radiusParams != null) {
                // A missing radius becomes 0 px, and each missing corner flag becomes false.
                intent.putExtra("custom_corner_radius", DisplayUtils.dp2px(context, radiusParams.optInt("radius")));
                intent.putExtra("top_left_corners", radiusParams.optBoolean("leftTop", false));
                intent.putExtra("top_right_corners", radiusParams.optBoolean("rightTop", false));
                intent.putExtra("bottom_right_corners", radiusParams.optBoolean("rightBottom", false));
                intent.putExtra("bottom_left_corners", radiusParams.optBoolean("leftBottom", false));
            }
        }
    }

    @PCSBMethod(name = "dismiss")
    @Keep
    public void dismiss(PicassoViewController viewController) {
        if (PatchProxy.isSupport(new Object[]{viewController}, this, changeQuickRedirect, false, "b5103497aefd78310110d45cab4ced24", 4611686018427387904L, new Class[]{PicassoViewController.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{viewController}, this, changeQuickRedirect, false, "b5103497aefd78310110d45cab4ced24", new Class[]{PicassoViewController.class}, void.class);
            return;
        }
        // When the context is not an Activity nothing happens, and unlike popup no callback is
        // invoked.
        Context context = viewController.getContext();
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

}
