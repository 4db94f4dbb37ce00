package com.meituan.android.paycommon.lib.webview.jshandler;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.dianping.titans.js.JsBean;
import com.dianping.titans.js.JsHost;
import com.meituan.android.paybase.webview.jshandler.PayBaseJSHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/**
 * The pay web bridge handlers that open the maker's wallet app and pick a contact's phone number.
 * Nothing in the program registers them under a method name, so the test binds them to a page itself.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayJsHandlersTest {

    private Activity activity;
    private String answer;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private <T extends PayBaseJSHandler> T bind(T handler) {
        handler.setJsHost(new JsHost() {
            public Activity getActivity() { return activity; }
            public Context getContext() { return activity; }
            public void startActivity(Intent intent) { activity.startActivity(intent); }
            public void setOnScrollEnabled(boolean enabled) { }
            public String getWorkerKey() { return null; }
            public Activity h() { return activity; }
            public void loadJs(String script) { }
        });
        handler.setJsBean(JsBean.create("pay.test", "{}", "cb1"));
        handler.setResultListener((id, json) -> answer = json);
        return handler;
    }

    @Test
    public void walletOpensByBrandAndFailsForAnUnknownOne() {
        ReflectionHelpers.setStaticField(Build.class, "BRAND", "HONOR");
        bind(new OpenThirdPartyWalletJsHandler()).exec();
        assertEquals("com.huawei.wallet", Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
        assertEquals("{\"status\":\"success\"}", answer);

        ReflectionHelpers.setStaticField(Build.class, "BRAND", "acme");
        bind(new OpenThirdPartyWalletJsHandler()).exec();
        assertEquals("{\"status\":\"fail\",\"errorCode\":-1,\"errorMsg\":\"could not open wallet app\"}", answer);
    }

    @Test
    public void pickedContactComesBackAsDigitsAndName() {
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        PickContactPhoneNumberJsHandler handler = bind(new PickContactPhoneNumberJsHandler());
        handler.exec();
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(Phone.CONTENT_URI, pick.intent.getData());

        handler.onActivityResult(pick.requestCode, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(Phone.CONTENT_URI, "1")));
        assertEquals("{\"phoneNumber\":\"+8613800001111\",\"name\":\"Li Lei\",\"status\":\"success\"}", answer);

        handler.onActivityResult(pick.requestCode, Activity.RESULT_CANCELED, null);
        assertEquals("{\"status\":\"fail\",\"errorCode\":10901,\"errorMsg\":\"\"}", answer);
    }

    /** The device's contacts: one phone entry. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(new String[]{Phone.NUMBER, Phone.DISPLAY_NAME});
            c.addRow(new Object[]{"+86 138-0000-1111", "Li Lei"});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
