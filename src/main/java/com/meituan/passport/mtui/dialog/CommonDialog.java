/*
 * Shows a confirmation dialog as a support-library DialogFragment with an optional title and
 * image, a message and two buttons. Builder puts the texts into an arguments Bundle and writes the
 * listeners straight into fields. onViewCreated later reads the Bundle back by the same string
 * keys and fills the inflated layout. The buttons call back through CancelClickListener and
 * ContinueClickListener into onCancelClick and onContinueClick, which run the stored listener and
 * then dismiss. Each method first asks PatchProxy whether changeQuickRedirect supports the call;
 * if it does, the method returns after accessDispatch without running its own body.
 */
package com.meituan.passport.mtui.dialog;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Layout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.passport.mtui.R;
import com.meituan.passport.utils.CollectionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CommonDialog extends DialogFragment {
public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These values are compared with the "Expect" argument in onViewCreated. Any other value,
     * including the default 0, leaves the continue button's text color as the layout sets it.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Expect{
        int CANCEL = 1;
        int CONTINUE = 2;
    } /**
       * 控制是否为小容器<br/>
       * 默认为大窗口<br/>
       */
    private boolean small;


    /**
     * Filled only from the "title" argument; a null or empty value hides the title view.
     */
    private String title;

    private String message;
    private String cancelButtonText;
    private String continueButtonText;
    /**
     * Image resource id. Both 0 (the int default when nothing is set) and -1 mean no image, so the
     * image view is hidden.
     */
    private int imageRes;

    private int expect;  //预期的按钮

    /**
     * Set by Builder.build rather than through the arguments, so they exist only on this instance.
     * Either may be null, and then a click only dismisses the dialog.
     */
    private View.OnClickListener cancelListener;
    private View.OnClickListener continueListener;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "97ff663cbc94657d44abed2fda84f538", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "97ff663cbc94657d44abed2fda84f538");
            return;
        }
        super.onCreate(savedInstanceState);
        // Called before the dialog is created, so the PassportDialogFragment style applies to the
        // dialog window.
        setStyle(STYLE_NORMAL, R.style.PassportDialogFragment);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        if (PatchProxy.isSupport(new Object[]{manager, tag}, this, changeQuickRedirect, false, "696a24f3c5852f5f4df7f678882ae6a7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{manager, tag}, this, changeQuickRedirect, false, "696a24f3c5852f5f4df7f678882ae6a7");
            return;
        }
        // super.show adds and commits the fragment normally. If it throws, the catch repeats the
        // same add by hand so the dialog still appears.
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            // The fallback commits even after the page's state was saved.
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "1c00e1bb9cce0e733d8bf48b8b5a761d", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "1c00e1bb9cce0e733d8bf48b8b5a761d");
        }
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        return inflater.inflate(R.layout.passport_dialog, container, false);
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "8654d70470065763fd84df794d3d274b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "8654d70470065763fd84df794d3d274b");
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // Arguments are read here rather than in onCreate, so the fields are refilled each time
        // the view is created. With no arguments at all, every field keeps its current value, and
        // the button texts stay null.
        if (getArguments() != null) {
            Bundle args = getArguments();
            if (args.containsKey("message")) {
                message = args.getString("message");
            }
            if (args.containsKey("continueButtonText")) {
                // The two-argument getString also returns the default when the stored value is
                // null, so setConfirmText(null) still shows the default continue text.
                continueButtonText = args.getString("continueButtonText", getString(R.string.passport_continue));
            } else {
                continueButtonText = getString(R.string.passport_continue);
            }
            if (args.containsKey("cancelButtonText")) {
                cancelButtonText = args.getString("cancelButtonText", getString(R.string.passport_cancel));
            } else {
                cancelButtonText = getString(R.string.passport_cancel);
            }
            if (args.containsKey("imageRes")) {
                // The -1 fallback applies only when the stored value is not an int, and the image
                // check below treats -1 like 0.
                imageRes = args.getInt("imageRes", -1);
            }
            if (args.containsKey("title")) {
                title = args.getString("title", null);
            }
            // "Small" and "Expect" are read without containsKey. Builder writes neither key, so a
            // dialog made by build() gets false and 0.
            small = args.getBoolean("Small", false);
            expect = args.getInt("Expect", 0);
        }

        // Small mode pads the background by 50 dp on the left and right and 105 dp on the top and
        // bottom. CollectionUtils.dp2px converts each value to pixels for the current context.
        if (small) {
            view.findViewById(R.id.passport_warning_bg)
               .setPadding(CollectionUtils.dp2px(getContext(), 50f),
                           CollectionUtils.dp2px(getContext(), 105f),
                           CollectionUtils.dp2px(getContext(), 50f),
                           CollectionUtils.dp2px(getContext(), 105f));
        }

        TextView warningMessage = (TextView) view.findViewById(R.id.passport_warning_message);
        warningMessage.setText(message);
        // setBreakStrategy exists only from API 23 (M), so older versions keep their default line
        // breaking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            warningMessage.setBreakStrategy(Layout.BREAK_STRATEGY_SIMPLE);
        }
        TextView warningCancel = (TextView) view.findViewById(R.id.passport_warning_cancel);
        warningCancel.setText(cancelButtonText);
        // The listener holds this dialog, so a click reaches onCancelClick.
        warningCancel.setOnClickListener(CancelClickListener.create(this));


        TextView warningAgree = (TextView) view.findViewById(R.id.passport_warning_agree);
        if (expect == Expect.CANCEL) {
            warningAgree.setTextColor(Color.parseColor("#999999"));
        } else if (expect == Expect.CONTINUE) {
            warningAgree.setTextColor(Color.parseColor("#999999"));
        }
        warningAgree.setText(continueButtonText);
        warningAgree.setOnClickListener(ContinueClickListener.create(this));

        ImageView warningImage = (ImageView) view.findViewById(R.id.passport_warning_image);
        // The image is hidden for 0, the value when no image was ever set, and for -1. Any other
        // id is shown.
        if (imageRes == -1 || imageRes == 0) {
            warningImage.setVisibility(View.GONE);
        } else {
            warningImage.setVisibility(View.VISIBLE);
            warningImage.setImageResource(imageRes);
        }

        TextView warningTitle = (TextView) view.findViewById(R.id.passport_warning_title);
        // isEmpty is true for both null and "". An unset or blank title therefore removes the view
        // from layout with GONE rather than INVISIBLE.
        if (TextUtils.isEmpty(title)) {
            warningTitle.setVisibility(View.GONE);
        } else {
            warningTitle.setVisibility(View.VISIBLE);
            warningTitle.setText(title);
        }


    }


    /**
     * Runs the caller's listener first and then dismisses. dismissAllowingStateLoss does not throw
     * when the host's state has already been saved.
     */
    public void onCancelClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "361ec625f3c8e1242b9c7e81ad6b9799", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "361ec625f3c8e1242b9c7e81ad6b9799");
            return;
        }
        if (cancelListener != null) {
            cancelListener.onClick(v);
        }
        dismissAllowingStateLoss();
    }

    /**
     * Same order as onCancelClick, applied to the continue button: the listener runs first, then
     * the dialog is dismissed.
     */
    public void onContinueClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "c167e2bee47eac8f58ba38b5de180cc8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "c167e2bee47eac8f58ba38b5de180cc8");
            return;
        }
        if (continueListener != null) {
            continueListener.onClick(v);
        }
        dismissAllowingStateLoss();
    }

    /** Makes the dialog from its message, button texts and listeners. */
    public static class Builder {
        /**
         * The keys written here must match those read in onViewCreated ("message", "title",
         * "continueButtonText", "cancelButtonText"). A key that is never set stays absent, so the
         * defaults apply.
         */
        private final Bundle args = new Bundle();
        private View.OnClickListener cancelListener;
        private View.OnClickListener confirmListener;

        public Builder setMessage(String message) {
            args.putString("message", message);
            return this;
        }

        public Builder setTitle(String title) {
            args.putString("title", title);
            return this;
        }

        public Builder setConfirmText(String text) {
            args.putString("continueButtonText", text);
            return this;
        }

        public Builder setCancelText(String text) {
            args.putString("cancelButtonText", text);
            return this;
        }

        public Builder setOnConfirmListener(View.OnClickListener listener) {
            this.confirmListener = listener;
            return this;
        }

        public Builder setOnCancelListener(View.OnClickListener listener) {
            this.cancelListener = listener;
            return this;
        }

        /**
         * The listeners go straight into the new dialog's fields. The texts travel through the
         * arguments and take effect only when onViewCreated runs.
         */
        public CommonDialog build() {
            CommonDialog dialog = new CommonDialog();
            dialog.setArguments(args);
            dialog.cancelListener = cancelListener;
            dialog.continueListener = confirmListener;
            return dialog;
        }
    }
}
