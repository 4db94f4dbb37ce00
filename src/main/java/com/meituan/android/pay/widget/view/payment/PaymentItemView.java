/*
 * A LinearLayout row that renders one PayableItem as a cashier payment choice: icon, name with
 * optional suffix, description, right and bottom label containers, an optional attach icon and a
 * checkbox. The constructor leaves the row empty; setPaymentItem stores the item, inflates and
 * caches the child views in initView, then calls updateStatus, which picks the available or
 * unavailable rendering from the item's status code. Both renderings toggle the enabled state,
 * swap the icon image, fill or clear the labels and set the description through setDescText.
 * onItemSelected later re-checks the box and re-renders. Subclasses can override showDivider and
 * getExtraView to change what initView appends below the inflated content.
 */
package com.meituan.android.pay.widget.view.payment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.pay.R;
import com.meituan.android.paybase.utils.CollectionUtils;
import com.meituan.android.paybase.utils.DimensionUtils;
import com.meituan.android.paycommon.lib.config.MTPayProvider;
import com.meituan.android.paycommon.lib.utils.ImageLoadUtils;
import com.meituan.android.paycommon.lib.utils.PayUtils;
import com.meituan.android.paycommon.lib.widgets.PayLabelContainer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 基本的收银台支付方式View
 */
public class PaymentItemView extends LinearLayout implements PaymentOptionView {

    public static ChangeQuickRedirect quickRedirect;

    /**
     * Child views are looked up only in initView and stay null before it runs; every status method
     * dereferences them, so setPaymentItem must be called before updateStatus or onItemSelected.
     */
    protected CheckBox checkBox;
    protected ImageView iconView;
    protected TextView nameView;
    protected PayLabelContainer rightLabelContainer;
    protected PayLabelContainer bottomLabelContainer;
    protected TextView descView;
    /**
     * The item this row renders; onItemSelected compares against it by reference, not by equals.
     */
    protected PayableItem paymentItem;
    protected LinearLayout nameAndLabelLayout;

    /**
     * Only the superclass is set up here; no layout is inflated until setPaymentItem.
     */
    public PaymentItemView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, "0c54fcf1657f65366e9c1f2d44e21629", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, "0c54fcf1657f65366e9c1f2d44e21629");
            return;
        }
    }

    /**
     * Order matters: initView reads paymentItem, and updateStatus needs the views initView caches.
     */
    public void setPaymentItem(PayableItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, quickRedirect, false, "e23185f8b4e72f677e9ccc51640c7aab", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, quickRedirect, false, "e23185f8b4e72f677e9ccc51640c7aab");
            return;
        }

        paymentItem = item;
        initView();
        updateStatus();
    }

    public void initView() {
        if (PatchProxy.isSupport(new Object[]{}, this, quickRedirect, false, "6326453eca1bea413afa10c610de3e74", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, quickRedirect, false, "6326453eca1bea413afa10c610de3e74");
            return;
        }
        // Inflating with this as root attaches the layout's children to this row and returns this
        // row, so the lookups below search the whole row.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.mpay__base_payment_view, this);
        iconView = (ImageView) view.findViewById(R.id.cashier_pay_icon);
        // INVISIBLE rather than GONE keeps the icon's space in the layout; the enable and disable
        // paths load an icon image only while it is VISIBLE.
        iconView.setVisibility(paymentItem.isShowIcon() ? View.VISIBLE : View.INVISIBLE);

        nameView = (TextView) view.findViewById(R.id.txt_cashier_pay_name);
        String nameStr = paymentItem.getName();
        // The suffix is appended only when non-empty, so name "A" with suffix "B" shows "AB", and
        // with no suffix shows "A".
        if (!TextUtils.isEmpty(paymentItem.getNameSuffix())) {
            nameStr += paymentItem.getNameSuffix();
        }
        nameView.setText(nameStr);
        descView = (TextView) view.findViewById(R.id.txt_cashier_pay_desc);
        rightLabelContainer = (PayLabelContainer) view.findViewById(R.id.right_label_layout);
        bottomLabelContainer = (PayLabelContainer) view.findViewById(R.id.bottom_label_layout);
        nameAndLabelLayout = (LinearLayout) view.findViewById(R.id.name_and_label_layout);
        ImageView attachIconView = (ImageView) view.findViewById(R.id.attach_icon);
        // An empty or null attach icon URL removes the view from layout; otherwise the image is
        // loaded and shown.
        if (!TextUtils.isEmpty(paymentItem.getAttachIcon())) {
            ImageLoadUtils.loadImage(paymentItem.getAttachIcon(), attachIconView);
            attachIconView.setVisibility(VISIBLE);
        } else {
            attachIconView.setVisibility(GONE);
        }

        checkBox = (CheckBox) view.findViewById(R.id.ckb_cashier_pay_check);
        // Only a non-negative resource id is applied; any other value leaves the checkbox with the
        // button drawable from the layout.
        int checkboxDrawable = PayUtils.getResourceId(MTPayProvider.ResourceId.CASHIER__CBOX_PAYTYPE);
        if (checkboxDrawable >= 0) {
            checkBox.setButtonDrawable(checkboxDrawable);
        }

        applyPadding();

        // The root is cast and used without a null check, so the inflated layout must contain
        // payment_view_root.
        LinearLayout paymentRoot = (LinearLayout) findViewById(R.id.payment_view_root);

        // Base class returns null, so nothing is added; a subclass view is appended after the
        // inflated children, ahead of the divider.
        if (getExtraView() != null) {
            paymentRoot.addView(getExtraView());
        }

        // The divider is added last, after any extra view, so it ends the row; showDivider is true
        // in this class.
        if (showDivider()) {
            View divideView = createDividerLine();
            setDividerLineStyle(divideView);
            paymentRoot.addView(divideView);
        }
    }

    /**
     * Re-run from onItemSelected as well, so the rendering is refreshed on every selection change.
     */
    public void updateStatus() {
        if (PatchProxy.isSupport(new Object[]{}, this, quickRedirect, false, "e87da0e9dc5f3b973e18f0e091cd75b5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, quickRedirect, false, "e87da0e9dc5f3b973e18f0e091cd75b5");
            return;
        }

        int status = paymentItem.getStatus();

        // Codes 0 and 2 render as available; every other value, including 4, renders as
        // unavailable.
        switch (status) {
            case 0:
            case 2:
                showAvailableStatus();
                break;
            default:
                showUnavailableStatus();
                break;
        }
    }

    /**
     * Enables the views and swaps in the item's enabled icon before filling the description and
     * labels.
     */
    public void showAvailableStatus() {
        if (PatchProxy.isSupport(new Object[]{}, this, quickRedirect, false, "d64f9d658bf635624deda4661546afe6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, quickRedirect, false, "d64f9d658bf635624deda4661546afe6");
            return;
        }

        int status = paymentItem.getStatus();

        enableViews();
        // Status 0 gets black3 text and status 2 gets black4; passing true lets bottom labels hide
        // the description.
        if (status == 0){
            setDescText(paymentItem.getStatusInfo(), R.color.paybase__black3, true);
        }else{
            setDescText(paymentItem.getStatusInfo(), R.color.paybase__black4, true);
        }
        // 展示右侧和底部标签
        rightLabelContainer.showLabels(paymentItem.getRightLabels(), 3);
        bottomLabelContainer.showLabels(paymentItem.getBottomLabels(), 3);
    }

    /**
     * Disables the views and clears both label containers before setting the description.
     */
    public void showUnavailableStatus() {
        if (PatchProxy.isSupport(new Object[]{}, this, quickRedirect, false, "587575d94895992c8e25bd93f63dc008", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, quickRedirect, false, "587575d94895992c8e25bd93f63dc008");
            return;
        }

        int status = paymentItem.getStatus();

        disableViews();
        clearLabels();
        // Passing false keeps the description visible even when the item has bottom labels, since
        // those were just cleared.
        if (status == 4) {
            //只有超限的时候展示超限描述
            setDescText(paymentItem.getExceedDesc(), R.color.paybase__black4, false);
        } else {
            setDescText(paymentItem.getStatusInfo(), R.color.paybase__black4, false);
        }
    }

    /**
     * 设置副标题
     * @param text 显示文案
     * @param colorId 字体颜色
     * @param checkBottomLabel 是否检查bottomLabel存在时则隐藏descTextView
     */
    private void setDescText(@Nullable String text, int colorId, boolean checkBottomLabel) {
        if (PatchProxy.isSupport(new Object[]{text, colorId, checkBottomLabel ? (byte) 1 : (byte) 0}, this, quickRedirect, false, "f6e9152607f7ca2a390961f2764b40cb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{text, colorId, checkBottomLabel ? (byte) 1 : (byte) 0}, this, quickRedirect, false, "f6e9152607f7ca2a390961f2764b40cb");
            return;
        }

        // Checks run in order: with checkBottomLabel true and a non-empty bottom label list, the
        // description is hidden whatever the text; otherwise non-empty text is shown in the given
        // color, and null or empty text hides the view. Example: no bottom labels and text "x"
        // shows "x".
        if (!CollectionUtils.isEmpty(paymentItem.getBottomLabels()) && checkBottomLabel) {
            descView.setVisibility(GONE);
        } else if (!TextUtils.isEmpty(text)) {
            descView.setVisibility(VISIBLE);
            descView.setText(text);
            descView.setTextColor(ContextCompat.getColor(getContext(), colorId));
        } else {
            descView.setVisibility(GONE);
        }
    }

    /**
     * Turns off this row and each cached child, then reloads the icon from the item's disabled
     * image.
     */
    private void disableViews() {
        if (PatchProxy.isSupport(new Object[]{}, this, quickRedirect, false, "ee32a69b4c6d5973a3af80496779c692", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, quickRedirect, false, "ee32a69b4c6d5973a3af80496779c692");
            return;
        }

        setEnabled(false);
        descView.setEnabled(false);
        checkBox.setEnabled(false);
        nameView.setEnabled(false);
        rightLabelContainer.setEnabled(false);
        nameAndLabelLayout.setEnabled(false);
        bottomLabelContainer.setEnabled(false);
        // Skipped when the item has no icon or the icon was made INVISIBLE in initView; the
        // default picture is passed for both drawable arguments.
        if (paymentItem.getIcon() != null && iconView.getVisibility() == VISIBLE) {
            ImageLoadUtils.loadImageWithPlaceholder(paymentItem.getIcon().getDisable(), iconView, R.drawable.mpay__payment_default_pic, R.drawable.mpay__payment_default_pic);
        }
    }

    /**
     * Mirror of disableViews, loading the enabled image under the same icon conditions.
     */
    private void enableViews() {
        if (PatchProxy.isSupport(new Object[]{}, this, quickRedirect, false, "61574bc766bca72ec1988b8bd63ae9ea", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, quickRedirect, false, "61574bc766bca72ec1988b8bd63ae9ea");
            return;
        }

        setEnabled(true);
        descView.setEnabled(true);
        checkBox.setEnabled(true);
        nameView.setEnabled(true);
        rightLabelContainer.setEnabled(true);
        nameAndLabelLayout.setEnabled(true);
        bottomLabelContainer.setEnabled(true);
        if (paymentItem.getIcon() != null && iconView.getVisibility() == VISIBLE) {
            ImageLoadUtils.loadImageWithPlaceholder(paymentItem.getIcon().getEnable(), iconView, R.drawable.mpay__payment_default_pic, R.drawable.mpay__payment_default_pic);
        }
    }

    /**
     * Hides the containers and removes their children so labels from an earlier available
     * rendering are not left on screen.
     */
    private void clearLabels() {
        if (PatchProxy.isSupport(new Object[]{}, this, quickRedirect, false, "6cb73edc9da7e246f8eddc0cf0844fa3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, quickRedirect, false, "6cb73edc9da7e246f8eddc0cf0844fa3");
            return;
        }

        rightLabelContainer.setVisibility(GONE);
        rightLabelContainer.removeAllViews();
        bottomLabelContainer.setVisibility(GONE);
        bottomLabelContainer.removeAllViews();
    }

    /**
     * Reference comparison: only the same PayableItem instance checks this row, and every other
     * row unchecks.
     */
    @Override
    public void onItemSelected(PayableItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, quickRedirect, false, "53d1dec34d34876708db0906f8308557", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, quickRedirect, false, "53d1dec34d34876708db0906f8308557");
            return;
        }

        checkBox.setChecked(paymentItem == item);
        updateStatus();
    }

    /**
     * Inflating with a null parent returns the divider unattached so initView can style it and
     * then add it; the lint warning for that inflate is silenced.
     */
    @SuppressLint("InflateParams")
    private View createDividerLine() {
        if (PatchProxy.isSupport(new Object[]{}, this, quickRedirect, false, "0f6f925005859197d4eed4744b6b55cf", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{}, this, quickRedirect, false, "0f6f925005859197d4eed4744b6b55cf");
        }

        return LayoutInflater.from(getContext()).inflate(R.layout.mpay__payment_divider_line, null);
    }

    /**
     * Layouts without payment_view_container are skipped; otherwise left padding comes from a
     * dimension resource, right padding is 20 dp converted to pixels, and top and bottom are zero.
     */
    private void applyPadding() {
        if (PatchProxy.isSupport(new Object[]{}, this, quickRedirect, false, "b16619323c7a1d09f7b3303b90513290", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, quickRedirect, false, "b16619323c7a1d09f7b3303b90513290");
            return;
        }

        LinearLayout paymentContainer = (LinearLayout) findViewById(R.id.payment_view_container);
        if (paymentContainer != null) {
            int paddingDefault = getResources().getDimensionPixelSize(R.dimen.mpay__common_payment_add_icon_padding_left_revision);
            paymentContainer.setPadding(paddingDefault, 0, DimensionUtils.dip2px(getContext(), 20f), 0);
        }
    }

    /**
     * Indents the divider 44 dp from the left and colors its inner line view; a null view is
     * ignored.
     */
    private void setDividerLineStyle(View divideView) {
        if (PatchProxy.isSupport(new Object[]{divideView}, this, quickRedirect, false, "f2b968b1866195b630b9c3ee34ac71ab", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{divideView}, this, quickRedirect, false, "f2b968b1866195b630b9c3ee34ac71ab");
            return;
        }

        if (divideView != null) {
            divideView.setPadding(DimensionUtils.dip2px(getContext(), 44f), 0, 0, 0);
            View dividerLine = divideView.findViewById(R.id.mpay__payment_divider);
            dividerLine.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.mpay__payment_divider));
        }
    }

    /**
     * Hook for subclasses; this class always appends a divider.
     */
    public boolean showDivider() {
        return true;
    }

    /**
     * Hook for subclasses; initView calls it twice, once to test for null and once to add the
     * view.
     */
    public View getExtraView() {
        return null;
    }
}
