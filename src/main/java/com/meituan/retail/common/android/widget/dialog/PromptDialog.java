/*
 * Builds a prompt dialog with a title, a message and up to two buttons by inflating one custom
 * layout, giving it to AlertDialog.Builder via setView, and filling its views through overridden
 * setters instead of the builder's own title, message and button slots. The button setters only
 * store their DialogInterface listeners. create() builds the AlertDialog and then wires the
 * buttons through PositiveButtonListener and NegativeButtonListener, which call back into
 * onPositiveClick and onNegativeClick. Those read the stored listener at click time and then
 * dismiss.
 */
package com.meituan.retail.common.android.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.widget.Space;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.meituan.retail.c.android.controls.ControlsResources;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 带标题、内容及2个按钮的提示对话框
 */
public class PromptDialog extends AlertDialog.Builder {
    /**
     * Consulted at the top of each patched method: when PatchProxy.isSupport accepts it, the
     * arguments go to PatchProxy.accessDispatch, whose result, if any, is returned in place of the
     * method's own body.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Looked up in initViews from the inflated layout; the setters dereference these views without
     * null checks, so initViews must have run first.
     */
    private TextView contentView;
    /**
     * Hidden by setTitle once a title is shown; nothing else here changes its visibility.
     */
    private Space contentSpace;
    private TextView titleView;
    private Button submitButton;
    private Button cancelButton;
    /**
     * Read by onPositiveClick and onNegativeClick at click time, so replacing one even after
     * create() changes what a later click runs; null means a click only dismisses.
     */
    private DialogInterface.OnClickListener positiveListener;
    private DialogInterface.OnClickListener negativeListener;
    //关闭按钮
    private View closeView;
    /**
     * When non-null at create() time, the close view is shown and a click on it dismisses the
     * dialog and then calls this listener; when null, the close view is hidden.
     */
    @Nullable
    private View.OnClickListener closeListener;

    /**
     * Delegates to the two-argument constructor with the simple dialog style from
     * ControlsResources, so the layout is already inflated before the check below.
     */
    public PromptDialog(Context context) {
        this(context, ControlsResources.StyleResources.maicai_controls_SimpleDialog);

        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "585b6ceb97463956be40d6f048f2afb3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "585b6ceb97463956be40d6f048f2afb3");
            return;
        }
    }

    public PromptDialog(Context context, int themeResId) {
        // Java requires super first; the theme reaches the builder, and initViews then fills every
        // view field the setters rely on.
        super(context,themeResId);
        Object[] objArr = {context, new Integer(themeResId)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "797461d75b5eda492b51df1887665768", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "797461d75b5eda492b51df1887665768");
            return;
        }
        initViews(context);
    }

    private void initViews(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "bfcf8e477bfa063d5c2e7f78f868dbd8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "bfcf8e477bfa063d5c2e7f78f868dbd8");
            return;
        }

        // Inflated with no parent because setView hands it to the builder, and the dialog built in
        // create() hosts it.
        View view = View.inflate(context, ControlsResources.LayoutResources.maicai_controls_dialog_prompt, null);
        this.titleView = view.findViewById(ControlsResources.ControlsIds.tv_title);
        this.contentSpace = view.findViewById(ControlsResources.ControlsIds.space_only_content);
        this.contentView = view.findViewById(ControlsResources.ControlsIds.tv_content);
        this.submitButton = view.findViewById(ControlsResources.ControlsIds.btn_submit);
        this.cancelButton = view.findViewById(ControlsResources.ControlsIds.btn_cancel);
        this.closeView = view.findViewById(ControlsResources.ControlsIds.iv_close);

        setView(view);
    }

    @Override
    public PromptDialog setTitle(CharSequence title) {
        Object[] objArr = {title};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b93819d2a67ea838e47b0b03130e0ef9", 4611686018427387904L)) {
            return (PromptDialog) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b93819d2a67ea838e47b0b03130e0ef9");
        }

        // Writes the inflated title view rather than calling super, so the builder's built-in
        // title stays unset; showing a title also removes contentSpace from the layout.
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
        contentSpace.setVisibility(View.GONE);
        return this;
    }

    @Override
    public PromptDialog setTitle(int titleId) {

        Object[] objArr = {new Integer(titleId)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a2fe941f6df53ab74c54e18054e6ed46", 4611686018427387904L)) {
            return (PromptDialog) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a2fe941f6df53ab74c54e18054e6ed46");
        }

        // Resolves the string through the builder's context and reuses the CharSequence overload,
        // so both paths get the same visibility changes.
        return setTitle(getContext().getString(titleId));
    }

    @Override
    public PromptDialog setMessage(CharSequence content) {
        Object[] objArr = {content};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f6fba51778d498a4600f4ffdd17b5467", 4611686018427387904L)) {
            return (PromptDialog) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f6fba51778d498a4600f4ffdd17b5467");
        }

        // Unlike setTitle, this leaves contentSpace untouched.
        contentView.setText(content);
        contentView.setVisibility(View.VISIBLE);
        return this;
    }

    @Override
    public PromptDialog setMessage(int contentId) {
        Object[] objArr = {new Integer(contentId)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "036dc239832dfa762c43c096f10a873a", 4611686018427387904L)) {
            return (PromptDialog) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "036dc239832dfa762c43c096f10a873a");
        }

        // Same resource-to-text path as setTitle(int).
        return setMessage(getContext().getString(contentId));
    }

    public PromptDialog setPositiveButton(@StringRes int text) {
        Object[] objArr = {new Integer(text)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "eebf01a4784e31a238b58afddda3546d", 4611686018427387904L)) {
            return (PromptDialog) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "eebf01a4784e31a238b58afddda3546d");
        }

        // A null listener means a tap only dismisses the dialog; see onPositiveClick.
        return setPositiveButton(text, null);
    }

    @Override
    public PromptDialog setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        Object[] objArr = {text, listener};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "369b6ca558df2105d59053d5026b48c3", 4611686018427387904L)) {
            return (PromptDialog) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "369b6ca558df2105d59053d5026b48c3");
        }

        submitButton.setText(text);
        submitButton.setVisibility(View.VISIBLE);
        positiveListener = listener;

        // Chooses backgrounds from the cancel button's current visibility: GONE gives the submit
        // button the single bottom-corner background, VISIBLE splits the corners right and left,
        // and INVISIBLE matches neither branch and leaves both backgrounds as they are.
        if (cancelButton.getVisibility() == View.GONE) {
            submitButton.setBackgroundResource(ControlsResources.CartCountResources.maicai_controls_bg_common_bottom_corner_white_btn);
        } else if (cancelButton.getVisibility() == View.VISIBLE) {
            //左右底部边框
            submitButton.setBackgroundResource(ControlsResources.CartCountResources.maicai_controls_bg_common_right_bottom_corner_white_btn);
            cancelButton.setBackgroundResource(ControlsResources.CartCountResources.maicai_controls_bg_common_left_bottom_corner_white_btn);
        }
        return this;
    }

    @Override
    public PromptDialog setPositiveButton(int text, DialogInterface.OnClickListener listener) {

        Object[] objArr = {new Integer(text), listener};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "45d56c9904e169302db827e6a68f5f0f", 4611686018427387904L)) {
            return (PromptDialog) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "45d56c9904e169302db827e6a68f5f0f");
        }

        // Converts the resource id with getContext().getString before taking the shared text path.
        return setPositiveButton(getContext().getString(text), listener);
    }

    public PromptDialog setNegativeButton(@StringRes int text) {

        Object[] objArr = {new Integer(text)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "de0a2f3514e3f00d586beec111c81c0b", 4611686018427387904L)) {
            return (PromptDialog) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "de0a2f3514e3f00d586beec111c81c0b");
        }

        // Passes a null listener, so the cancel button will just dismiss.
        return setNegativeButton(text, null);
    }

    @Override
    public PromptDialog setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        Object[] objArr = {text, listener};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "04448f68a97c317d345cae61dda34be1", 4611686018427387904L)) {
            return (PromptDialog) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "04448f68a97c317d345cae61dda34be1");
        }

        // Made visible before the submit button's state is read, so the split-corner branch below
        // sees both buttons shown.
        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setText(text);
        negativeListener = listener;

        // Mirrors setPositiveButton with the roles swapped, so the second of the two setters
        // decides: positive first while cancel is GONE gives submit the single bottom-corner
        // background; this call then finds submit VISIBLE and switches submit to right and cancel
        // to left.
        if (submitButton.getVisibility() == View.GONE) {
            cancelButton.setBackgroundResource(ControlsResources.CartCountResources.maicai_controls_bg_common_bottom_corner_white_btn);
        } else if (submitButton.getVisibility() == View.VISIBLE) {
            submitButton.setBackgroundResource(ControlsResources.CartCountResources.maicai_controls_bg_common_right_bottom_corner_white_btn);
            cancelButton.setBackgroundResource(ControlsResources.CartCountResources.maicai_controls_bg_common_left_bottom_corner_white_btn);
        }
        return this;
    }

    @Override
    public PromptDialog setNegativeButton(int text, DialogInterface.OnClickListener listener) {
        Object[] objArr = {new Integer(text), listener};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "0a2dd7cf31f4d5af157ec90f89a47638", 4611686018427387904L)) {
            return (PromptDialog) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "0a2dd7cf31f4d5af157ec90f89a47638");
        }

        return setNegativeButton(getContext().getString(text), listener);
    }

    @Override
    public AlertDialog create() {

        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "db31a06b81a137748dc1b0bfb6e770ee", 4611686018427387904L)) {
            return (AlertDialog) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "db31a06b81a137748dc1b0bfb6e770ee");
        }
        // Builds the AlertDialog from the view set in initViews; the click handlers need this
        // exact instance to dismiss it, so they are attached only after it exists.
        final AlertDialog alertDialog = super.create();
        // Set directly on the inflated buttons, not through the builder's button API, so taps go
        // through the two listener classes; calling create() again rebinds both buttons to the
        // newest AlertDialog.
        submitButton.setOnClickListener(PositiveButtonListener.create(this, alertDialog));
        cancelButton.setOnClickListener(NegativeButtonListener.create(this, alertDialog));

        // Skipped entirely when the layout has no close view.
        if (closeView != null) {
            boolean hasCloseListener = closeListener != null;
            // The close view's visibility is decided here, at create() time, from whether
            // closeListener is set.
            closeView.setVisibility(hasCloseListener ? View.VISIBLE : View.GONE);
            closeView.setOnClickListener(hasCloseListener ? new View.OnClickListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onClick(View v) {
                    Object[] objArr = {v};
                    ChangeQuickRedirect changeQuickRedirect = patchRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "57d4eaf98db0e45f38cb94700cfb6c99", 4611686018427387906L)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "57d4eaf98db0e45f38cb94700cfb6c99");
                        return;
                    }
                    // Dismisses before notifying, so the close listener runs after the dialog is
                    // already closing; no DialogInterface callback is involved, unlike the two
                    // buttons.
                    alertDialog.dismiss();
                    closeListener.onClick(v);
                }
            } : null);
        }


        return alertDialog;
    }

    /**
     * Invoked by PositiveButtonListener; runs the stored positive listener with the AlertDialog
     * and BUTTON_POSITIVE, then dismisses whether or not a listener was set, so a listener cannot
     * keep the dialog open.
     */
    public static void onPositiveClick(PromptDialog dialog, AlertDialog alertDialog, View v) {
        Object[] objArr = {dialog, alertDialog, v};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "cdbc5ac11473bb5eefa95a2cbe0741f6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "cdbc5ac11473bb5eefa95a2cbe0741f6");
            return;
        }
        if (dialog.positiveListener != null) {
            dialog.positiveListener.onClick(alertDialog, AlertDialog.BUTTON_POSITIVE);
        }

        // Reached after the listener returns; an exception thrown by the listener skips this
        // dismiss.
        alertDialog.dismiss();
    }

    /**
     * Counterpart of onPositiveClick for the cancel button, reporting BUTTON_NEGATIVE before
     * dismissing.
     */
    public static void onNegativeClick(PromptDialog dialog, AlertDialog alertDialog, View v) {
        Object[] objArr = {dialog, alertDialog, v};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "b04136ad2cfe1a20bff71e2d3e87a8ee", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "b04136ad2cfe1a20bff71e2d3e87a8ee");
            return;
        }
        if (dialog.negativeListener != null) {
            dialog.negativeListener.onClick(alertDialog, AlertDialog.BUTTON_NEGATIVE);
        }

        alertDialog.dismiss();
    }


    @Override
    public AlertDialog show() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "8619ed642d451aee1dbc67ee85ec0a0f", 4611686018427387904L)) {
            return (AlertDialog) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "8619ed642d451aee1dbc67ee85ec0a0f");
        }
        // Goes through the overridden create(), so the button and close wiring is in place before
        // the dialog appears; the same instance is returned for the caller to keep.
        final AlertDialog alertDialog = create();
        alertDialog.show();
        return alertDialog;
    }

    /**
     * Returns the inflated button itself; changes made through it bypass the background choice in
     * the button setters.
     */
    public Button getSubmitButton() {
        return submitButton;
    }
}
