/*
 * Runs a form for adding a postal address, or for editing or copying an existing one that arrives
 * as JSON in the "address" intent extra, and sends it through a network service. onCreate wires
 * the views, then builds AddressParams from method references into the views and into
 * currentAddress and editedAddress, then registers that request and this activity as the success
 * callback on the service. The order matters: the params read the view fields, and the service is
 * handed the params object. A save click runs validateInput and only then starts the service. The
 * success callback reaches returnResult, which puts the saved address in an OK result and
 * finishes. Going back compares the form with a snapshot taken after pre-filling and asks before
 * discarding edits.
 */
package com.meituan.passport.addifun.information.address;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.Gson;
import com.meituan.passport.BaseActivity;
import com.meituan.passport.ServiceManager;
import com.meituan.passport.addifun.R;
import com.meituan.passport.callback.AddressCallback;
import com.meituan.passport.dialogs.ConfirmDialog;
import com.meituan.passport.params.Params;
import com.meituan.passport.pojo.Address;
import com.meituan.passport.pojo.request.AddressParams;
import com.meituan.passport.service.NetWorkService;
import com.meituan.passport.service.NetWorkServiceType;
import com.meituan.passport.utils.Utils;
import com.meituan.passport.view.PassportClearTextView;
import com.meituan.passport.view.PassportEditText;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.ui.widget.MessageBar;

import java.util.regex.Pattern;

public class AddressEditActivity extends BaseActivity implements AddressCallback {
    /**
     * Static redirect slot read by every PatchProxy.isSupport guard below; when the guard reports
     * support, the call is dispatched through PatchProxy and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String ADDRESS_EDIT_ACTION = "com.meituan.android.intent.action.address_edit_meituan_activity";
    private PassportEditText phoneEdit;
    private Button districtButton;
    private PassportEditText nameEdit;
    private PassportEditText addressEdit;
    private PassportEditText zipcodeEdit;
    private CheckBox defaultCheckBox;
    private TextView defaultText;
    private RegionHelper regionHelper;
    private RegionPopupWindow regionPopup;
    /**
     * Source of the province, city and district ids sent with the request; starts as the same
     * object as editedAddress and is replaced, not mutated, by each region picked in the popup.
     */
    private Address currentAddress;
    /**
     * Address parsed from the intent; null means add mode, which also drives the title, the empty
     * form, a null id and the default-flag comparison in returnResult.
     */
    private Address editedAddress;
    /**
     * When true the incoming address is saved as a new entry: its id is reset to -1 in onCreate.
     */
    private boolean isCopy;
    private NetWorkService<AddressParams, Address> addressService;
    private AddressParams requestParams;
    /**
     * Display height in pixels, handed to each region popup it creates.
     */
    private int screenHeight;

    /**
     * Snapshot of the trimmed form values taken right after fillForm; isModified compares the live
     * form against these to decide whether back needs a confirmation.
     */
    private String initialName;
    private String initialPhone;
    private String initialDistrict;
    private String initialAddress;
    private String initialZipcode;
    private boolean initialDefault;

    public AddressEditActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2d9bae2a3968fd8cd028c0b67d84ec75", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2d9bae2a3968fd8cd028c0b67d84ec75", new Class[0], Void.TYPE);
        }
    }

    /**
     * Success callback registered in initService; the result is cast to Address, so any other
     * payload would throw ClassCastException here.
     */
    @Override
    public void onResult(Object obj) {
        returnResult((Address) obj);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Same guard pattern as every method: a supported patch replaces the whole body, so none
        // of the setup below runs in that case.
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "d8aec01d2b579f7373845d9d380741fc", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "d8aec01d2b579f7373845d9d380741fc", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        setContentView(R.layout.passport_activity_edit_address);
        // initViews must come first because buildRequestParams reads the edit fields and checkbox,
        // and initService hands the service the params object that buildRequestParams creates.
        initViews();
        buildRequestParams();
        initService();
        if (getIntent() != null) {
            String stringExtra = getIntent().getStringExtra("address");
            // A missing or empty extra leaves editedAddress null, so the screen opens in add mode.
            if (!TextUtils.isEmpty(stringExtra)) {
                this.editedAddress = new Gson().fromJson(stringExtra, Address.class);
            }
            // Both fields point at one object here, so the id reset below is visible through
            // either reference until a region pick replaces currentAddress.
            this.currentAddress = this.editedAddress;
            this.isCopy = getIntent().getBooleanExtra("copy", false);
        }
        this.screenHeight = getResources().getDisplayMetrics().heightPixels;
        int i = this.editedAddress == null ? R.string.passport_add_address : R.string.passport_edit_address;
        setTitle(i);
        // Copy mode keeps the pre-filled values but sets id -1, so getAddressId sends -1 instead
        // of the source address's id.
        if (this.editedAddress != null && this.isCopy) {
            this.editedAddress.setId(-1L);
        }
        // Filling before the snapshot makes the pre-filled values count as unchanged; reversing
        // these two calls would make every opened edit look modified.
        fillForm();
        saveInitialValues();
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setHomeAsUpIndicator(R.drawable.passport_actionbar_back);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (PatchProxy.isSupport(new Object[]{menuItem}, this, changeQuickRedirect, false, "70bdba376b7a8281ae89ef94b3ba7246", 4611686018427387904L, new Class[]{MenuItem.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{menuItem}, this, changeQuickRedirect, false, "70bdba376b7a8281ae89ef94b3ba7246", new Class[]{MenuItem.class}, Boolean.TYPE)).booleanValue();
        }
        switch (menuItem.getItemId()) {
            // The up arrow goes through onBackPressed so it gets the same unsaved-changes check as
            // the system back key.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4a526dbee1f8b1f187d3ae943047dae1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4a526dbee1f8b1f187d3ae943047dae1", new Class[0], Void.TYPE);
            return;
        }
        // Every field the rest of the activity reads is looked up once here; later methods assume
        // these are non-null.
        this.nameEdit = (PassportEditText) findViewById(R.id.edit_address_name);
        this.phoneEdit = (PassportEditText) findViewById(R.id.edit_address_phone);
        this.districtButton = (Button) findViewById(R.id.edit_address_district);
        this.addressEdit = (PassportEditText) findViewById(R.id.edit_address_address);
        this.zipcodeEdit = (PassportEditText) findViewById(R.id.edit_address_zipcode);
        this.defaultCheckBox = (CheckBox) findViewById(R.id.checked_default);
        this.defaultText = (TextView) findViewById(R.id.checked_text);
        ((PassportClearTextView) findViewById(R.id.edit_address_address_clear)).setControlerView(this.addressEdit);
        ((PassportClearTextView) findViewById(R.id.edit_address_name_clear)).setControlerView(this.nameEdit);
        ((PassportClearTextView) findViewById(R.id.edit_address_phone_clear)).setControlerView(this.phoneEdit);
        ((PassportClearTextView) findViewById(R.id.edit_address_zipcode_clear)).setControlerView(this.zipcodeEdit);
        // Shared region data is handed to every RegionPopupWindow this activity creates.
        this.regionHelper = RegionHelper.getInstance(this);
        // The save button lives in the action bar's custom view rather than in the layout.
        addActionBarButton(getString(R.string.passport_address_save), this::onSaveClick);
        this.districtButton.setOnClickListener(this::onDistrictClick);
    }

    private void onDistrictClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "82566a28a4d4e56ef4daf2ace6b1f71e", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "82566a28a4d4e56ef4daf2ace6b1f71e", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Focus is cleared and the keyboard hidden so the soft input does not sit over the region
        // popup.
        this.nameEdit.clearFocus();
        this.phoneEdit.clearFocus();
        this.addressEdit.clearFocus();
        this.zipcodeEdit.clearFocus();
        ((InputMethodManager) getSystemService("input_method")).hideSoftInputFromWindow(this.districtButton.getWindowToken(), 0);
        // The picker is seeded with editedAddress, which is null in add mode.
        showRegionPicker(this.editedAddress);
    }

    private void onSaveClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "a5883f087d100d9a451444320704cff4", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "a5883f087d100d9a451444320704cff4", new Class[]{View.class}, Void.TYPE);
        } else if (validateInput()) {
            this.addressService.start();
        }
    }

    private void buildRequestParams() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e0b4a6bb270a8a87972c359dceae6989", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e0b4a6bb270a8a87972c359dceae6989", new Class[0], Void.TYPE);
            return;
        }
        // Each field gets a reference to where its value comes from, not a copy of the current
        // value: the edit fields' param actions, the checkbox's isChecked and the id getters
        // below.
        this.requestParams = new AddressParams();
        this.requestParams.name = Params.of(this.nameEdit.getParamAction());
        this.requestParams.phone = Params.of(this.phoneEdit.getParamAction());
        this.requestParams.zipCode = Params.of(this.zipcodeEdit.getParamAction());
        this.requestParams.address = Params.of(this.addressEdit.getParamAction());
        this.requestParams.isDefault = Params.of(this.defaultCheckBox::isChecked);
        this.requestParams.city = Params.of(this::getCityId);
        this.requestParams.province = Params.of(this::getProvinceId);
        this.requestParams.district = Params.of(this::getDistrictId);
        this.requestParams.id = Params.of(this::getAddressId);
    }

    /**
     * Returns null when no region is known, otherwise boxes the province id of currentAddress;
     * getCityId and getDistrictId follow the same rule for their own fields.
     */
    private Long getProvinceId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ef892325c16d00600ee45e9cc0c76f00", 4611686018427387904L, new Class[0], Long.class)) {
            return (Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ef892325c16d00600ee45e9cc0c76f00", new Class[0], Long.class);
        }
        return this.currentAddress != null ? Long.valueOf(this.currentAddress.getProvince()) : null;
    }

    private Long getCityId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c84c275b644dbfc05d807ec87f828e0f", 4611686018427387904L, new Class[0], Long.class)) {
            return (Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c84c275b644dbfc05d807ec87f828e0f", new Class[0], Long.class);
        }
        return this.currentAddress != null ? Long.valueOf(this.currentAddress.getCity()) : null;
    }

    private Long getDistrictId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "20bb25b3254b24ca2df8cb1ec5d51f79", 4611686018427387904L, new Class[0], Long.class)) {
            return (Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "20bb25b3254b24ca2df8cb1ec5d51f79", new Class[0], Long.class);
        }
        return this.currentAddress != null ? Long.valueOf(this.currentAddress.getDistrict()) : null;
    }

    /**
     * Yields null in add mode, the source address's id when editing, and -1 in copy mode after
     * onCreate's reset.
     */
    private Long getAddressId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a58eb1bd285ef327e9396c764176dbda", 4611686018427387904L, new Class[0], Long.class)) {
            return (Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a58eb1bd285ef327e9396c764176dbda", new Class[0], Long.class);
        }
        return this.editedAddress == null ? null : Long.valueOf(this.editedAddress.getId());
    }

    /**
     * One service type is used for both adding and editing; the request body, including the id
     * above, is the only difference this activity makes between the two.
     */
    private void initService() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "26e576adfd53f84e5fcf023606646bc9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "26e576adfd53f84e5fcf023606646bc9", new Class[0], Void.TYPE);
            return;
        }
        this.addressService = ServiceManager.getInstance().getService(NetWorkServiceType.TYPE_ADD_ADDRESS);
        // requestParams must already exist here, which is why buildRequestParams runs before this
        // in onCreate.
        this.addressService.setParams(this.requestParams);
        this.addressService.setActivity((FragmentActivity) this);
        this.addressService.setSuccessCallback((AddressCallback) this);
    }

    /**
     * Hands the saved address back to the caller with RESULT_OK; a call while the activity is
     * already finishing is ignored, so a late callback cannot set a second result.
     */
    public void returnResult(Address address) {
        if (PatchProxy.isSupport(new Object[]{address}, this, changeQuickRedirect, false, "3dc043e63bf378e424d3ba4bdc3a5f8f", 4611686018427387904L, new Class[]{Address.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{address}, this, changeQuickRedirect, false, "3dc043e63bf378e424d3ba4bdc3a5f8f", new Class[]{Address.class}, Void.TYPE);
        } else if (isFinishing()) {
        } else {
            Intent intent = new Intent();
            intent.putExtra("address", address);
            // Flags a default-status change only when editing: for example,
            // editedAddress.isDefault() false and the returned address true gives true; in add or
            // copy-from-null cases editedAddress is null and the flag is false.
            if (this.editedAddress != null && this.editedAddress.isDefault() != address.isDefault()) {
                address.setDefaultChanged(true);
            } else {
                address.setDefaultChanged(false);
            }
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Leaves the form empty in add mode; otherwise copies every stored field into the views.
     */
    private void fillForm() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bb98ecb5d8fdc6ed9fc99085b5f65042", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bb98ecb5d8fdc6ed9fc99085b5f65042", new Class[0], Void.TYPE);
        } else if (this.editedAddress == null) {
        } else {
            this.nameEdit.setText(this.editedAddress.getName());
            this.phoneEdit.setText(this.editedAddress.getPhoneNumber());
            // The region button shows the names joined by formatRegion; its text later doubles as
            // the "region chosen" test in validateInput.
            this.districtButton.setText(formatRegion(this.editedAddress));
            this.addressEdit.setText(this.editedAddress.getAddress());
            // The zip code passes through Utils.formatFixedLength with length 6, the same length
            // validateInput requires.
            this.zipcodeEdit.setText(Utils.formatFixedLength(this.editedAddress.getZipCode(), 6));
            this.defaultCheckBox.setChecked(this.editedAddress.isDefault());
            // An address that is already the default keeps the checkbox checked and disabled, so
            // the default cannot be removed from this screen.
            if (this.editedAddress.isDefault()) {
                this.defaultCheckBox.setEnabled(false);
                this.defaultText.setText(R.string.passport_has_been_set_default_address);
            }
        }
    }

    private void saveInitialValues() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c5d95a6bf9236a2057c64f1fbae93f55", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c5d95a6bf9236a2057c64f1fbae93f55", new Class[0], Void.TYPE);
            return;
        }
        // Values are trimmed so that leading or trailing spaces alone never count as an edit.
        this.initialName = this.nameEdit.getParam().trim();
        this.initialPhone = this.phoneEdit.getParam().trim();
        this.initialDistrict = this.districtButton.getText().toString().trim();
        this.initialAddress = this.addressEdit.getParam().trim();
        this.initialZipcode = this.zipcodeEdit.getParam().trim();
        this.initialDefault = this.defaultCheckBox.isChecked();
    }

    private boolean isModified() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a872520329573567025b186513c94af7", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a872520329573567025b186513c94af7", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // True as soon as one trimmed field or the checkbox differs from the snapshot; for
        // example, typing "Li " over "Li" is not a change, but picking any new region changes the
        // button text and is.
        return !TextUtils.equals(this.nameEdit.getParam().trim(), this.initialName) || !TextUtils.equals(this.phoneEdit.getParam().trim(), this.initialPhone) || !TextUtils.equals(this.districtButton.getText().toString().trim(), this.initialDistrict) || !TextUtils.equals(this.addressEdit.getParam().trim(), this.initialAddress) || !TextUtils.equals(this.zipcodeEdit.getParam().trim(), this.initialZipcode) || this.defaultCheckBox.isChecked() != this.initialDefault;
    }

    /**
     * Joins province, city and district names with single spaces, for example "P C D"; a null
     * address gives an empty string, which validateInput reads as no region selected.
     */
    private String formatRegion(Address address) {
        if (PatchProxy.isSupport(new Object[]{address}, this, changeQuickRedirect, false, "6cfdcc83f1567dbf297b21b0c0db8f17", 4611686018427387904L, new Class[]{Address.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{address}, this, changeQuickRedirect, false, "6cfdcc83f1567dbf297b21b0c0db8f17", new Class[]{Address.class}, String.class);
        }
        StringBuilder sb = new StringBuilder();
        if (address != null) {
            sb.append(address.getProvinceName()).append(" ").append(address.getCityName()).append(" ").append(address.getDistrictName());
        }
        return sb.toString();
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which shows a message and focuses
     * the offending field; the region check has no text field to focus.
     */
    private boolean validateInput() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8b772fc69c3c4fbc6679f02ed5ec7dbf", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8b772fc69c3c4fbc6679f02ed5ec7dbf", new Class[0], Boolean.TYPE)).booleanValue();
        }
        String trim = this.nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(trim)) {
            showToast(R.string.passport_address_name_empty);
            this.nameEdit.requestFocus();
            return false;
        } else if (trim.length() < 2 || trim.length() > 15) {
            showToast(R.string.passport_address_name_length_invalid);
            this.nameEdit.requestFocus();
            return false;
        } else {
            String trim2 = this.phoneEdit.getText().toString().trim();
            if (TextUtils.isEmpty(trim2)) {
                showToast(R.string.passport_address_phone_number_empty);
                this.phoneEdit.requestFocus();
                return false;
            } else if (!Utils.isValidPhoneNumber(trim2)) {
                showToast(R.string.passport_address_phone_number_error);
                this.phoneEdit.requestFocus();
                return false;
            } else if (TextUtils.isEmpty(this.districtButton.getText().toString().trim())) {
                showToast(R.string.passport_address_edit_region);
                return false;
            } else {
                String trim3 = this.addressEdit.getText().toString().trim();
                if (TextUtils.isEmpty(trim3)) {
                    showToast(R.string.passport_address_empty);
                    this.addressEdit.requestFocus();
                    return false;
                } else if (trim3.length() < 5 || trim3.length() > 60) {
                    showToast(R.string.passport_address_length_invalid);
                    this.addressEdit.requestFocus();
                    return false;
                } else if (isDigitsOnly(trim3)) {
                    showToast(R.string.passport_address_not_numerci);
                    this.addressEdit.requestFocus();
                    return false;
                } else {
                    String trim4 = this.zipcodeEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(trim4)) {
                        showToast(R.string.passport_zipcode_empty);
                        this.zipcodeEdit.requestFocus();
                        return false;
                    } else if (trim4.length() != 6) {
                        showToast(R.string.passport_zipcode_length_invalid);
                        this.zipcodeEdit.requestFocus();
                        return false;
                    } else {
                        return true;
                    }
                }
            }
        }
    }

    /**
     * Shows the given string resource in a MessageBar, which serves as every validation message.
     */
    private void showToast(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "2f8ac8a05251887f8cc86c8d7b2751f1", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "2f8ac8a05251887f8cc86c8d7b2751f1", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            new MessageBar(this, getText(i), -1).show();
        }
    }

    private boolean isDigitsOnly(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "0789b4e94f10f3af8a9d631c6c8fed72", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "0789b4e94f10f3af8a9d631c6c8fed72", new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        // matches() requires the whole string to fit, so "12a45" is false and "12345" is true; the
        // empty string also matches, but validateInput only calls this after its emptiness check.
        return Pattern.compile("[0-9]*").matcher(str).matches();
    }

    /**
     * Unsaved changes route to a confirmation dialog; an unchanged form closes normally, and calls
     * while finishing do nothing.
     */
    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1cc29ac5a7a58e3eef03d3f319eae7df", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1cc29ac5a7a58e3eef03d3f319eae7df", new Class[0], Void.TYPE);
        } else if (isFinishing()) {
        } else {
            if (isModified()) {
                showDiscardDialog();
            } else {
                super.onBackPressed();
            }
        }
    }

    private void showDiscardDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "533268093b1457d053132e6aac0de8c3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "533268093b1457d053132e6aac0de8c3", new Class[0], Void.TYPE);
        } else {
            // Only the confirm button is wired, to onDiscardConfirmed; the dialog is shown through
            // the support fragment manager under the tag "tips".
            ConfirmDialog.Builder.create().setConfirmListener(this::onDiscardConfirmed).setConfirmText(getString(R.string.passport_confirm)).setMessage(getString(R.string.passport_address_edit_dialog_tip)).build().show(getSupportFragmentManager(), "tips");
        }
    }

    /**
     * Finishes without setResult, so the caller gets the default cancelled result and the edits
     * are dropped; a repeat confirm while already finishing is ignored.
     */
    private void onDiscardConfirmed(DialogInterface dialogInterface, int i) {
        if (PatchProxy.isSupport(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, "ae03f7c38ecf9fb5a8442f1b6823025d", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, "ae03f7c38ecf9fb5a8442f1b6823025d", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
        } else if (isFinishing()) {
        } else {
            finish();
        }
    }

    private void showRegionPicker(Address address) {
        if (PatchProxy.isSupport(new Object[]{address}, this, changeQuickRedirect, false, "5639a222e292397e9f45be598b30e1f7", 4611686018427387904L, new Class[]{Address.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{address}, this, changeQuickRedirect, false, "5639a222e292397e9f45be598b30e1f7", new Class[]{Address.class}, Void.TYPE);
            return;
        }
        // A fresh popup is built on each district click, and the reference is kept so onPause can
        // dismiss it.
        this.regionPopup = new RegionPopupWindow(this, this.regionHelper);
        this.regionPopup.screenHeight = this.screenHeight;
        this.regionPopup.setAutoDismiss(false);
        // The popup is anchored to the district button and given the bottom offset from Utils plus
        // the address to start from.
        this.regionPopup.show(this.districtButton, 80, 0, Utils.getBottomOffset(this), address);
        this.regionPopup.setOnRegionSelectedListener(this::onRegionSelected);
    }

    /**
     * A null selection is ignored. Otherwise the button text and currentAddress are updated
     * together, so the displayed region, the ids sent with the request and isModified all follow
     * the same pick.
     */
    private void onRegionSelected(Address address) {
        if (PatchProxy.isSupport(new Object[]{address}, this, changeQuickRedirect, false, "ac1018994dbe0293c2cdc29f447cfeaf", 4611686018427387904L, new Class[]{Address.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{address}, this, changeQuickRedirect, false, "ac1018994dbe0293c2cdc29f447cfeaf", new Class[]{Address.class}, Void.TYPE);
        } else if (address == null) {
        } else {
            this.districtButton.setText(formatRegion(address));
            this.currentAddress = address;
        }
    }

    /**
     * Inflates a single-button layout, sets its label and click handler, and installs it as the
     * action bar's custom view; with no action bar the button is built but never shown.
     */
    public void addActionBarButton(CharSequence charSequence, View.OnClickListener onClickListener) {
        if (PatchProxy.isSupport(new Object[]{charSequence, onClickListener}, this, changeQuickRedirect, false, "1404655571d295ba5ba93c3d0bfa6fcd", 4611686018427387904L, new Class[]{CharSequence.class, View.OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{charSequence, onClickListener}, this, changeQuickRedirect, false, "1404655571d295ba5ba93c3d0bfa6fcd", new Class[]{CharSequence.class, View.OnClickListener.class}, Void.TYPE);
            return;
        }
        View inflate = getLayoutInflater().inflate(R.layout.passport_actionbar_button, null);
        Button button = (Button) inflate.findViewById(R.id.text);
        button.setText(charSequence);
        button.setOnClickListener(onClickListener);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowCustomEnabled(true);
            supportActionBar.setCustomView(inflate, new ActionBar.LayoutParams(5));
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0eea99c2deff54b2d56fc306967925da", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0eea99c2deff54b2d56fc306967925da", new Class[0], Void.TYPE);
            return;
        }
        // Any open region popup is dismissed and dropped when the activity pauses, so it does not
        // outlive the window; the next district click creates a new one.
        super.onPause();
        if (this.regionPopup != null) {
            this.regionPopup.dismiss();
            this.regionPopup = null;
        }
    }
}
