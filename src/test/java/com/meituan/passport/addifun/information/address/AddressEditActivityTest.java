package com.meituan.passport.addifun.information.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.meituan.android.singleton.ContextHolder;
import com.meituan.passport.UserCenter;
import com.meituan.passport.addifun.R;
import com.meituan.passport.pojo.Address;
import com.meituan.passport.pojo.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import passportserver.PassportServer;

/** The address page, opened by its action, saving to the sign-in stand-in for the signed-in user. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AddressEditActivityTest {
    private static final String MOBILE = "13800005555";
    private PassportServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = new PassportServer().start();
        System.setProperty("passport.host", server.baseUrl());
        app = RuntimeEnvironment.getApplication();
        ContextHolder.setContext(app);
        server.addUser(MOBILE, "secret123");
        User user = post("v3/account/mobilelogin", User.class, "mobile", MOBILE, "password", "secret123");
        UserCenter.getInstance(app).loginSuccess(user, 1);
    }

    @After
    public void tearDown() {
        UserCenter.getInstance(app).logout();
        System.clearProperty("passport.host");
        server.stop();
    }

    private <T> T post(String path, Class<T> type, String... form) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < form.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStreamReader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, type);
        }
    }

    private void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private AppCompatActivity open(Intent intent) throws Exception {
        intent.setAction(AddressEditActivity.ADDRESS_EDIT_ACTION).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        assertNotNull("no page resolves the address action", info);
        return Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(AppCompatActivity.class), intent.setClassName(app, info.activityInfo.name)).setup().get();
    }

    private void type(Activity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    private void save(AppCompatActivity page) throws InterruptedException {
        ShadowToast.reset();
        page.getSupportActionBar().getCustomView().findViewById(R.id.text).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null || page.isFinishing());
    }

    /** Picks province, city and district in the region popup by their rows. */
    private void pickRegion(Activity page, int province, int city, int district) {
        page.findViewById(R.id.edit_address_district).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        LinearLayout lists = (LinearLayout) popup.getContentView();
        int[] rows = {province, city, district};
        for (int i = 0; i < 3; i++) {
            ListView list = (ListView) lists.getChildAt(i);
            list.performItemClick(null, rows[i], rows[i]);
        }
        assertFalse("a district ends the pick", popup.isShowing());
    }

    private void fill(Activity page, String name, String phone, String street, String zip) {
        type(page, R.id.edit_address_name, name);
        type(page, R.id.edit_address_phone, phone);
        type(page, R.id.edit_address_address, street);
        type(page, R.id.edit_address_zipcode, zip);
    }

    @Test
    public void addressEditActivity_byItsAction_savesANewAddressWithThePickedRegion() throws Exception {
        AppCompatActivity page = open(new Intent());
        assertEquals(app.getString(R.string.passport_add_address), page.getTitle().toString());
        fill(page, "Ann Lee", "13900001111", "12 Garden Road", "518000");
        pickRegion(page, 2, 1, 2);
        assertEquals("Guangdong Shenzhen Nanshan", ((android.widget.Button) page.findViewById(R.id.edit_address_district)).getText().toString());

        save(page);

        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        Address saved = (Address) shadowOf(page).getResultIntent().getSerializableExtra("address");
        assertEquals(440305L, saved.getDistrict());
        assertTrue("the first address is the default one", saved.isDefault());
        List<Map<String, Object>> held = server.addressesOf(MOBILE);
        assertEquals(1, held.size());
        assertEquals("12 Garden Road", held.get(0).get("address"));
        assertEquals(440300L, held.get(0).get("city"));
    }

    @Test
    public void save_checksTheFormInOrder_andSendsNothingUntilItIsRight() throws Exception {
        AppCompatActivity page = open(new Intent());
        fill(page, "Ann Lee", "12345", "12 Garden Road", "518000");
        save(page);
        assertEquals(app.getString(R.string.passport_address_phone_number_error), ShadowToast.getTextOfLatestToast());

        type(page, R.id.edit_address_phone, "13900001111");
        save(page);
        assertEquals(app.getString(R.string.passport_address_edit_region), ShadowToast.getTextOfLatestToast());

        pickRegion(page, 0, 0, 0);
        type(page, R.id.edit_address_address, "12345");
        save(page);
        assertEquals(app.getString(R.string.passport_address_not_numerci), ShadowToast.getTextOfLatestToast());

        type(page, R.id.edit_address_address, "12 Garden Road");
        type(page, R.id.edit_address_zipcode, "5180");
        save(page);
        assertEquals(app.getString(R.string.passport_zipcode_length_invalid), ShadowToast.getTextOfLatestToast());
        assertTrue(server.addressesOf(MOBILE).isEmpty());
        assertFalse(page.isFinishing());
    }

    @Test
    public void editAndCopy_editUpdatesTheAddressOfItsId_copySavesASecondOne() throws Exception {
        Address first = post("v1/user/address/save", Address.class, "token", UserCenter.getInstance(app).getUser().token,
                "name", "Ann Lee", "phoneNumber", "13900001111", "province", "110000", "city", "110100", "district", "110108",
                "address", "1 Lake Street", "zipCode", "100080", "isDefault", "true");
        String json = new Gson().toJson(first);

        AppCompatActivity edit = open(new Intent().putExtra("address", json));
        assertEquals(app.getString(R.string.passport_edit_address), edit.getTitle().toString());
        assertFalse("the default address stays the default", edit.findViewById(R.id.checked_default).isEnabled());
        type(edit, R.id.edit_address_address, "2 Lake Street");
        save(edit);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());

        AppCompatActivity copy = open(new Intent().putExtra("address", json).putExtra("copy", true));
        type(copy, R.id.edit_address_name, "Bo Lee");
        save(copy);
        assertEquals(Activity.RESULT_OK, shadowOf(copy).getResultCode());

        List<Map<String, Object>> held = server.addressesOf(MOBILE);
        assertEquals(2, held.size());
        assertEquals("2 Lake Street", held.get(0).get("address"));
        assertEquals("Bo Lee", held.get(1).get("name"));
        assertEquals(110108L, held.get(1).get("district"));
    }

    @Test
    public void back_withChangesAsksFirst_discardClosesWithoutResult() throws Exception {
        AppCompatActivity page = open(new Intent());
        type(page, R.id.edit_address_name, "Ann");
        page.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.isFinishing());
        DialogFragment dialog = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("tips");
        assertNotNull(dialog);
        ((android.support.v7.app.AlertDialog) dialog.getDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
    }
}
