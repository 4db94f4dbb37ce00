/*
 * A configurable list row that inflates a fixed layout and shows or hides a top divider, title,
 * assistant title, agreement block, left icon, input field, and either a checkbox or a right-hand
 * area with arrow, description, red dot and right icon. Settings live in plain fields, filled from
 * XML attributes, the long constructor or setters, and refresh() is the one place that pushes
 * those fields onto the child views; most setters store a value and then call it. initViews must
 * run before refresh because refresh dereferences the child views that initViews looks up.
 * Checkbox events pass through this view and are forwarded to optional caller listeners, while
 * onAttachedToWindow fixes the row's width, default height and background.
 */
package com.meituan.android.paybase.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.android.paybase.R;
import com.meituan.android.paybase.utils.DimensionUtils;
import com.meituan.android.paybase.widgets.agreement.AgreementBean;
import com.meituan.android.paybase.widgets.agreement.AgreementView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Implements both listener interfaces so that it can register itself on the inner checkbox and
 * decide which caller callbacks to forward to.
 */
public class CellView extends RelativeLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    // Robust hot-patch hook; when a patch is installed, calls are dispatched to it instead.
    public static ChangeQuickRedirect changeQuickRedirect;

    private View topDivider;
    private TextView titleView;
    private TextView assistantTitleView;
    private AgreementView agreementView;
    private TextView desc;
    private ImageView leftIcon;
    private ImageView rightArrow;
    private ImageView rightIcon;
    private EditText editText;
    private CheckBox checkBox;
    /**
     * Receives checkbox clicks forwarded by onClick; while null, those clicks are dropped.
     */
    private View.OnClickListener checkBoxClickListener;
    private boolean useTopDivider;
    private String title;
    private String assistantTitle;
    private AgreementBean agreement;
    /**
     * When true, refresh shows the checkbox and returns before touching any right-hand view.
     */
    private boolean useCheckBox;
    private String hintText;
    /**
     * 0 means no icon, and refresh then hides leftIcon.
     */
    private int leftIconResId;
    /**
     * 0 means no right icon; it is used only while description is empty.
     */
    private int rightIconResId;
    private String description;
    private ImageView redDot;
    private boolean showRedAlert;
    private boolean showRightArrow;
    /**
     * Desired checkbox state; refresh applies it only in checkbox mode, and onCheckedChanged
     * writes it back so that the next refresh does not undo a user's toggle.
     */
    private boolean checkBoxChecked;
    /**
     * Optional caller listener, notified after checkBoxChecked has been updated.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;

    /**
     * Stores every setting and inflates, but never calls refresh, so the child views show the
     * layout's own defaults until refresh or a refreshing setter runs. The booleans and ints are
     * boxed into args only for the patch check.
     */
    public CellView(Context context, boolean useTopDivider, String title, String assistantTitle, AgreementBean agreement, boolean useCheckBox, String hintText, int leftIconResId, int rightIconResId, String description, boolean showRightArrow, boolean showRedAlert, boolean checkBoxChecked, CompoundButton.OnCheckedChangeListener onCheckedChangeListener, View.OnClickListener onClickListener) {
        super(context);
        Object[] args = {context, new Byte(useTopDivider ? (byte) 1 : (byte) 0), title, assistantTitle, agreement, new Byte(useCheckBox ? (byte) 1 : (byte) 0), hintText, new Integer(leftIconResId), new Integer(rightIconResId), description, new Byte(showRightArrow ? (byte) 1 : (byte) 0), new Byte(showRedAlert ? (byte) 1 : (byte) 0), new Byte(checkBoxChecked ? (byte) 1 : (byte) 0), onCheckedChangeListener, onClickListener};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "65314652bb4296ae9d140dae416cb7bc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "65314652bb4296ae9d140dae416cb7bc");
            return;
        }
        this.useTopDivider = useTopDivider;
        this.title = title;
        this.assistantTitle = assistantTitle;
        this.agreement = agreement;
        this.useCheckBox = useCheckBox;
        this.hintText = hintText;
        this.leftIconResId = leftIconResId;
        this.rightIconResId = rightIconResId;
        this.description = description;
        this.showRightArrow = showRightArrow;
        this.showRedAlert = showRedAlert;
        this.checkBoxChecked = checkBoxChecked;
        this.checkedChangeListener = onCheckedChangeListener;
        this.checkBoxClickListener = onClickListener;
        initViews();
    }

    /**
     * Inflates only: the fields keep Java defaults (false, 0, null), and with no refresh call the
     * children show the layout's defaults.
     */
    public CellView(Context context) {
        super(context);
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{context}, this, redirect, false, "c620c52882f234d8b4bfb534f50fcf8b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, redirect, false, "c620c52882f234d8b4bfb534f50fcf8b");
            return;
        }
        initViews();
    }

    public CellView(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, redirect, false, "9daffbf13472e2d92a4ff30da196b532", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, redirect, false, "9daffbf13472e2d92a4ff30da196b532");
            return;
        }
        // Attributes are read first because refresh reads the fields, and initViews must precede
        // refresh because refresh uses the child views.
        readAttributes(context, attributeSet);
        initViews();
        refresh();
    }

    public CellView(Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{context, attributeSet, new Integer(defStyleAttr)}, this, redirect, false, "c655925a957075986da8525067259cca", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, new Integer(defStyleAttr)}, this, redirect, false, "c655925a957075986da8525067259cca");
            return;
        }
        // readAttributes calls obtainStyledAttributes without defStyleAttr, so the style passed to
        // super here is not consulted for the paybase__Cell values.
        readAttributes(context, attributeSet);
        initViews();
        refresh();
    }

    private void readAttributes(Context context, AttributeSet attributeSet) {
        Object[] args = {context, attributeSet};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "c301b676e0e1c12125a18ab7f6b2dd9a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "c301b676e0e1c12125a18ab7f6b2dd9a");
            return;
        }
        // Absent attributes fall back to false for booleans, 0 for resource ids and null for
        // strings; refresh treats null strings as empty. The TypedArray must not be used after the
        // recycle call below.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.paybase__Cell);
        this.useTopDivider = obtainStyledAttributes.getBoolean(R.styleable.paybase__Cell_useTopDivider, false);
        this.title = obtainStyledAttributes.getString(R.styleable.paybase__Cell_title);
        this.assistantTitle = obtainStyledAttributes.getString(R.styleable.paybase__Cell_assistantTitle);
        this.useCheckBox = obtainStyledAttributes.getBoolean(R.styleable.paybase__Cell_useCheckBox, false);
        this.hintText = obtainStyledAttributes.getString(R.styleable.paybase__Cell_hintText);
        this.leftIconResId = obtainStyledAttributes.getResourceId(R.styleable.paybase__Cell_leftIcon, 0);
        this.rightIconResId = obtainStyledAttributes.getResourceId(R.styleable.paybase__Cell_rightIcon, 0);
        this.description = obtainStyledAttributes.getString(R.styleable.paybase__Cell_description);
        this.showRedAlert = obtainStyledAttributes.getBoolean(R.styleable.paybase__Cell_showRedAlert, false);
        this.showRightArrow = obtainStyledAttributes.getBoolean(R.styleable.paybase__Cell_showRightArrow, false);
        this.checkBoxChecked = obtainStyledAttributes.getBoolean(R.styleable.paybase__Cell_checkBoxChecked, false);
        obtainStyledAttributes.recycle();
    }

    private void initViews() {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "48b9efdcdfc843ee60822267ebdac307", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "48b9efdcdfc843ee60822267ebdac307");
            return;
        }
        // Inflating with this as root adds the layout's views as children, which is why the
        // findViewById calls below find them; a second call would add a second copy.
        inflate(getContext(), R.layout.paybase__cell_view, this);
        this.topDivider = findViewById(R.id.top_divider);
        this.titleView = (TextView) findViewById(R.id.title);
        this.assistantTitleView = (TextView) findViewById(R.id.assistant_title);
        this.agreementView = (AgreementView) findViewById(R.id.agreement);
        this.desc = (TextView) findViewById(R.id.desc);
        this.leftIcon = (ImageView) findViewById(R.id.leftIcon);
        this.rightArrow = (ImageView) findViewById(R.id.rightArrow);
        this.rightIcon = (ImageView) findViewById(R.id.rightIcon);
        this.editText = (EditText) findViewById(R.id.editText);
        this.checkBox = (CheckBox) findViewById(R.id.cellview_checkbox);
        this.redDot = (ImageView) findViewById(R.id.red_dot);
        // All checkbox events go through onCheckedChanged and onClick below, which read the caller
        // listeners at event time, so setters can swap those listeners without rewiring the
        // checkbox.
        this.checkBox.setOnCheckedChangeListener(this);
        this.checkBox.setOnClickListener(this);
    }

    /**
     * Reapplies every field to its view in a fixed order and can be called repeatedly; views that
     * a branch does not touch keep whatever state they had before.
     */
    public void refresh() {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "425cc4e64b69470f529c3ff6337df268", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "425cc4e64b69470f529c3ff6337df268");
            return;
        }
        if (this.useTopDivider) {
            this.topDivider.setVisibility(View.VISIBLE);
        } else {
            this.topDivider.setVisibility(View.GONE);
        }
        // An empty or null title leaves whatever text titleView already shows; it is never cleared
        // or hidden.
        if (!TextUtils.isEmpty(this.title)) {
            this.titleView.setText(this.title);
        }
        if (!TextUtils.isEmpty(this.assistantTitle)) {
            this.assistantTitleView.setVisibility(View.VISIBLE);
            this.assistantTitleView.setText(this.assistantTitle);
        } else {
            this.assistantTitleView.setVisibility(View.GONE);
        }
        if (this.agreement != null) {
            this.agreementView.setVisibility(View.VISIBLE);
            this.agreementView.setAgreement(this.agreement);
            // When an agreement is present, the cell overrides its own layout params to
            // MATCH_PARENT width (-1) and a fixed 90dp height. This reads getLayoutParams(), and
            // creates new params when the view has none yet.
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            if (layoutParams == null) {
                // The WRAP_CONTENT height here is a placeholder, overwritten two lines below.
                layoutParams = new ViewGroup.LayoutParams(-1, -2);
            }
            layoutParams.width = -1;
            layoutParams.height = DimensionUtils.dp2px(getContext(), 90.0f);
            setLayoutParams(layoutParams);
        } else {
            this.agreementView.setVisibility(View.GONE);
        }
        // Resource id 0 is the "no icon" value, matching the attribute default.
        if (this.leftIconResId != 0) {
            this.leftIcon.setVisibility(View.VISIBLE);
            this.leftIcon.setImageResource(this.leftIconResId);
        } else {
            this.leftIcon.setVisibility(View.GONE);
        }
        // An empty hint hides the field but keeps any typed text, which getContent still returns.
        if (!TextUtils.isEmpty(this.hintText)) {
            this.editText.setHint(this.hintText);
            this.editText.setVisibility(View.VISIBLE);
        } else {
            this.editText.setVisibility(View.GONE);
        }
        // In checkbox mode the method returns after this block, so showRightArrow, description,
        // showRedAlert and rightIconResId are stored but not applied until useCheckBox becomes
        // false. setChecked fires onCheckedChanged when the state actually changes, so caller
        // listeners also hear programmatic changes.
        if (this.useCheckBox) {
            this.checkBox.setChecked(this.checkBoxChecked);
            findViewById(R.id.rightContainer).setVisibility(View.GONE);
            // This is the same view as the checkBox field.
            findViewById(R.id.cellview_checkbox).setVisibility(View.VISIBLE);
            return;
        }
        findViewById(R.id.rightContainer).setVisibility(View.VISIBLE);
        findViewById(R.id.cellview_checkbox).setVisibility(View.GONE);
        if (this.showRightArrow) {
            this.rightArrow.setVisibility(View.VISIBLE);
        } else {
            this.rightArrow.setVisibility(View.GONE);
        }
        // Description takes precedence over the right icon: with description "x" and a right icon
        // id both set, the text is shown and rightIcon is left as it was. Neither branch clears
        // desc or hides rightIcon, so clearing description leaves the old text showing unless
        // setDescTextViewVis hides it.
        if (!TextUtils.isEmpty(this.description)) {
            this.desc.setText(this.description);
            // The red dot is updated only when a description is present; otherwise it keeps its
            // earlier visibility.
            if (this.showRedAlert) {
                this.redDot.setVisibility(View.VISIBLE);
            } else {
                this.redDot.setVisibility(View.GONE);
            }
        } else if (this.rightIconResId != 0) {
            this.rightIcon.setImageResource(this.rightIconResId);
            this.rightIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs on each attach. It forces width to MATCH_PARENT (-1) and replaces a MATCH_PARENT or
     * WRAP_CONTENT (-2) height with 50dp, while a fixed height such as the 90dp set for an
     * agreement survives. The white background set here replaces any background set before
     * attachment.
     */
    @Override // android.view.View
    public void onAttachedToWindow() {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "0a6157390bfe5f2447e21e3c67ec43be", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "0a6157390bfe5f2447e21e3c67ec43be");
            return;
        }
        super.onAttachedToWindow();
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams.height == -1 || layoutParams.height == -2) {
            layoutParams.height = DimensionUtils.dp2px(getContext(), 50.0f);
        }
        layoutParams.width = -1;
        setLayoutParams(layoutParams);
        setBackgroundColor(getResources().getColor(R.color.paybase__white));
    }

    /**
     * Returns the input text whether or not the field is visible, or an empty string when nothing
     * has been typed.
     */
    public String getContent() {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "439c7db088f57399f4c61402b2056413", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, redirect, false, "439c7db088f57399f4c61402b2056413");
        }
        return this.editText.getText().toString();
    }

    /**
     * Reads the live widget rather than checkBoxChecked; the two agree after a refresh in checkbox
     * mode or a user toggle, because onCheckedChanged syncs the field.
     */
    public boolean isCheckBoxChecked() {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "4347c3bc4e7690e5a3e2c87769af1b05", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, redirect, false, "4347c3bc4e7690e5a3e2c87769af1b05")).booleanValue();
        }
        return this.checkBox.isChecked();
    }

    /**
     * Has a visible effect only while useCheckBox is true; otherwise the value waits in the field
     * until setUseCheckBox(true) triggers a refresh.
     */
    public void setCheckBoxStatus(boolean checked) {
        Object[] args = {new Byte(checked ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "287ee87b70af65804335ec254875c994", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "287ee87b70af65804335ec254875c994");
            return;
        }
        this.checkBoxChecked = checked;
        refresh();
    }

    /**
     * Has no patch check and no refresh; onClick reads the field on each click, so the new
     * listener applies from the next click, and null stops forwarding.
     */
    public void setCheckBoxClickListener(View.OnClickListener onClickListener) {
        this.checkBoxClickListener = onClickListener;
    }

    /**
     * Like the click listener, it is read at event time by onCheckedChanged, and null stops
     * forwarding.
     */
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        this.checkedChangeListener = onCheckedChangeListener;
    }

    public void setUseTopDivider(boolean useTopDivider) {
        Object[] args = {new Byte(useTopDivider ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "d1650337e8566af285e39cafbddb1218", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "d1650337e8566af285e39cafbddb1218");
            return;
        }
        this.useTopDivider = useTopDivider;
        refresh();
    }

    public void setTitle(String title) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{title}, this, redirect, false, "3a8fcc216092cf91e5f4a1f7a4a20f76", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{title}, this, redirect, false, "3a8fcc216092cf91e5f4a1f7a4a20f76");
            return;
        }
        this.title = title;
        refresh();
    }

    public void setAssistantTitle(String assistantTitle) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{assistantTitle}, this, redirect, false, "e68dfb1d205b8c9bc4174980d928b1aa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{assistantTitle}, this, redirect, false, "e68dfb1d205b8c9bc4174980d928b1aa");
            return;
        }
        this.assistantTitle = assistantTitle;
        refresh();
    }

    /**
     * Passing null hides the agreement view, but the 90dp height that an earlier refresh set on
     * the layout params is not reverted.
     */
    public void setAgreement(AgreementBean agreementBean) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{agreementBean}, this, redirect, false, "f7494e589c77751e27f800626f9b1479", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{agreementBean}, this, redirect, false, "f7494e589c77751e27f800626f9b1479");
            return;
        }
        this.agreement = agreementBean;
        refresh();
    }

    /**
     * Switching modes toggles between the checkbox and the right-hand container; values set for
     * the other mode stay in their fields.
     */
    public void setUseCheckBox(boolean useCheckBox) {
        Object[] args = {new Byte(useCheckBox ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "e0fb9b0da5aa1d0b5ab17d63758b9878", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "e0fb9b0da5aa1d0b5ab17d63758b9878");
            return;
        }
        this.useCheckBox = useCheckBox;
        refresh();
    }

    public void setHintText(String hintText) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{hintText}, this, redirect, false, "4cf4351c05a248ff35919946416ac7ae", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{hintText}, this, redirect, false, "4cf4351c05a248ff35919946416ac7ae");
            return;
        }
        this.hintText = hintText;
        refresh();
    }

    public void setLeftIconResId(int resId) {
        Object[] args = {new Integer(resId)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "3aaa6340d113a233a5fb8f3b5368b824", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "3aaa6340d113a233a5fb8f3b5368b824");
            return;
        }
        this.leftIconResId = resId;
        refresh();
    }

    public void setRightIconResId(int resId) {
        Object[] args = {new Integer(resId)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "e6e68ee04a3ba7d96321c186f92b49a5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "e6e68ee04a3ba7d96321c186f92b49a5");
            return;
        }
        this.rightIconResId = resId;
        refresh();
    }

    /**
     * An empty or null description makes refresh fall through to the right icon branch instead of
     * setting text.
     */
    public void setDescription(String description) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{description}, this, redirect, false, "e8421ae46ae9bd27f41ab9e456b998dc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{description}, this, redirect, false, "e8421ae46ae9bd27f41ab9e456b998dc");
            return;
        }
        this.description = description;
        refresh();
    }

    /**
     * Bypasses refresh and sets desc's visibility directly; refresh never changes desc's
     * visibility, so this value persists across later refresh calls.
     */
    public void setDescTextViewVis(int visibility) {
        Object[] args = {new Integer(visibility)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "78b93f1ef06efad7f9991bbab22a7389", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "78b93f1ef06efad7f9991bbab22a7389");
        } else {
            this.desc.setVisibility(visibility);
        }
    }

    public void setShowRightArrow(boolean showRightArrow) {
        Object[] args = {new Byte(showRightArrow ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "efb6be0f6f5903c714e05843cd7724e8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "efb6be0f6f5903c714e05843cd7724e8");
            return;
        }
        this.showRightArrow = showRightArrow;
        refresh();
    }

    public void setShowRedAlert(boolean showRedAlert) {
        Object[] args = {new Byte(showRedAlert ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "4c9372b673c7e6d9c446f3ccec984763", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "4c9372b673c7e6d9c446f3ccec984763");
            return;
        }
        this.showRedAlert = showRedAlert;
        refresh();
    }

    /**
     * The field is updated before forwarding, so a listener that calls a refreshing setter sees
     * the new state and does not revert it. For example, a tap on an unchecked box gives isChecked
     * true, the field becomes true, and then the caller's listener runs.
     */
    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        Object[] args = {compoundButton, new Byte(isChecked ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "d17c35a4ab9bec23c3b900b905913bd9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "d17c35a4ab9bec23c3b900b905913bd9");
            return;
        }
        this.checkBoxChecked = isChecked;
        if (this.checkedChangeListener != null) {
            this.checkedChangeListener.onCheckedChanged(compoundButton, isChecked);
        }
    }

    /**
     * On a tap the CompoundButton toggles before it dispatches the click, so onCheckedChanged has
     * already run when this is called. The id check restricts forwarding to the inner checkbox,
     * the only view registered here.
     */
    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Object[] args = {view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "2b28cd5fb0439568d1aec06f1126427f", 4611686018427387906L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "2b28cd5fb0439568d1aec06f1126427f");
        } else if (view.getId() == R.id.cellview_checkbox && this.checkBoxClickListener != null) {
            this.checkBoxClickListener.onClick(view);
        }
    }

    /** Whether the cell is shown (its visibility is VISIBLE). */
    public boolean isVisible() {
        // Returns false for both INVISIBLE and GONE, and ignores the visibility of any parent.
        return getVisibility() == View.VISIBLE;
    }
}
