/*
 * Debug dialog that shows the collected log text and offers two actions: fetching a config
 * document from a typed URL and applying it to Horn config, and setting the AB group override from
 * a typed number. Log entries go into a static buffer that outlives any dialog, while one static
 * dialog reference is reused by showDialog and cleared on dismiss or clearLog. Buttons are wired
 * in onCreate to small listener classes that call back into the static handlers here.
 */
package com.sankuai.ehcore.debug;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sankuai.ehcore.EhCore;
import com.sankuai.ehcore.R;
import com.sankuai.ehcore.horn.HornConfig;
import com.sankuai.ehcore.tools.EHRequest;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Callback;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.ResponseBody;

public class LogDialog extends Dialog {

    public LogDialog(@NonNull Context context) {
        super(context);
    }

    private static LogDialog instance;

    /**
     * Shared by every dialog; StringBuffer appends are synchronized, so appendLog can be called
     * from any thread.
     */
    private static StringBuffer logBuffer = new StringBuffer();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ehcore_debug_logcat);
        WindowManager.LayoutParams windowLayoutParams = getWindow().getAttributes();
        WindowManager windowManager = getWindow().getWindowManager();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        // Sizes the window to 90% of the screen width and 80% of its height, so a 1080x1920 screen
        // gives a 972x1536 dialog.
        windowLayoutParams.width = (int) (screenWidth * 0.9);
        windowLayoutParams.height = (int) (screenHeight * 0.8);
        getWindow().setAttributes(windowLayoutParams);
        TextView logView = (TextView) findViewById(R.id.debug_tv_log);
        logView.setTextIsSelectable(true);
        // The text is copied once at creation, so entries appended later show up only after the
        // dialog is rebuilt.
        logView.setText(logBuffer.toString());
        EditText purlEdit = (EditText) this.findViewById(R.id.debug_edt_purl);
        Button pull = (Button) this.findViewById(R.id.debug_btn_pull);
        pull.setOnClickListener(PullClickListener.create(this, purlEdit));
        View push = this.findViewById(R.id.debug_btn_ab_push);
        push.setOnClickListener(AbPushClickListener.create(this));
    }

    public static void pullLog(LogDialog instance, EditText purlEdit, View v) {
        EHRequest.getInstance().requestDynamicUrl(purlEdit.getText().toString(), new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String j = response.body().string();
                // Empty bodies are ignored so the current config is not replaced with nothing;
                // request failures are dropped without notice.
                if (!TextUtils.isEmpty(j)) {
                    HornConfig.updateConfig(j);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    public static void pushAbTest(LogDialog instance, View v) {
        EditText abEdit = (EditText) instance.findViewById(R.id.debug_edt_ab_text);

        try {
            // Non-numeric or empty text throws NumberFormatException, which the catch block
            // reports with its own toast.
            int g = Integer.valueOf(abEdit.getText().toString());
            // The override is stored only while DebugManager allows debug, and the toast tells the
            // user which case applied.
            if (DebugManager.getInstance().setAbGroup(g)) {
                Toast.makeText(EhCore.getContext(), "AB设置成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(EhCore.getContext(), "当前环境不允许", Toast.LENGTH_SHORT).show();
            }
        } catch (NumberFormatException ne) {
            Toast.makeText(EhCore.getContext(), "未检测到数字", Toast.LENGTH_SHORT).show();
        }
    }

    public static void showDialog(Context context) {

        if (instance == null) {
            instance = new LogDialog(context);
            instance.setOnDismissListener(DismissListener.getInstance());
        }
        // A dialog whose owner activity is finishing or destroyed cannot be shown, so a new one is
        // built on the given context.
        Activity activity = instance.getOwnerActivity();
        if (null != activity && (activity.isDestroyed() || activity.isFinishing())) {
            instance = new LogDialog(context);
        }
        instance.show();
    }

    public static void onDismissed(DialogInterface di) {
        // Dropping the reference makes the next showDialog create a new dialog, which rereads the
        // buffer.
        instance = null;
    }

    public static void appendLog(String log) {
        // Each entry is separated from the previous one by a blank line.
        logBuffer.append("\n\n").append(log);
    }

    public static void clearLog() {
        if (null != instance && instance.isShowing()) {
            instance.dismiss();
            instance = null;
        }
        // The buffer is emptied even when no dialog is showing.
        logBuffer.delete(0, logBuffer.length());
    }
}
