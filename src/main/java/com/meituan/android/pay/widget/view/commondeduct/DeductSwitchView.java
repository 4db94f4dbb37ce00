/*
 * Vertical layout that shows one deduction option as a name, a switch and a reduce amount.
 * bindDeduct stores a DeductInfo and inflates the layout once, seeding the name and switch from
 * it; updateDiscount then either shows the amount and re-enables the switch or, for a null
 * discount, greys the name and locks the switch off. setOnCheckedListener wraps the caller's
 * listener in a DeductSwitchListener, so each toggle passes through handleStatus, which updates
 * the reduce text before the caller hears of the change.
 */
package com.meituan.android.pay.widget.view.commondeduct;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.pay.R;
import com.meituan.android.pay.model.bean.commondeduct.DeductInfo;
import com.meituan.android.pay.model.bean.commondeduct.DeductSwitchDiscount;
import com.meituan.android.paybase.utils.MoneyFormatUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DeductSwitchView extends LinearLayout implements DiscountListener {
    public static ChangeQuickRedirect quickRedirect;
    protected CheckBox switchCheckBox;
    /**
     * Set from inflate with this as root, which returns this view itself; like the child views, it
     * stays null until the first refreshViews.
     */
    protected ViewGroup container;
    /**
     * Last bean given to bindDeduct; updateDiscount ignores calls while it is null.
     */
    protected DeductInfo deductBean;
    protected TextView nameText;
    protected TextView reduceText;

    public DeductSwitchView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, "0e7fab6108636372af4395b72e7ea109", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, "0e7fab6108636372af4395b72e7ea109");
            return;
        }
        switchCheckBox = null;
        container = null;
        nameText = null;
        reduceText = null;
    }

    public void bindDeduct(DeductInfo deductBean) {
        if (PatchProxy.isSupport(new Object[]{deductBean}, this, quickRedirect, false, "c51167c84360714ef0f95cc16bc637cf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{deductBean}, this, quickRedirect, false, "c51167c84360714ef0f95cc16bc637cf");
            return;
        }
        this.deductBean = deductBean;
        // Resolves to this class's private refreshViews even for SpeedBonusView, which runs its
        // own version afterwards.
        refreshViews();
    }

    private void refreshViews() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "9a988bda460110fc217315cf3abe2fa4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "9a988bda460110fc217315cf3abe2fa4");
            return;
        }
        // Inflation happens only once; the name and switch are copied from the bean only on this
        // pass, so later binds store the new bean but leave the views as they were.
        if (container == null) {
            setOrientation(VERTICAL);
            container = (ViewGroup) inflate(getContext(), R.layout.mpay__deduct_switch_view, this);
            nameText = (TextView) container.findViewById(R.id.mpay__deduct_name);
            reduceText = (TextView) container.findViewById(R.id.mpay__deduct_reduce);
            switchCheckBox = (CheckBox) container.findViewById(R.id.mpay__deduct_switch);

            // A transparent drawable hides the platform check mark.
            switchCheckBox.setButtonDrawable(getResources().getDrawable(R.color.transparent));

            if (deductBean != null) {
                nameText.setText(deductBean.getDeductName());
                switchCheckBox.setChecked(deductBean.isSwitchOn());
                reduceText.setVisibility(switchCheckBox.isChecked() ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void updateDiscount(DeductSwitchDiscount discount) {
        if (PatchProxy.isSupport(new Object[]{discount}, this, quickRedirect, false, "285746955d8642387a237e061881c0ab", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{discount}, this, quickRedirect, false, "285746955d8642387a237e061881c0ab");
            return;
        }
        // Once a bean is bound, bindDeduct has already inflated the views used below.
        if (deductBean == null) {
            return;
        }

        if (discount != null) {
            // The text is '-' followed by the money prefix string and then MoneyFormatUtils'
            // rendering of the reduce amount.
            reduceText.setText("-" + getContext().getString(R.string.mpay__money_prefix) + MoneyFormatUtils.format(discount.getReduce()));
            nameText.setTextColor(ContextCompat.getColor(getContext(), R.color.mpay__payment_speed_bonus_text_color_normal));
            // setChecked notifies the checked-change listener when the state changes, so this call
            // can reach handleStatus and the caller's listener.
            switchCheckBox.setChecked(deductBean.isSwitchOn());
            switchCheckBox.setEnabled(true);
            reduceText.setVisibility(switchCheckBox.isChecked() ? View.VISIBLE : View.GONE);
        } else {
            nameText.setTextColor(ContextCompat.getColor(getContext(), R.color.mpay__payment_speed_bonus_text_color_abnormal));
            // Turning the switch off likewise notifies the listener if it was on; disabling it
            // keeps the user from switching it back on until a discount arrives.
            switchCheckBox.setChecked(false);
            switchCheckBox.setEnabled(false);
            reduceText.setVisibility(View.GONE);
        }
    }

    public void setOnCheckedListener(CompoundButton.OnCheckedChangeListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, quickRedirect, false, "c7607e56722e8a420f2024116743fae3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, quickRedirect, false, "c7607e56722e8a420f2024116743fae3");
            return;
        }
        // switchCheckBox exists only after bindDeduct, so call this after binding.
        switchCheckBox.setOnCheckedChangeListener(DeductSwitchListener.create(this, listener));
    }

    public static void handleStatus(DeductSwitchView deductSwitchView, CompoundButton.OnCheckedChangeListener listener, CompoundButton button, boolean isChecked) {
        if (PatchProxy.isSupport(new Object[]{deductSwitchView, listener, button, Byte.valueOf(isChecked ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, "cdfba1355bfa398b20eaf6debc9503bb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{deductSwitchView, listener, button, Byte.valueOf(isChecked ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, "cdfba1355bfa398b20eaf6debc9503bb");
            return;
        }
        // Visibility changes before the caller's listener runs; that listener must be non-null
        // because it is called unconditionally.
        deductSwitchView.reduceText.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        listener.onCheckedChanged(button, isChecked);
    }
}
