/*
 * Lets the user view and change their birthday: launch starts the screen with the current value as
 * an intent extra, onCreate shows it and posts a call that opens a date picker, and tapping the
 * value opens the picker again. A picked date string goes through isNotFuture and, if it is not
 * after today, submitBirthday sends it with the account token through UserService. When a response
 * carries a non-empty birthday, the text view is updated and the activity finishes; otherwise the
 * screen stays open. Anonymous callbacks and the click lambda reach private members only through
 * the static forwarders at the end of the class.
 */
package com.meituan.retail.c.android.mine.components.edit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meituan.retail.c.android.account.RetailAccountManager;
import com.meituan.retail.c.android.mine.R;
import com.meituan.retail.c.android.mine.api.MineApiManager;
import com.meituan.retail.c.android.mine.api.UserService;
import com.meituan.retail.c.android.mine.model.user.BirthdayResponse;
import com.meituan.retail.c.android.mine.widget.BirthdayPicker;
import com.meituan.retail.c.android.ui.base.BaseActivity;
import com.meituan.retail.c.android.ui.base.ActionBarConfig;
import com.meituan.retail.c.android.widget.ToastUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.Calendar;

import rx.android.schedulers.AndroidSchedulers;
import rx.i;

public class EditUserBirthdayActivity extends BaseActivity {
    /**
     * Most methods of the activity first ask PatchProxy whether a redirect is registered for them.
     * If one is, the arguments go to accessDispatch and the normal body is skipped; isNotFuture
     * returns the dispatched Boolean instead. The anonymous classes check their own patchRedirect
     * field instead of this one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared by launch and initViews; the value is only found if both use this same key.
     */
    private static final String EXTRA_BIRTHDAY = "extra_birthday";
    private TextView birthdayView;
    /**
     * Birthday string taken from the intent and used to preselect the picker; it is not updated
     * after a successful submit, because the activity finishes then.
     */
    private String birthday;

    /**
     * Birthday may be null, in which case getStringExtra in initViews returns null and the view
     * shows empty text.
     */
    public static void launch(Activity activity, String birthday) {
        if (PatchProxy.isSupport(new Object[]{activity, birthday}, null, changeQuickRedirect, true, "d0b5c0098af00d7eb46706cc485cc5d7", 4611686018427387904L, new Class[]{Activity.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, birthday}, null, changeQuickRedirect, true, "d0b5c0098af00d7eb46706cc485cc5d7", new Class[]{Activity.class, String.class}, Void.TYPE);
            return;
        }
        Intent intent = new Intent(activity, EditUserBirthdayActivity.class);
        intent.putExtra(EXTRA_BIRTHDAY, birthday);
        activity.startActivity(intent);
    }

    /**
     * Unlike the other methods, the dispatch does not return early, but the body is empty either
     * way.
     */
    public EditUserBirthdayActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "17a8ec797234a49e19210190acd1105d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "17a8ec797234a49e19210190acd1105d", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "311d1f7c4460724cd9d8002db8fe0491", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "311d1f7c4460724cd9d8002db8fe0491", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // initViews needs the inflated layout, so setContentView must come first or findViewById
        // will not find tv_user_birthday.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_activity_edit_birthday);
        initViews();
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "94d49515bffcc7f7420e174b5a93d099", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "94d49515bffcc7f7420e174b5a93d099", new Class[0], Void.TYPE);
            return;
        }
        birthday = getIntent().getStringExtra(EXTRA_BIRTHDAY);
        this.birthdayView = (TextView) findViewById(R.id.tv_user_birthday);
        birthdayView.setText(birthday);
        // Open the picker once the view has been laid out
        birthdayView.post(new Runnable() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "c7a082f9d08406f7257612aff9e2a3bf", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "c7a082f9d08406f7257612aff9e2a3bf", new Class[0], Void.TYPE);
                } else {
                    showDatePickerDeferred(EditUserBirthdayActivity.this);
                }
            }
        });
        // Clicks go through the static forwarder to onBirthdayClick, so a tap reopens the same
        // picker that was shown on start.
        this.birthdayView.setOnClickListener(view -> forwardBirthdayClick(this, view));
    }

    private void onBirthdayClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "c3774c9515c352c58a3492cb401c0eed", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "c3774c9515c352c58a3492cb401c0eed", new Class[]{View.class}, Void.TYPE);
        } else {
            showDatePicker();
        }
    }

    @Override
    public void configureToolbar(ActionBarConfig config) {
        if (PatchProxy.isSupport(new Object[]{config}, this, changeQuickRedirect, false, "c7bad64def0794b01c91686190ba8619", 4611686018427387904L, new Class[]{ActionBarConfig.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, changeQuickRedirect, false, "c7bad64def0794b01c91686190ba8619", new Class[]{ActionBarConfig.class}, Void.TYPE);
            return;
        }
        super.configureToolbar(config);
        config.setTitle(getString(R.string.login_user_birthday_setting))
                .setShowBack(true);
    }

    /**
     * Builds a new picker on every call, so each open shows a fresh dialog seeded with the
     * birthday field.
     */
    private void showDatePicker() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f8677b6e8327171eaf46502414727443", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f8677b6e8327171eaf46502414727443", new Class[0], Void.TYPE);
            return;
        }
        BirthdayPicker.DatePickerBuilder builder = new BirthdayPicker.DatePickerBuilder(this, new BirthdayPicker.OnDatePickedListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onDatePicked(int year, int month, int day, String item) {
                if (PatchProxy.isSupport(new Object[]{new Integer(year), new Integer(month), new Integer(day), item}, this, patchRedirect, false, "bb844e606fb5f5a3647c539b3cc71a3f", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(year), new Integer(month), new Integer(day), item}, this, patchRedirect, false, "bb844e606fb5f5a3647c539b3cc71a3f", new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE);
                } else if (isBirthdayValid(EditUserBirthdayActivity.this, item)) {
                    submitBirthdayFrom(EditUserBirthdayActivity.this, item);
                } else {
                    // A rejected date only shows a toast; nothing is sent and the activity stays
                    // open.
                    ToastUtils2.show(getString(R.string.login_user_birthday_isvalid));
                }

            }
        });

        // A date inside the year bounds below can still be after today, which is why onDatePicked
        // checks isNotFuture as well.
        builder.setConfirmText(getResources().getString(R.string.user_pick_birthday_confirm))
                .setCancelText(getString(R.string.user_pick_birthday_cancel))
                .setButtonTextSize(16)
                .setContentTextSize(25)
                .setCancelTextColor(this.getResources().getColor(R.color.RGB_999999))
                .setConfirmTextColor(getResources().getColor(R.color.mine_RGB_8F5E3C))
                .setMinYear(1918)
                .setMaxYear(2019)
                .setSelectedDate(birthday)
                .build()
                .show(this);
    }

    /**
     * Compares year, then month, then day against the device clock, and returns true for today or
     * any earlier date. Example with today at year Y, month 6, day 15: Y-06-15 gives true, Y-06-16
     * false, Y-07-01 false, and (Y-1)-12-31 true at the first year check.
     */
    private boolean isNotFuture(String birthday) {
        if (PatchProxy.isSupport(new Object[]{birthday}, this, changeQuickRedirect, false, "550082aeb8a4967448d189085cc8d831", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{birthday}, this, changeQuickRedirect, false, "550082aeb8a4967448d189085cc8d831", new Class[]{String.class}, Boolean.TYPE);
        }
        // Expects at least three numeric parts. A non-numeric part makes Integer.valueOf throw. A
        // missing part throws only if the comparison reaches it, so a string with an earlier year
        // returns true before items[1] is read.
        String[] items = birthday.split("-");
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar months start at zero, so one is added before comparing with the month number in
        // the string; for example June is 5 + 1 = 6, and "06" parses to 6.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);
        if (Integer.valueOf(items[0]) <= year) {
            if (Integer.valueOf(items[0]) < year) {
                return true;
            } else {
                if (Integer.valueOf(items[1]) <= month) {
                    if (Integer.valueOf(items[1]) < month) {
                        return true;
                    } else {
                        // Same year and month: the day decides, and today itself is allowed.
                        return Integer.valueOf(items[2]) <= day;
                    }
                }
            }
        }
        // Reached for a later year, or for the current year with a later month.
        return false;
    }

    /**
     * Sends the picked string unchanged with the current account token; success is judged only
     * from the response body.
     */
    private void submitBirthday(String birthday) {
        if (PatchProxy.isSupport(new Object[]{birthday}, this, changeQuickRedirect, false, "7923167418dd3fb50d3d78e19def0853", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{birthday}, this, changeQuickRedirect, false, "7923167418dd3fb50d3d78e19def0853", new Class[]{String.class}, Void.TYPE);
            return;
        }
        String userToken = RetailAccountManager.getInstance().getToken();
        MineApiManager.getInstance()
                .create(UserService.class)
                .updateBirthday(userToken, birthday)
                .a(AndroidSchedulers.mainThread())
                .a(bindUntilEvent(ActivityEvent.DESTROY))
                .b(new i<BirthdayResponse>() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    // Forwards to onResponse, so the patch check there also covers each delivered
                    // value.
                    @Override
                    public void onNext(BirthdayResponse response) {
                        onResponse(response);
                    }

                    // Only a response whose data carries a non-empty birthday updates the text and
                    // closes the screen. A null response, null data or empty birthday leaves the
                    // activity open with no message. The view shows the server's string, not the
                    // one that was sent.
                    public void onResponse(BirthdayResponse response) {
                        if (PatchProxy.isSupport(new Object[]{response}, this, patchRedirect, false, "0605464fffcb24506de5d0f8badecc48", 4611686018427387904L, new Class[]{BirthdayResponse.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{response}, this, patchRedirect, false, "0605464fffcb24506de5d0f8badecc48", new Class[]{BirthdayResponse.class}, Void.TYPE);
                        } else if (response != null && response.data != null && !TextUtils.isEmpty(response.data.birthday)) {
                            getBirthdayView(EditUserBirthdayActivity.this).setText(response.data.birthday);
                            // launch uses startActivity, so no result is returned to the caller
                            // here.
                            finish();
                        }
                    }
                });
    }

    /**
     * These forwarders take the activity explicitly, so the anonymous Runnable, the picker
     * listener, the response callback and the click lambda can reach its private methods and
     * field.
     */
    public static void showDatePickerDeferred(EditUserBirthdayActivity activity) {
        activity.showDatePicker();
    }

    public static boolean isBirthdayValid(EditUserBirthdayActivity activity, String item) {
        return activity.isNotFuture(item);
    }

    public static void submitBirthdayFrom(EditUserBirthdayActivity activity, String item) {
        activity.submitBirthday(item);
    }

    public static TextView getBirthdayView(EditUserBirthdayActivity activity) {
        return activity.birthdayView;
    }

    public static void forwardBirthdayClick(EditUserBirthdayActivity activity, View view) {
        activity.onBirthdayClick(view);
    }
}
