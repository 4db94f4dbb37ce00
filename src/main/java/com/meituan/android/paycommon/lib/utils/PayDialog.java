/*
 * Builds and shows a payment alert dialog. AlertBuilder collects the text, up to two buttons, the
 * cancel flags, the button colour mode and the text spans. create() then returns a bare Dialog
 * when there is no title and no message, or a PayDialog that buildContent fills and size-caps.
 * Button taps run the caller's listener and then dismiss, and the attach and detach hooks report
 * POP and CLOSE analytics events. Most methods first forward to PatchProxy when the static
 * quickRedirect is set and supports the call.
 */
package com.meituan.android.paycommon.lib.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.paycommon.lib.R;
import com.meituan.android.paycommon.lib.activity.PayBaseActivity;
import com.meituan.android.paycommon.lib.analyse.AnalyseUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class PayDialog extends Dialog {

    /**
     * Picks whether the left button shares the right button's green text (SAME) or keeps the
     * colour from its layout (DIFF); the builder defaults to DIFF.
     */
    public enum BtnType {
        SAME,                   //相同颜色的第一、二按钮
        DIFF;                   //不同颜色的第一、二按钮

        public static ChangeQuickRedirect quickRedirect;
    }

    /**
     * Colour and optional listener for one marked substring; a null listener makes
     * buildSpannableMessage apply the colour only, with no tap handling.
     */
    private interface SpanStyle {
        public int getColor2();
        public OnLinkClickListener getListener();
    }

    /**
     * Receives the dialog and the exact substring that was tapped, as it was registered with
     * addClickSpan.
     */
    public interface OnLinkClickListener {
        public void onLinkClick(Dialog dialog, String link);
    }

    /**
     * Called with the dialog just before a button tap dismisses it.
     */
    public interface OnButtonClickListener {
        public void onClick2(Dialog dialog);
    }

    /**
     * Kept so show() can refuse to display over a finishing or destroyed activity.
     */
    private Context context;
    /**
     * Filled in buildContent and sent with both analytics events; it stays null for a PayDialog
     * whose content was never built.
     */
    private HashMap<String, Object> analyseParams;

    public static class AlertBuilder {

        private Activity activity;
        private String title;
        private String message;
        private String subMessage;
        private String leftButton;
        private String rightButton;
        private OnButtonClickListener leftListener;
        private OnButtonClickListener rightListener;
        /**
         * Both cancel flags default to false, so unless the caller changes them neither an outside
         * touch nor the back key closes the dialog.
         */
        private boolean canceledOnTouchOutside = false;
        private boolean cancelable = false;
        private BtnType btnType = BtnType.DIFF;
        /**
         * Keyed by the substring to mark, so a second addClickSpan with the same text replaces the
         * earlier style.
         */
        private Map<String, SpanStyle> clickSpans = new HashMap<String, SpanStyle>();

        /**
         * The activity must be non-null for a PayDialog, because buildContent reads its window
         * manager and strings, and show() checks it.
         */
        public AlertBuilder(Activity activity) {
            this.activity = activity;
        }

        public AlertBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public AlertBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public AlertBuilder setSubMessage(String subMessage) {
            this.subMessage = subMessage;
            return this;
        }

        public AlertBuilder setLeftButton(String leftButton, OnButtonClickListener leftListener) {
            this.leftButton = leftButton;
            this.leftListener = leftListener;
            return this;
        }

        public AlertBuilder setRightButton(String rightButton, OnButtonClickListener rightListener) {
            this.rightButton = rightButton;
            this.rightListener = rightListener;
            return this;
        }

        public AlertBuilder setCanceledOnTouchOutside2(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public AlertBuilder setCancelable2(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public AlertBuilder setBtnType(BtnType btnType) {
            this.btnType = btnType;
            return this;
        }

        /**
         * Records the colour and listener for every occurrence of link in the final message, and
         * ignores a null or empty link. The colour is used exactly as given, so pass a full ARGB
         * value such as 0xFF999999.
         */
        public AlertBuilder addClickSpan(final String link, final int color, final OnLinkClickListener listener) {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[] { link, new Integer(color), listener }, this, quickRedirect, false, 6695)) {
                return (AlertBuilder) PatchProxy.accessDispatch(new Object[] { link, new Integer(color), listener }, this, quickRedirect, false, 6695);
            }
            if (!TextUtils.isEmpty(link)) {
                clickSpans.put(link, new SpanStyle() {

                    @Override
                    public int getColor2() {
                        return color;
                    }

                    @Override
                    public OnLinkClickListener getListener() {
                        return listener;
                    }
                });
            }
            return this;
        }

        /**
         * Same result as create().
         */
        public Dialog build() {
            return create();
        }

        /**
         * Each call builds a new dialog from the builder's current fields.
         */
        public Dialog create() {

            if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 6696)) {
                return (Dialog) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 6696);
            }

            // With neither a title nor a message there is nothing to render, so a plain Dialog
            // with no content view is returned. Its show() applies the same activity checks as
            // PayDialog.show().
            if (TextUtils.isEmpty(title) && TextUtils.isEmpty(message)) {
                return new Dialog(activity) {
                    @Override
                    public void show() {
                        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 6660)) {
                            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 6660);
                            return;
                        }
                        if (activity != null && (!(activity instanceof Activity) || !activity.isFinishing()) && (!(activity instanceof PayBaseActivity) || !((PayBaseActivity) activity).isDestroyed())) {
                            super.show();
                        }
                    }
                };
            }
            PayDialog dialog = new PayDialog(activity);
            // The sub-message is appended straight after the message and greyed through a
            // colour-only span. For example, "Paid " plus "(3 items)" gives "Paid (3 items)" with
            // its last nine characters grey. The builder's message field is overwritten, and any
            // other copy of that text inside the message is greyed too.
            if (!TextUtils.isEmpty(subMessage)) {
                message = TextUtils.isEmpty(message) ? subMessage : message + subMessage;
                addClickSpan(subMessage, 0xFF999999, null);
            }
            // subMessage is passed on only for analytics, because the displayed message already
            // contains it.
            dialog.buildContent(activity, title, message, subMessage, leftButton, rightButton, leftListener, rightListener, canceledOnTouchOutside, cancelable, btnType, clickSpans);
            return dialog;
        }

        public static ChangeQuickRedirect quickRedirect;
    }

    public PayDialog(Context context) {
        super(context, R.style.paycommon__transparent_dialog);
        this.context = context;
    }

    /**
     * Shows only when context is non-null, is not a finishing Activity and is not a
     * PayBaseActivity reporting itself destroyed. In any other case the call quietly does nothing.
     */
    @Override
    public void show() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{}, this, quickRedirect, false, 6723)) {
            PatchProxy.accessDispatchVoid(new Object[]{}, this, quickRedirect, false, 6723);
            return;
        }
        if (context != null && (!(context instanceof Activity) || !((Activity) context).isFinishing()) && (!(context instanceof PayBaseActivity) || !((PayBaseActivity) context).isDestroyed())) {
            super.show();
        }
    }

    /**
     * Has to run before the dialog is shown, since it sets the content view, the cancel flags and
     * the analytics parameters that are read on attach.
     */
    private void buildContent(final Activity act, final String title, final String message, final String subMessage, String leftButton,
                              String rightButton, final OnButtonClickListener leftListener, final OnButtonClickListener rightListener, boolean canceledOnTouchOutside, boolean cancelable, BtnType btnType, Map<String, SpanStyle> clickSpans) {

        if (quickRedirect != null && PatchProxy.isSupport(new Object[] { act, title, message, subMessage, leftButton, rightButton, leftListener, rightListener, new Boolean(canceledOnTouchOutside), new Boolean(cancelable), btnType, clickSpans }, this, quickRedirect, false, 6724)) {
            PatchProxy.accessDispatchVoid(new Object[] { act, title, message, subMessage, leftButton, rightButton, leftListener, rightListener, new Boolean(canceledOnTouchOutside), new Boolean(cancelable), btnType, clickSpans }, this, quickRedirect, false, 6724);
            return;
        }

        // POPTYPE is fixed at "normal" for every dialog built here.
        analyseParams = new HashMap<String, Object>();
        analyseParams.put("title", title);
        analyseParams.put("message", message);
        analyseParams.put("sub_message", subMessage);
        analyseParams.put("left_button", leftButton);
        analyseParams.put("right_button", rightButton);
        analyseParams.put("POPTYPE", "normal");

        int green = getContext().getResources().getColor(R.color.paycommon__base_green);

        final View content = View.inflate(getContext(), R.layout.paycommon__alert_with_button, null);
        TextView titleView = (TextView) content.findViewById(R.id.alert_title);
        final LinearLayout container = (LinearLayout) content.findViewById(R.id.alert_container);
        final TextView leftButtonView = (TextView) content.findViewById(R.id.alert_btn1);
        TextView rightButtonView = (TextView) content.findViewById(R.id.alert_btn2);
        final View divider = content.findViewById(R.id.alert_divider);

        // The right button always has green text; the left button turns green only in the cases
        // below.
        rightButtonView.setTextColor(green);

        // set title
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }

        // set message
        if (!TextUtils.isEmpty(message)) {
            // With an empty message nothing is added, so the container stays empty.
            addMessageView(act, title, message, clickSpans, container);
        }

        // set button1
        if (!TextUtils.isEmpty(leftButton)) {
            leftButtonView.setText(leftButton);
            leftButtonView.setVisibility(View.VISIBLE);
            // SAME makes both buttons green; under DIFF the left button keeps its layout colour.
            if (BtnType.SAME == btnType) {
                leftButtonView.setTextColor(green);
            }
            // The left button goes through dispatchButtonClick and the right through
            // performButtonClick; both run the listener and then dismiss if the dialog is still
            // showing.
            leftButtonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dispatchButtonClick(leftListener, v);
                }
            });
        } else {
            leftButtonView.setVisibility(View.GONE);
        }

        // set button2
        if (!TextUtils.isEmpty(rightButton)) {
            rightButtonView.setText(rightButton);
            rightButtonView.setVisibility(View.VISIBLE);
            rightButtonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    performButtonClick(rightListener, v);
                }
            });
        } else {
            rightButtonView.setVisibility(View.GONE);
            // Without a right button, the left one is the only action and is always green,
            // whatever btnType says.
            leftButtonView.setTextColor(green);
        }

        // When the caller sets no buttons at all, a left button with default text is shown that
        // only dismisses, so the dialog can still be closed with the default cancel flags.
        if (TextUtils.isEmpty(leftButton) && TextUtils.isEmpty(rightButton)) {
            leftButtonView.setText(act.getString(R.string.paycommon__alert_btn_default_text));
            leftButtonView.setVisibility(View.VISIBLE);
            leftButtonView.setTextColor(green);
            leftButtonView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismissOnClick(v);
                }
            });
        }

        // The vertical divider is only needed when both buttons are visible.
        if (leftButtonView.getVisibility() == View.VISIBLE && rightButtonView.getVisibility() == View.VISIBLE) {
            divider.setVisibility(View.VISIBLE);
        } else {
            divider.setVisibility(View.GONE);
        }

        // set dialog size
        Display display = act.getWindowManager().getDefaultDisplay();
        // Width is capped at 82.33% and height at 75% of the display; on 1080x1920 pixels that
        // gives 889 and 1440.
        final int maxWidth = (int) (display.getWidth() * 0.8233);
        final int maxHeight = (int) (display.getHeight() * 0.75);

        // Runs after the first layout pass, when the real content height is known.
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {

                if (quickRedirect != null && PatchProxy.isSupport(new Object[] {}, this, quickRedirect, false, 6677)) {
                    PatchProxy.accessDispatchVoid(new Object[] {}, this, quickRedirect, false, 6677);
                    return;
                }

                // The listener removes itself first, so the resize below cannot trigger it again.
                // removeOnGlobalLayoutListener exists only from API 16, so older devices use the
                // deprecated name.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    content.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                // When the content is taller than maxHeight, the whole view is fixed at maxHeight.
                // The message container gets what remains after subtracting the second values that
                // ViewUtils.measureView returns for the button row and the horizontal rule; for
                // example, 1440 minus 120 and 2 leaves 1318.
                if (content.getHeight() > maxHeight) {
                    View btnRoot = content.findViewById(R.id.alert_button_container);
                    int[] loc = ViewUtils.measureView(btnRoot);

                    View hr = content.findViewById(R.id.alert_divider_h);
                    int[] loc2 = ViewUtils.measureView(hr);

                    container.getLayoutParams().height = maxHeight - (loc[1] + loc2[1]);
                    content.getLayoutParams().height = maxHeight;
                    container.postInvalidate();
                }
            }
        });

        // Width is fixed at maxWidth while height wraps, so only the height needs the later
        // capping.
        setContentView(content, new ViewGroup.LayoutParams(maxWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        setCancelable(cancelable);
    }


    /**
     * Calls the listener first, then dismisses only if the dialog is still showing. A listener
     * that dismisses the dialog itself therefore causes no second dismiss, and a null listener
     * just dismisses.
     */
    private void performButtonClick(OnButtonClickListener listener, View v) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[] { listener, v }, this, quickRedirect, false, 6730)) {
            PatchProxy.accessDispatchVoid(new Object[] { listener, v }, this, quickRedirect, false, 6730);
            return;
        }
        if (listener != null) {
            listener.onClick2(this);
        }
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * Takes the same steps as performButtonClick: the listener if present, then dismiss if still
     * showing.
     */
    final void dispatchButtonClick(OnButtonClickListener listener, View v) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[] { listener, v }, this, quickRedirect, false, 6731)) {
            PatchProxy.accessDispatchVoid(new Object[] { listener, v }, this, quickRedirect, false, 6731);
            return;
        }
        if (listener != null) {
            listener.onClick2(this);
        }
        if (isShowing()) {
            dismiss();
        }
    }
    
    /**
     * Used by the default button, which has no listener.
     */
    final void dismissOnClick(View v) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[] { v }, this, quickRedirect, false, 6729)) {
            PatchProxy.accessDispatchVoid(new Object[] { v }, this, quickRedirect, false, 6729);
            return;
        }
        dismiss();
    }

    /**
     * Without a title the message serves as the heading, at 18sp, black1 and centred; with a title
     * it is 15sp, black2 and start-aligned. The inflated row is appended to container, so each
     * call adds another row.
     */
    @SuppressWarnings("deprecation")
    private void addMessageView(Activity act, String title, String message, Map<String, SpanStyle> clickSpans, LinearLayout container) {

        if (quickRedirect != null && PatchProxy.isSupport(new Object[] { act, title, message, clickSpans, container }, this, quickRedirect, false, 6725)) {
            PatchProxy.accessDispatchVoid(new Object[] { act, title, message, clickSpans, container }, this, quickRedirect, false, 6725);
            return;
        }

        View contentView = View.inflate(act, R.layout.paycommon__alert_with_btn_content, null);
        TextView contentText = (TextView) contentView.findViewById(R.id.alert_content);
        int size;
        int color;
        if (TextUtils.isEmpty(title)) {
            size = 18;
            color = act.getResources().getColor(R.color.paycommon__black1);
            contentText.setGravity(Gravity.CENTER);
        } else {
            size = 15;
            color = act.getResources().getColor(R.color.paycommon__black2);
            contentText.setGravity(Gravity.START);
        }
        // LinkMovementMethod is what lets a tap on a ClickableSpan reach its onClick. The
        // transparent highlight hides the selection colour while a link is pressed.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
        contentText.setHighlightColor(Color.TRANSPARENT);
        contentText.setText(buildSpannableMessage(message, clickSpans));
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        contentText.setTextColor(color);
        container.addView(contentView);
    }

    /**
     * Marks every non-overlapping occurrence of each key in message. For "abcab" with key "ab",
     * the first match at 0 covers 0 to 2 and the search resumes at 2. The second match at 3 covers
     * 3 to 5, and the search resumes at 5 and stops. HashMap keys come in no fixed order, and
     * spans from different keys may overlap.
     */
    private SpannableStringBuilder buildSpannableMessage(String message, Map<String, SpanStyle> clickSpans) {

        if (quickRedirect != null && PatchProxy.isSupport(new Object[] { message, clickSpans }, this, quickRedirect, false, 6726)) {
            return (SpannableStringBuilder) PatchProxy.accessDispatch(new Object[] { message, clickSpans }, this, quickRedirect, false, 6726);
        }

        SpannableStringBuilder spannable = new SpannableStringBuilder(message);
        if (!CollectionUtils.isEmpty(clickSpans)) {
            // Searching a plain String copy keeps the same indices as the spannable, because no
            // text is changed while spans are added.
            String s = spannable.toString();
            for (Map.Entry<String, SpanStyle> entry : clickSpans.entrySet()) {
                final String link = entry.getKey();
                final SpanStyle style = entry.getValue();
                // An entry with an empty key or a null style is skipped rather than failing the
                // whole message.
                if (TextUtils.isEmpty(link) || style == null) {
                    continue;
                }
                for (int i = 0; i < s.length();) {
                    i = s.indexOf(link, i);
                    if (i == -1) {
                        break;
                    }
                    int end = i + link.length();
                    // With a listener the text gets a ClickableSpan drawn in the chosen colour
                    // without underline; without one it gets a ForegroundColorSpan that cannot be
                    // tapped.
                    spannable.setSpan(style.getListener() != null ? new ClickableSpan() {

                        @Override
                        public void onClick(View widget) {
                            if (quickRedirect != null && PatchProxy.isSupport(new Object[] { widget }, this, quickRedirect, false, 6678)) {
                                PatchProxy.accessDispatchVoid(new Object[] { widget }, this, quickRedirect, false, 6678);
                                return;
                            }
                            style.getListener().onLinkClick(PayDialog.this, link);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {

                            if (quickRedirect != null && PatchProxy.isSupport(new Object[] { ds }, this, quickRedirect, false, 6679)) {
                                PatchProxy.accessDispatchVoid(new Object[] { ds }, this, quickRedirect, false, 6679);
                                return;
                            }
                            ds.setColor(style.getColor2());
                            ds.setUnderlineText(false);
                        }
                    } : new ForegroundColorSpan(style.getColor2()), i, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    // Resuming at end skips matches that overlap the one just marked and
                    // guarantees progress, since the link is never empty here.
                    i = end;
                }
            }
        }
        return spannable;
    }

    /**
     * The POP event is sent once the window attaches, with the parameters recorded in
     * buildContent.
     */
    @Override
    public void onAttachedToWindow() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[] {}, this, quickRedirect, false, 6727)) {
            PatchProxy.accessDispatchVoid(new Object[] {}, this, quickRedirect, false, 6727);
            return;
        }
        super.onAttachedToWindow();
        AnalyseUtils.reportEvent("b_StKtu", "POP", analyseParams);
    }

    @Override
    public void onDetachedFromWindow() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[] {}, this, quickRedirect, false, 6728)) {
            PatchProxy.accessDispatchVoid(new Object[] {}, this, quickRedirect, false, 6728);
            return;
        }
        // CLOSE is reported before the superclass detaches, using the same parameters as POP.
        AnalyseUtils.reportEvent("b_Vg30F", "CLOSE", analyseParams);
        super.onDetachedFromWindow();
    }

    /**
     * Static patch hook shared by PayDialog, its listeners and its spans; while it is null, each
     * of their methods runs its own body.
     */
    public static ChangeQuickRedirect quickRedirect;

    // The builder under the name the wallet pages use
    public static class Builder extends AlertBuilder {
        /**
         * Adds nothing beyond passing the activity to AlertBuilder.
         */
        public Builder(Activity activity) {
            super(activity);
        }
    }
}
