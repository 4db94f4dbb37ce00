/*
 * Hosts the password-retrieval flow in a fragment container driven by a NavigationController.
 * start launches it with a phone number and country code as extras, and parseIntent reads them
 * back, letting non-empty query parameters of the intent's data URI win. setupViews inflates the
 * layout, sets up the toolbar, registers the navigation listener and, on a fresh launch, opens the
 * InputAccount page with both values as arguments. Each navigation retitles the toolbar and
 * rebinds its back image, whose taps end in onBackPressed. Every method here and in the inner
 * listener first offers its call to PatchProxy and skips its own body when the redirect takes it.
 */
package com.meituan.passport.mtui.retrieve;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.meituan.passport.BaseActivity;
import com.meituan.passport.mtui.PassportArguments;
import com.meituan.passport.mtui.R;
import com.meituan.passport.mtui.widget.PassportToolbar;
import com.meituan.passport.utils.CollectionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.navigation.Navigation;
import com.sankuai.meituan.navigation.NavigationController;
import com.sankuai.meituan.navigation.common.Destination;

public class RetrievePassportActivity extends BaseActivity {

    public static ChangeQuickRedirect changeRedirect;

    /**
     * Assigned in initToolbar and read by NavigationListener on every navigation, so initToolbar
     * has to run before any page is navigated to.
     */
    private PassportToolbar toolbar;
    /**
     * Both values stay null when neither the extras nor the URI supply them, and they are passed
     * on to the first page as they are.
     */
    private String phoneNumber;
    private String countryCode;
    /**
     * Created in the constructor so it already exists when setupViews registers it with the
     * controller.
     */
    private NavigationController.OnNavigatedListener navigationListener;

    public RetrievePassportActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "21f4447d39b00fce4181fcf79514fb18", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "21f4447d39b00fce4181fcf79514fb18");
            return;
        }
        navigationListener = new NavigationListener();
    }

    /**
     * The extra keys must match the ones parseIntent reads.
     */
    public static void start(Context context, String phoneNumber, String countryCode) {
        if (PatchProxy.isSupport(new Object[]{context, phoneNumber, countryCode}, null, changeRedirect, true, "3ea4fe62d1b3bcee61c3d2abfa1ce099", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, phoneNumber, countryCode}, null, changeRedirect, true, "3ea4fe62d1b3bcee61c3d2abfa1ce099");
            return;
        }
        Intent intent = new Intent(context, RetrievePassportActivity.class);
        intent.putExtra("phoneNumber", phoneNumber);
        intent.putExtra("countryCode", countryCode);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeRedirect, false, "f926a57c3e1a11163b4ecbcc0c77fcdf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeRedirect, false, "f926a57c3e1a11163b4ecbcc0c77fcdf");
            return;
        }
        super.onCreate(bundle);
        setTheme(R.style.LoginTheme);
    }

    @Override
    public void parseIntent(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeRedirect, false, "b89628c4d633dda89ff35abcf69977a7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeRedirect, false, "b89628c4d633dda89ff35abcf69977a7");
            return;
        }
        // Extras are read first so the URI values below can overwrite them.
        if (getIntent() != null) {
            phoneNumber = getIntent().getStringExtra("phoneNumber");
            countryCode = getIntent().getStringExtra("countryCode");
        }
        Uri uri = getIntent() != null && getIntent().getData() != null ? getIntent().getData() : null;
        if (uri != null) { //优先使用打开页面携带的手机号和国家码
            // A missing or empty parameter keeps the extra's value: with extras 123 and 1 and a
            // URI carrying phoneNumber= and countryCode=44, phoneNumber stays 123 while
            // countryCode becomes 44.
            if (!TextUtils.isEmpty(uri.getQueryParameter("phoneNumber"))) {
                phoneNumber = uri.getQueryParameter("phoneNumber");
            }
            if (!TextUtils.isEmpty(uri.getQueryParameter("countryCode"))) {
                countryCode = uri.getQueryParameter("countryCode");
            }
        }
    }

    @Override
    public void setupViews(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeRedirect, false, "3a4a6ebefd1289d466ef693f18d9d416", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeRedirect, false, "3a4a6ebefd1289d466ef693f18d9d416");
            return;
        }
        setContentView(R.layout.passport_activity_retrieve);
        initToolbar();
        // The listener is added before showInputAccount navigates, so it is in place for the first
        // page too.
        Navigation.findController(findViewById(R.id.fragment_container)).addOnNavigatedListener(navigationListener);

        // Only a fresh start navigates to InputAccount; on recreation with saved state no page is
        // navigated to here, so InputAccount is not added again.
        if (savedInstanceState == null) {
            showInputAccount();
        }
    }

    private void initToolbar() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "ec22351dce217350eb3399567ad120f4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "ec22351dce217350eb3399567ad120f4");
            return;
        }
        toolbar = (PassportToolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The default up arrow is hidden; the back image set in NavigationListener takes its
        // place.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }

    // Updates the toolbar title and back button whenever the shown page changes.
    class NavigationListener implements NavigationController.OnNavigatedListener {
        public static ChangeQuickRedirect listenerRedirect;

        @Override
        public void onNavigated(@NonNull NavigationController navigation, @NonNull Destination info) {
            if (PatchProxy.isSupport(new Object[]{navigation, info}, this, listenerRedirect, false, "9ddb5a4bf89ec60c0250b1781070375b", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{navigation, info}, this, listenerRedirect, false, "9ddb5a4bf89ec60c0250b1781070375b");
                return;
            }
            // The destination's name is mapped back to a page type; only the three types below
            // change the title, and any other leaves it as it was.
            RetrieveNavigateType type = RetrieveNavigateType.fromName(info.getName().toString());
            switch (type) {
                case InputAccount:
                case CheckSecurity:
                    toolbar.setTitle(R.string.passport_retrieve_login_password);
                    break;
                case InputNewPassword:
                    toolbar.setTitle(R.string.passport_retrieve_checksecurity_toreset);
                    break;
                default:
                    break;
            }
            // Set on every navigation, whatever the type, so each page gets a back image that
            // routes through BackClickListener to onBackClicked, tinted with the activity's theme
            // colour.
            toolbar.setBackImage(R.drawable.passport_actionbar_back, BackClickListener.create(this));
            toolbar.setBackImageColor(CollectionUtils.getThemeColor(RetrievePassportActivity.this));
        }

        public void onBackClicked(View view) {
            if (PatchProxy.isSupport(new Object[]{view}, this, listenerRedirect, false, "05465802104cd935dfe5ee041f4fb330", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, listenerRedirect, false, "05465802104cd935dfe5ee041f4fb330");
                return;
            }
            // Delegates to the outer activity, so the back image behaves like the system back key.
            onBackPressed();
        }
    }

    private void showInputAccount() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "b331a195aef7fc53e81c8ed5dcf654d6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "b331a195aef7fc53e81c8ed5dcf654d6");
            return;
        }
        // Relies on parseIntent having filled phoneNumber and countryCode; null values are handed
        // to the builder unchanged.
        Bundle bundle = new PassportArguments.Builder()
                .setPhoneNumber(phoneNumber)
                .setCountryCode(countryCode)
                .build();
        Navigation.findController(findViewById(R.id.fragment_container))
                .navigate(RetrieveNavigateType.InputAccount.getName(), bundle);
    }

}
