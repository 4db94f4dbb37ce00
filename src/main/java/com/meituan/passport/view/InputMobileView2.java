/*
 * Provides a phone-number input made of a country button, a dialing-code label and a formatted
 * edit field, and hands the typed number out as a Mobile through getParam. The country and code
 * pair picks a CountryRule from ServiceFactory by numeric code, and refreshViews is the one place
 * that pushes that pair and the stored mobileNumber into the widgets, rebuilding the rule, its
 * text watcher and the field text. loadCountry, lockDefaultCountry and restoreSavedCountry may
 * change the pair and then call refreshViews, while saveInput and selectCountry first read the
 * field back into mobileNumber. With remembering on, number, country and code are kept in
 * SharedPreferences per host screen, the number passed through MobileCipher. Every method and
 * constructor consults PatchProxy and, when it reports support, passes the call to accessDispatch
 * in place of the rest of its body.
 */
package com.meituan.passport.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.annotation.RestrictTo;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.passport.AppResources;
import com.meituan.passport.ServiceFactory;
import com.meituan.passport.country.SelectCountryCodeActivity;
import com.meituan.passport.country.rule.CountryRule;
import com.meituan.passport.params.ParamProvider;
import com.meituan.passport.control.EnableControllable;
import com.meituan.passport.control.EnableController;
import com.meituan.passport.utils.ViewUtils;
import com.meituan.passport.pojo.Mobile;
import com.meituan.passport.sso.MobileCipher;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 手机号输入框
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class InputMobileView2 extends RelativeLayout implements ParamProvider<Mobile>, EnableControllable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fallback country label and dialing code, used when nothing is remembered and enforced by
     * forceDefaultCountry in lockDefaultCountry and loadCountry.
     */
    private static final String defaultCountry = "中国";
    private static final String defaultCountryCode = "+86";
    /**
     * Digits of the number with spaces removed; refreshViews formats this value into the field, so
     * it must be updated from the field before any refresh that should keep what the user typed.
     */
    public String mobileNumber = "";

    /**
     * Opened lazily by getSharedPreferences; null until first needed.
     */
    private SharedPreferences preferences;
    /**
     * Watcher built by the current CountryRule; the listener attached in the constructor forwards
     * each edit event to whatever this holds, so swapping it changes formatting without
     * re-registering on the field.
     */
    private TextWatcher textWatcher;
    /**
     * Set only by lockDefaultCountry; makes loadCountry replace any remembered non-default country
     * with the default and drop its number.
     */
    private boolean forceDefaultCountry = false;
    /**
     * When true, loadCountry reads and saveInput writes the preferences; it starts false, so the
     * constructor's first load uses only the defaults.
     */
    private boolean rememberInput = false;

    private PassportEditText phoneEdit;
    private TextView countryCodeView;
    private TextButton countryButton;

    /**
     * Rule for the current dialing code, replaced on every refreshViews; supplies the minimum
     * length, the number formatting and the text watcher.
     */
    private CountryRule countryRule;

    /**
     * Label shown on the country button and its dialing code with a leading plus, such as "+86";
     * the code paths in this class always set the two together.
     */
    private String country;
    private String countryCode;

    /**
     * Delegates to the three-argument constructor, so inflation and wiring are done before the
     * PatchProxy check here runs.
     */
    public InputMobileView2(Context context) {
        this(context, null, 0);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "45e0ce893cc22fdc67c62b30a3014270", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "45e0ce893cc22fdc67c62b30a3014270", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public InputMobileView2(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "fa62386638f2193ccf4682b3de75b270", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "fa62386638f2193ccf4682b3de75b270", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    /**
     * When PatchProxy reports support, the return skips all inflation and wiring below, and the
     * child view fields stay null.
     */
    public InputMobileView2(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet, new Integer(i)}, this, changeQuickRedirect, false, "8ed44f542b109f1d20efa4213d00cd09", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, new Integer(i)}, this, changeQuickRedirect, false, "8ed44f542b109f1d20efa4213d00cd09", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Inflates the layout with this view as parent and attaches it, so the lookups below
        // search the inflated children.
        View inflate = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(AppResources.layout.passport_input_mobile2, this, true);
        this.phoneEdit = (PassportEditText) inflate.findViewById(AppResources.id.passport_mobile_phone);
        this.countryCodeView = (TextView) inflate.findViewById(AppResources.id.passport_country_code);
        this.countryButton = (TextButton) inflate.findViewById(AppResources.id.passport_country);
        PassportClearTextView passportClearTextView = (PassportClearTextView) inflate.findViewById(AppResources.id.passport_mobile_delete);
        // Binds the delete control to the phone field it acts on.
        passportClearTextView.setControlerView(this.phoneEdit);
        // Registered once; each callback forwards to the current textWatcher, which is null until
        // the first refreshViews assigns a rule's watcher, and a null watcher is skipped.
        this.phoneEdit.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void afterTextChanged(Editable editable) {
                if (PatchProxy.isSupport(new Object[]{editable}, this, changeQuickRedirect, false, "f5126107e1303afba7f579d600d8270d", 4611686018427387904L, new Class[]{Editable.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{editable}, this, changeQuickRedirect, false, "f5126107e1303afba7f579d600d8270d", new Class[]{Editable.class}, Void.TYPE);
                } else if (InputMobileView2.this.textWatcher != null) {
                    InputMobileView2.this.textWatcher.afterTextChanged(editable);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                if (PatchProxy.isSupport(new Object[]{charSequence, new Integer(i), new Integer(i2), new Integer(i3)}, this, changeQuickRedirect, false, "374ecfc33a89562df078b496e6b32e1f", 4611686018427387904L, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{charSequence, new Integer(i), new Integer(i2), new Integer(i3)}, this, changeQuickRedirect, false, "374ecfc33a89562df078b496e6b32e1f", new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
                    return;
                }
                if (InputMobileView2.this.textWatcher != null) {
                    InputMobileView2.this.textWatcher.beforeTextChanged(charSequence, i, i2, i3);
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                if (PatchProxy.isSupport(new Object[]{charSequence, new Integer(i), new Integer(i2), new Integer(i3)}, this, changeQuickRedirect, false, "55ab498238a897cefa04dd90590801fc", 4611686018427387904L, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{charSequence, new Integer(i), new Integer(i2), new Integer(i3)}, this, changeQuickRedirect, false, "55ab498238a897cefa04dd90590801fc", new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
                    return;
                }
                if (InputMobileView2.this.textWatcher != null) {
                    InputMobileView2.this.textWatcher.onTextChanged(charSequence, i, i2, i3);
                }
            }
        });
        // Gives the button the theme's link colour; lockDefaultCountry later replaces it with a
        // colour resource when selection is disabled.
        this.countryButton.setTextColor(ViewUtils.getAttrColor(getContext(), android.R.attr.textColorLink));
        // The keyboard is hidden in the before-click step, then the click action opens country
        // selection.
        this.countryButton.setBeforeClickActionListener(this::onBeforeCountryClick);
        this.countryButton.setClickAction(this::onCountryClick);
        // Runs before the enable controller is attached, so countryRule is already set when
        // isLengthValid can be called; rememberInput is still false here, so this loads the
        // default country.
        loadCountry();
        this.phoneEdit.setEnableControler(this::isLengthValid);
    }

    /**
     * Removes only spaces, so the rule's formatting spaces never count toward the length; with a
     * minimum of 11, "123 4567 8901" strips to 11 characters and passes, while "123 4567" strips
     * to 7 and fails.
     */
    private boolean isLengthValid(Editable editable) {
        if (PatchProxy.isSupport(new Object[]{editable}, this, changeQuickRedirect, false, "9477be7eeb8a5261352c874f967d54c5", 4611686018427387904L, new Class[]{Editable.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{editable}, this, changeQuickRedirect, false, "9477be7eeb8a5261352c874f967d54c5", new Class[]{Editable.class}, Boolean.TYPE)).booleanValue();
        }
        return this.countryRule.getMinLength() <= editable.toString().replace(" ", "").length();
    }

    public void onBeforeCountryClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "11e0786ba5e8757c7b8da0fc37f48213", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "11e0786ba5e8757c7b8da0fc37f48213", new Class[]{View.class}, Void.TYPE);
        } else {
            // Hides the soft keyboard from the phone field before the country click action runs.
            ViewUtils.hideKeyboard(getContext(), this.phoneEdit);
        }
    }

    /**
     * Registered as the button's click action; lockDefaultCountry clears that action, so after
     * locking the button no longer reaches this.
     */
    public void onCountryClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "e72df06e0ceea24e2fc04eeefcecb35e", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "e72df06e0ceea24e2fc04eeefcecb35e", new Class[]{View.class}, Void.TYPE);
        } else {
            selectCountry();
        }
    }

    public boolean requestInputFocus() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a9625dee1e5e0a5768d09c61f01e63e0", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a9625dee1e5e0a5768d09c61f01e63e0", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // The focus result is returned, but the keyboard is shown even when requestFocus returns
        // false.
        boolean requestFocus = this.phoneEdit.requestFocus();
        ViewUtils.showKeyboard(getContext(), this.phoneEdit);
        return requestFocus;
    }

    public void setRememberInput(boolean z) {
        if (PatchProxy.isSupport(new Object[]{new Byte(z ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "ac8f172abb609d3e50867a6b2b5b5680", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(z ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "ac8f172abb609d3e50867a6b2b5b5680", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Reloads at once, so turning remembering on pulls the stored country, code and number for
        // this host screen into the views, and turning it off resets the pair to the default while
        // leaving mobileNumber as it is.
        this.rememberInput = z;
        loadCountry();
    }

    public void enableRememberInput() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5c587f5e5e960e97adaa539484a1e51a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5c587f5e5e960e97adaa539484a1e51a", new Class[0], Void.TYPE);
        } else {
            setRememberInput(true);
        }
    }

    /**
     * Nothing in this class sets forceDefaultCountry back to false, so later loadCountry calls
     * keep enforcing the default pair.
     */
    public void lockDefaultCountry() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8c77e2baa52cd2eb1fe9b7c1577e7105", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8c77e2baa52cd2eb1fe9b7c1577e7105", new Class[0], Void.TYPE);
            return;
        }
        this.forceDefaultCountry = true;
        // The number is cleared only when switching away from another country, so a number already
        // typed for the default country survives.
        if (!TextUtils.equals(this.country, defaultCountry)) {
            this.mobileNumber = "";
        }
        this.country = defaultCountry;
        this.countryCode = defaultCountryCode;
        this.countryButton.setTextColor(ContextCompat.getColor(getContext(), AppResources.color.passport_black3));
        // With no click action the button no longer starts country selection, though the
        // before-click listener stays registered.
        this.countryButton.setClickAction(null);
        refreshViews();
    }

    public void restoreSavedCountry() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "923a098aa3ad35134d0bac54890e395c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "923a098aa3ad35134d0bac54890e395c", new Class[0], Void.TYPE);
            return;
        }
        // Storage channel named "homepage_passport"; the keys below are this view's class name
        // plus a suffix, the same name selectCountry sends as the "mark" extra.
        com.meituan.android.cipstorage.c picked = com.meituan.android.cipstorage.c.a(getContext(), "homepage_passport");
        String string = picked.b(getClass().getName() + "_country", "", null);
        String string2 = picked.b(getClass().getName() + "_code", "", null);
        // Both strings must be non-empty; if either is empty nothing changes, not even the views.
        if (!TextUtils.isEmpty(string2) && !TextUtils.isEmpty(string)) {
            // forceDefaultCountry is not checked here, so this can apply a non-default pair even
            // after lockDefaultCountry; mobileNumber is kept and reformatted under the new rule.
            this.country = string;
            this.countryCode = string2;
            // Once applied, the same two keys are passed back with a null second argument before
            // the refresh.
            picked.b(getClass().getName() + "_country", (com.meituan.android.cipstorage.e) null);
            picked.b(getClass().getName() + "_code", (com.meituan.android.cipstorage.e) null);
            refreshViews();
        }
    }

    private void loadCountry() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3618be0600f80a80bb9cd0fe8d34ac0a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3618be0600f80a80bb9cd0fe8d34ac0a", new Class[0], Void.TYPE);
            return;
        }
        if (this.rememberInput) {
            // Keys are the host context's class name plus a suffix, so each screen keeps its own
            // values; missing keys fall back to the defaults, and the stored number goes through
            // MobileCipher.decrypt.
            this.country = getSharedPreferences().getString(getContext().getClass().getName() + "_country", defaultCountry);
            this.countryCode = getSharedPreferences().getString(getContext().getClass().getName() + "_code", defaultCountryCode);
            this.mobileNumber = MobileCipher.decrypt(getSharedPreferences().getString(getContext().getClass().getName() + "_mobile", ""));
        } else {
            // When not remembering, only the pair resets and mobileNumber keeps its current value.
            this.country = defaultCountry;
            this.countryCode = defaultCountryCode;
        }
        // The lock wins over remembered data: a stored "+852" pair becomes the default label with
        // "+86" and an empty number.
        if (this.forceDefaultCountry && !TextUtils.equals(this.country, defaultCountry)) {
            this.mobileNumber = "";
            this.country = defaultCountry;
            this.countryCode = defaultCountryCode;
        }
        refreshViews();
    }

    private void saveInput() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7aae7a0dde897361b8682e778366da7e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7aae7a0dde897361b8682e778366da7e", new Class[0], Void.TYPE);
            return;
        }
        // mobileNumber is refreshed from the field, spaces stripped, even when nothing is
        // persisted.
        this.mobileNumber = this.phoneEdit.getText().toString().replace(" ", "");
        if (this.rememberInput) {
            // Writes the number, country and code under the same host-class keys loadCountry
            // reads; apply() updates memory at once and writes to disk in the background without
            // reporting failure.
            SharedPreferences.Editor edit = getSharedPreferences().edit();
            edit.putString(getContext().getClass().getName() + "_mobile", MobileCipher.encrypt(this.mobileNumber));
            edit.putString(getContext().getClass().getName() + "_country", this.country);
            edit.putString(getContext().getClass().getName() + "_code", this.countryCode);
            edit.apply();
        }
    }

    public void refreshViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ea7b702dcde6fbb1ce49b5f50b3a9d03", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ea7b702dcde6fbb1ce49b5f50b3a9d03", new Class[0], Void.TYPE);
            return;
        }
        // Strips every "+" and parses the rest as a decimal int, so "+86" gives 86; an empty code
        // or one with other non-digit characters throws NumberFormatException before any view
        // changes.
        int parseInt = Integer.parseInt(this.countryCode.replace("+", ""));
        this.countryButton.setText(this.country);
        this.countryCodeView.setText(this.countryCode);
        this.countryRule = ServiceFactory.getInstance().getCountryRule(parseInt);
        // The text comes from mobileNumber, not from the field, so typing not yet captured into
        // mobileNumber is replaced.
        this.phoneEdit.setText(this.countryRule.format(this.mobileNumber));
        // Assigned after setText, so the formatted text set just above does not pass through the
        // new rule's watcher.
        this.textWatcher = this.countryRule.createTextWatcher(this.phoneEdit);
        // Every refresh moves focus to the field and the cursor to its end.
        this.phoneEdit.requestFocus();
        this.phoneEdit.setSelection(this.phoneEdit.length());
    }

    private void selectCountry() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "19b59d03c62317b65514b4f49b626321", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "19b59d03c62317b65514b4f49b626321", new Class[0], Void.TYPE);
            return;
        }
        // Captures the digits before leaving, so a later restoreSavedCountry refresh reformats the
        // same number under the picked country's rule.
        this.mobileNumber = this.phoneEdit.getText().toString().replace(" ", "");
        Intent intent = new Intent(getContext(), SelectCountryCodeActivity.class);
        // The "mark" extra carries this view's class name, the same prefix restoreSavedCountry
        // builds its keys from.
        intent.putExtra("mark", getClass().getName());
        getContext().startActivity(intent);
    }

    private SharedPreferences getSharedPreferences() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "51528f22d05b604461739c63edf8a7fc", 4611686018427387904L, new Class[0], SharedPreferences.class)) {
            return (SharedPreferences) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "51528f22d05b604461739c63edf8a7fc", new Class[0], SharedPreferences.class);
        }
        // Opened once per view from the private "passport" file and cached for later reads and
        // writes.
        if (this.preferences == null) {
            this.preferences = getContext().getSharedPreferences("passport", Context.MODE_PRIVATE);
        }
        return this.preferences;
    }

    @Override
    public Mobile getParam() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c488d75bee401f5401b171c9f9a6bcea", 4611686018427387904L, new Class[0], Mobile.class)) {
            return (Mobile) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c488d75bee401f5401b171c9f9a6bcea", new Class[0], Mobile.class);
        }
        // Runs first so the returned number matches the field at call time; when remembering is
        // on, each getParam call also persists the input.
        saveInput();
        Mobile mobile = new Mobile();
        // The plus is dropped, so "+86" is returned as "86".
        mobile.countryCode = this.countryCode.replace("+", "");
        mobile.number = this.mobileNumber;
        return mobile;
    }

    @Override
    public void setEnableController(EnableController enableController) {
        if (PatchProxy.isSupport(new Object[]{enableController}, this, changeQuickRedirect, false, "cf4574a90a5d94b069a0496c5df512fe", 4611686018427387904L, new Class[]{EnableController.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{enableController}, this, changeQuickRedirect, false, "cf4574a90a5d94b069a0496c5df512fe", new Class[]{EnableController.class}, Void.TYPE);
        } else {
            // The external controller goes to the phone field, alongside the length check the
            // constructor registered.
            this.phoneEdit.setEnableController(enableController);
        }
    }
}
