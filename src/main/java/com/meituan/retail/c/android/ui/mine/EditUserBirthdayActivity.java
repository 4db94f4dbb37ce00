/*
 * Lets the user pick a birthday and save it to the account. start() passes the current birthday
 * string, and initViews shows it, opens a date picker once the view is posted, and reopens the
 * picker on each tap. A picked date goes through isValidBirthday, which rejects dates after today
 * with a toast. Valid dates go to saveBirthday, which sends them with the session token to
 * IUserCenterService, and the screen closes only when the server result carries a non-empty
 * birthday. Every method checks PatchProxy first and hands the call to PatchProxy.accessDispatch
 * when a redirect is reported.
 */
package com.meituan.retail.c.android.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meituan.retail.c.android.R;
import com.meituan.retail.c.android.account.UserSession;
import com.meituan.retail.c.android.model.user.BirthdaySettingResult;
import com.meituan.retail.c.android.network.ApiClient;
import com.meituan.retail.c.android.network.api.IUserCenterService;
import com.meituan.retail.c.android.ui.base.BaseActivity;
import com.meituan.retail.c.android.ui.base.TitleBarBuilder;
import com.meituan.retail.android.utils.ToastUtils3;
import com.meituan.retail.c.android.widget.picker.DatePickerDialog;
import com.meituan.retail.c.android.widget.picker.OnDatePickedListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.Calendar;

public class EditUserBirthdayActivity extends BaseActivity {

    /**
     * Key shared by start() and initViews(). Its value is a date string that also becomes the
     * picker's preselected date.
     */
    private static final String EXTRA_BIRTHDAY = "extra_birthday";

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Birthday from the intent; it seeds both the text view and setSelectedDate, and a save does
     * not update it.
     */
    private String birthday;
    private TextView birthdayView;

    public EditUserBirthdayActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1578fc997ad595e1f8ca59577802c7d1",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1578fc997ad595e1f8ca59577802c7d1",
                    new Class[0], Void.TYPE);
        }
    }

    /**
     * Launched with startActivity, so no result is returned to the caller.
     */
    public static void start(Activity activity, String birthday) {
        if (PatchProxy.isSupport(new Object[]{activity, birthday}, null, changeQuickRedirect, true, "d0489a8b065c6db24e69e5ceac79eefe",
                4611686018427387904L, new Class[]{Activity.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, birthday}, null, changeQuickRedirect, true, "d0489a8b065c6db24e69e5ceac79eefe",
                    new Class[]{Activity.class, String.class}, Void.TYPE);
            return;
        }
        Intent intent = new Intent(activity, EditUserBirthdayActivity.class);
        intent.putExtra(EXTRA_BIRTHDAY, birthday);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "1656cf29e92cdde619b128b18c526c57",
                4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "1656cf29e92cdde619b128b18c526c57",
                    new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);

        // The layout must be set before initViews() looks up tv_user_birthday.
        setContentView(R.layout.activity_edit_birthday);
        initViews();
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a252aac9ee773589f438968c5edb46c2",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a252aac9ee773589f438968c5edb46c2",
                    new Class[0], Void.TYPE);
            return;
        }
        // Read before the post below, so the field is set by the time the picker first opens and
        // calls setSelectedDate.
        birthday = getIntent().getStringExtra(EXTRA_BIRTHDAY);

        birthdayView = (TextView) findViewById(R.id.tv_user_birthday);
        birthdayView.setText(birthday);
        // Posting defers showDatePicker() to a later pass of the main thread, after onCreate has
        // returned, so the picker opens by itself right after the screen is built.
        birthdayView.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4c6eda3ff4a33d0282864ef5a13b608c",
                        4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4c6eda3ff4a33d0282864ef5a13b608c",
                            new Class[0], Void.TYPE);
                    return;
                }
                showDatePicker();
            }
        });

        // Each tap builds and shows a fresh dialog through showDatePicker().
        birthdayView.setOnClickListener(view -> onBirthdayClick(view));
    }

    private void onBirthdayClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "3ac541808df4ff8931722fd5390c07b6",
                4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "3ac541808df4ff8931722fd5390c07b6",
                    new Class[]{View.class}, Void.TYPE);
        } else {
            showDatePicker();
        }
    }

    @Override
    public void setupTitleBar(TitleBarBuilder titleBarBuilder) {
        if (PatchProxy.isSupport(new Object[]{titleBarBuilder}, this, changeQuickRedirect, false, "b8575b606eeb9b353f8eeff828e3cbbb",
                4611686018427387904L, new Class[]{TitleBarBuilder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{titleBarBuilder}, this, changeQuickRedirect, false, "b8575b606eeb9b353f8eeff828e3cbbb",
                    new Class[]{TitleBarBuilder.class}, Void.TYPE);
            return;
        }
        super.setupTitleBar(titleBarBuilder);
        // The title comes from a string resource and the back control is shown.
        titleBarBuilder.setTitle(getString(R.string.login_user_birthday_setting)).setBackVisible(true);
    }

    private void showDatePicker() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dfdf96b57d646bd0aca446fe7a967b67",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dfdf96b57d646bd0aca446fe7a967b67",
                    new Class[0], Void.TYPE);
            return;
        }
        // The listener receives year, month and day, but only dateDesc is used, both for
        // validation and as the value saved.
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new OnDatePickedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDatePicked(int year, int month, int day, String dateDesc) {
                if (PatchProxy.isSupport(new Object[]{new Integer(year), new Integer(month), new Integer(day), dateDesc}, this, changeQuickRedirect, false, "0524cc3fdcc2f97ffadcb26809abaa3a",
                        4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(year), new Integer(month), new Integer(day), dateDesc}, this, changeQuickRedirect, false, "0524cc3fdcc2f97ffadcb26809abaa3a",
                            new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE);
                } else if (isValidBirthday(dateDesc)) {
                    // Only dates that pass the check are sent; any other date shows a toast and
                    // nothing is saved until the user picks again.
                    saveBirthday(dateDesc);
                } else {
                    ToastUtils3.show(getString(R.string.login_user_birthday_isvalid));
                }
            }
        });
        // Picker styling is set through chained calls, and setSelectedDate(birthday) starts the
        // wheels at the current value. The year range uses fixed constants rather than the
        // calendar, so a date after today can still be picked and is caught later by
        // isValidBirthday.
        datePickerDialog.setConfirmText(getResources().getString(R.string.user_pick_birthday_confirm)).setCancelText(getString(R.string.user_pick_birthday_cancel))
                .setButtonTextSize(16).setPickerTextSize(25).setCancelColor(getResources().getColor(R.color.RGB_999999))
                .setConfirmColor(getResources().getColor(R.color.RGB_8F5E3C))
                .setMinYear(1918).setMaxYear(2019).setSelectedDate(birthday).build().show(this);
    }

    // A birthday is valid when it is not later than today.
    private boolean isValidBirthday(String day) {
        if (PatchProxy.isSupport(new Object[]{day}, this, changeQuickRedirect, false, "8347a07884f9e6d62b8df6fc96e72f29",
                4611686018427387904L, new Class[]{String.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{day}, this, changeQuickRedirect, false, "8347a07884f9e6d62b8df6fc96e72f29",
                    new Class[]{String.class}, Boolean.TYPE);
        }
        boolean isval = false;
        // The string is split on '-' and the parts are read as year, month and day, so leading
        // zeros such as "05" parse to 5.
        String[] date = day.split("-");
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, hence the +1 to match the 1-based month in the string.
        int month = c.get(Calendar.MONTH) + 1;
        int days = c.get(Calendar.DATE);
        // Fields are compared from the top down: the month is checked only when the years are
        // equal, and the day only when the months are also equal. With today as Y-M-D, Y-M-D
        // passes, Y-M-(D+1) fails, and Y-(M-1)-31 passes because its month is already earlier.
        if (Integer.valueOf(date[0]) <= year) {
            if (Integer.valueOf(date[0]) < year) {
                isval = true;
            } else if (Integer.valueOf(date[0]) == year) {
                if (Integer.valueOf(date[1]) <= month) {
                    if (Integer.valueOf(date[1]) < month) {
                        isval = true;
                    } else if (Integer.valueOf(date[1]) == month) {
                        if (Integer.valueOf(date[2]) <= days) {
                            isval = true;
                        }
                    }
                }
            }
        }
        return isval;
    }

    private void saveBirthday(final String date) {
        if (PatchProxy.isSupport(new Object[]{date}, this, changeQuickRedirect, false, "09b7452c8f7ede65efeb160c974df28a",
                4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{date}, this, changeQuickRedirect, false, "09b7452c8f7ede65efeb160c974df28a",
                    new Class[]{String.class}, Void.TYPE);
            return;
        }
        // The token from UserSession is sent with the date. The request is bound to DESTROY like
        // the other calls, so no result reaches a destroyed screen.
        String token = UserSession.getInstance().getToken(this);
        ApiClient.getInstance().create(IUserCenterService.class).birthdaySetting(token, date)
                .a(rx.a.b.a_2.a())
                .a(bindUntilEvent(ActivityEvent.DESTROY))
                .b(new rx.i() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public void onNext(Object object) {
                        // The emitted item is cast to BirthdaySettingResult before handling.
                        handleResult((BirthdaySettingResult) object);
                    }

                    public void handleResult(BirthdaySettingResult result) {
                        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "57a718c3fe1b426755bd727758f50019",
                                4611686018427387904L, new Class[]{BirthdaySettingResult.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "57a718c3fe1b426755bd727758f50019",
                                    new Class[]{BirthdaySettingResult.class}, Void.TYPE);
                            return;
                        }
                        // Only a result whose exinfo holds a non-empty birthday updates the text
                        // and finishes the screen. A null result, a null exinfo or an empty
                        // birthday leaves the screen as it is.
                        if (result != null && result.exinfo != null && !TextUtils.isEmpty(result.exinfo.birthday)) {
                            birthdayView.setText(result.exinfo.birthday);
                            EditUserBirthdayActivity.this.finish();
                        }
                    }
                });
    }
}
