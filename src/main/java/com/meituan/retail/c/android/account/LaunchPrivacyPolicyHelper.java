/*
 * Decides whether a fresh install still needs the privacy-policy consent dialog, shows that
 * dialog, and stores consent in a preference store. isNewInstalled is true only when the package
 * has not been updated since it was installed and the consent flag under KEY in the SP_NAME store
 * is still unset. showPolicyDialog wraps the caller's two listeners so that only the agree path
 * writes that flag, through recordState. The dialog subclass swallows the back key and gives its
 * first policy TextView a shared movement method. That method opens tapped URL links itself,
 * unwrapping links to one specific host into their inner "url" parameter, and passes other
 * clickable spans to their own onClick.
 */
package com.meituan.retail.c.android.account;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Browser;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.meituan.passport.PassportLinkMovementMethod;
import com.meituan.passport.dialogs.PrivacyPolicyDialog;
import com.meituan.retail.android.app.PreferenceStore;
import com.meituan.retail.c.android.controls.ControlsResources;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LaunchPrivacyPolicyHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String KEY = "launch_privacy_dialog";
    private static final String SP_NAME = "LaunchPrivacyPolicyHelper";

    /**
     * Holds the application context rather than the one passed in, so the helper keeps no
     * reference to an Activity or other short-lived context.
     */
    private Context mContext;

    public LaunchPrivacyPolicyHelper(Context context) {
        // When PatchProxy reports support, the call goes to PatchProxy.accessDispatch and the body
        // below is skipped; the same guard opens every method in these files.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "d4ace5d7f39ad9cf77b1e6dad7cd5bff", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "d4ace5d7f39ad9cf77b1e6dad7cd5bff");
        } else {
            mContext = context.getApplicationContext();
        }
    }

    public boolean isNewInstalled() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7b5b6e9fc823396f447a388b1050b90d", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7b5b6e9fc823396f447a388b1050b90d");
        }
        boolean firstInstalled = false;
        try {
            // The two install times are equal only while no update has been installed over the
            // first install, so an upgraded app is never treated as new.
            PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            // Any Throwable from the package lookup leaves firstInstalled false, so a failed
            // lookup reports the app as not new and the dialog is not asked for.
            if (packageInfo.firstInstallTime == packageInfo.lastUpdateTime) {
                firstInstalled = true;
            }
        } catch (Throwable e) {
        }
        if (firstInstalled) {
            // The stored flag defaults to false, so a fresh install that never agreed yields true;
            // once recordState has run this returns false.
            return !PreferenceStore.getInstance().getBoolean3(KEY, false, SP_NAME);
        } else {
            return false;
        }
    }

    private void recordState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f70b4dbe6a92e83c2dc77da9185fa93f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f70b4dbe6a92e83c2dc77da9185fa93f");
            return;
        }
        // Reached only from the agree listener, so dismissing without agreeing leaves the flag
        // unset and isNewInstalled keeps returning true.
        PreferenceStore.getInstance().putBoolean(KEY, true, SP_NAME);
    }

    public void showPolicyDialog(FragmentManager fm,
                                 final DialogInterface.OnDismissListener disAgreeListener,
                                 final DialogInterface.OnDismissListener agreeListener) {

        if (PatchProxy.isSupport(new Object[]{fm, disAgreeListener, agreeListener}, this, changeQuickRedirect, false, "457ed928207f8430e6d7382b13fe3dec", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{fm, disAgreeListener, agreeListener}, this, changeQuickRedirect, false, "457ed928207f8430e6d7382b13fe3dec");
            return;
        }
        // A new dialog instance is built on every call; nothing here checks whether one is already
        // showing.
        PrivacyPolicyDialogMaicai policyDialog = new PrivacyPolicyDialogMaicai();
        // Every plain dismiss is handled as a refusal: no state is recorded, and the caller's
        // disagree listener runs after the dialog closes.
        policyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "5bfd36fb28eb167001070292b42f4a0c", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "5bfd36fb28eb167001070292b42f4a0c");
                    return;
                }
                dialog.dismiss();
                if (disAgreeListener != null) {
                    disAgreeListener.onDismiss(dialog);
                }
            }
        });
        policyDialog.setOnArgeeListener(new DialogInterface.OnDismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "307e323b29a24d92d6d3ffb98097e729", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "307e323b29a24d92d6d3ffb98097e729");
                    return;
                }
                // Consent is stored before the dialog closes and before the caller's agree
                // listener runs, so that listener already sees isNewInstalled as false.
                recordState();
                dialog.dismiss();
                if (agreeListener != null) {
                    agreeListener.onDismiss(dialog);
                }
            }
        });
        // KEY doubles as the fragment tag.
        policyDialog.show(fm, KEY);
    }

    public static class PrivacyPolicyDialogMaicai extends PrivacyPolicyDialog {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "59528aaaa533684eacd431108fb3f024", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "59528aaaa533684eacd431108fb3f024");
                return;
            }
            super.onViewCreated(view, savedInstanceState);
            Dialog dialog = getDialog();
            if (dialog != null) {
                // Returning true for KEYCODE_BACK consumes it, so back cannot close the dialog;
                // any other key returns false and gets default handling.
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // 拦截返回键
                        return keyCode == KeyEvent.KEYCODE_BACK;
                    }
                });
            }
            // Only this TextView gets the custom movement method, so link taps in it go through
            // MiacaiLaunchLinkMovementMethod instead of the passport default.
            TextView tvPolicy1 = (TextView) view.findViewById(ControlsResources.ControlsIds.passport_policy_first2);
            tvPolicy1.setMovementMethod(MiacaiLaunchLinkMovementMethod.getIns());
        }
    }

    //点击事件特殊处理
    public static class MiacaiLaunchLinkMovementMethod extends PassportLinkMovementMethod {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Lazily created by getIns and then shared by every dialog that installs it.
         */
        private static MiacaiLaunchLinkMovementMethod sInstance;

        public static MiacaiLaunchLinkMovementMethod getIns() {
            if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "6c63daa75b925d029f6531a1e59741de", 4611686018427387904L)) {
                return (MiacaiLaunchLinkMovementMethod) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "6c63daa75b925d029f6531a1e59741de");
            }
            if (sInstance == null) {
                sInstance = new MiacaiLaunchLinkMovementMethod();
            }
            return sInstance;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            if (PatchProxy.isSupport(new Object[]{widget, buffer, event}, this, changeQuickRedirect, false, "e6a483e2096bd070b363e09fa155c28c", 4611686018427387904L)) {
                return (boolean) PatchProxy.accessDispatch(new Object[]{widget, buffer, event}, this, changeQuickRedirect, false, "e6a483e2096bd070b363e09fa155c28c");
            }
            int action = event.getAction();
            // Only down and up are handled here; move, cancel and other actions go straight to the
            // parent handler.
            if (action == MotionEvent.ACTION_UP ||
                    action == MotionEvent.ACTION_DOWN) {
                int x = (int) event.getX();
                int y = (int) event.getY();

                // Converts the touch point to text-layout coordinates: a touch at x=120 with 16 px
                // total left padding and scrollX 0 gives x=104.
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                // Turns the corrected point into a line, then a character offset on that line, to
                // find the span under the finger.
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                // A zero-width range returns each ClickableSpan covering that offset; only the
                // first is used.
                ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

                if (link.length != 0) {
                    if (action == MotionEvent.ACTION_UP) {
                        if (link[0] instanceof URLSpan) {
                            Uri uri = Uri.parse(((URLSpan) link[0]).getURL());
                            // Links to this specific host carry the real target in their "url"
                            // query parameter, which replaces the link before it is opened.
                            if (uri != null && TextUtils.equals(uri.getHost(), "www.retail.com")) {
                                String internalUrl = uri.getQueryParameter("url");
                                if (TextUtils.isEmpty(internalUrl)) {
                                    // With no inner url the tap is consumed and nothing opens.
                                    return true;
                                }
                                uri = Uri.parse(internalUrl);
                            }
                            Context context = widget.getContext();
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            // Tags the view intent with this app's package name, which browsers
                            // read as the calling application's id.
                            intent.putExtra(Browser.EXTRA_APPLICATION_ID, context.getPackageName());
                            try {
                                context.startActivity(intent);
                            } catch (ActivityNotFoundException ex) {
                                // If no activity can show the URI, the tap is still consumed and
                                // only a warning is logged.
                                Log.w("URLSpan", "Actvity was not found for intent, " + intent.toString());
                            }
                        } else {
                            // Non-URL clickable spans keep their own click behavior.
                            link[0].onClick(widget);
                        }

                    } else if (action == MotionEvent.ACTION_DOWN) {
                        // On down the tapped span is selected to highlight it until the up event.
                        Selection.setSelection(buffer,
                                buffer.getSpanStart(link[0]),
                                buffer.getSpanEnd(link[0]));
                    }
                    // Any touch that lands on a span is consumed, whether down or up.
                    return true;
                } else {
                    // A touch outside any span clears an earlier highlight before the parent
                    // handles it.
                    Selection.removeSelection(buffer);
                }
            }
            return super.onTouchEvent(widget, buffer, event);
        }
    }
}
