/*
 * Shows a sample page for the hand-held ID card photo step, with a title that highlights the
 * holder name in the theme color and a button that opens PeopleCaptureActivity. onCreate picks the
 * name into cardSide, then builds the title through openPeopleOcrDemo, so cardSide must be set
 * first. Captured paths come back through onNewIntent and are handed to the inherited
 * prepareUpload. Back press asks for confirmation and then returns to IdCardOcrDemoActivity with a
 * cancel result. Every method first asks PatchProxy whether a patch handles it and, if so,
 * dispatches there and skips its own body.
 */
package com.meituan.android.paybase.idcard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.paybase.R;
import com.meituan.android.paybase.common.analyse.AnalyseUtils;
import com.meituan.android.paybase.common.dialog.PayDialog;
import com.meituan.android.paybase.config.PayBaseConfig;
import com.meituan.android.paybase.idcard.utils.IdCardInfo;
import com.meituan.android.paybase.idcard.utils.OcrTheme;
import com.meituan.android.paybase.utils.MTPayNeedToPersist;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public class PeopleOcrDemoActivity extends OcrVerifyActivity {

    public static ChangeQuickRedirect patchRedirect;
    /**
     * Name shown highlighted in the title, kept across state saves by the annotation; it must be
     * non-null when openPeopleOcrDemo runs, since its length is read there.
     */
    @MTPayNeedToPersist
    private String cardSide;

    public PeopleOcrDemoActivity() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "439d8a05a6dfff5615a8afc52bad5693", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "439d8a05a6dfff5615a8afc52bad5693", new Class[0], Void.TYPE);
        }
    }

    /**
     * With CLEAR_TOP and SINGLE_TOP, an instance already in the task is brought forward and gets
     * onNewIntent, while anything above it is removed, instead of a second copy being created.
     */
    public static void launch(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, patchRedirect, true, "f319153545ab3f1462e4eacc67e19c3b", 4611686018427387904L, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, null, patchRedirect, true, "f319153545ab3f1462e4eacc67e19c3b", new Class[]{Activity.class}, Void.TYPE);
            return;
        }
        Intent intent = new Intent(activity, PeopleOcrDemoActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, "37e03fc717584dd4bdd3596a70beb346", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, "37e03fc717584dd4bdd3596a70beb346", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or those lookups return null.
        setContentView(R.layout.paybase__ocr_activity_id_card_hands_hold);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("身份验证");
        }
        // The holder name replaces cardSide only when it is non-empty. Otherwise the persisted
        // value stays, which may be one restored from saved state, or empty when there is none.
        if (!TextUtils.isEmpty(IdCardInfo.getHolderName())) {
            this.cardSide = IdCardInfo.getHolderName();
        } else if (this.cardSide == null) {
            this.cardSide = "";
        }
        openPeopleOcrDemo();
        ImageView demoImg = (ImageView) findViewById(R.id.img_one);
        // The cast assumes the button's background in the layout is a shape drawable; any other
        // drawable type throws ClassCastException here.
        GradientDrawable shapeDrawable = (GradientDrawable) findViewById(R.id.start_capture).getBackground();
        shapeDrawable.setColor(OcrTheme.getThemeColor());
        findViewById(R.id.start_capture).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "64fcafe86e310c1b08fe87a1a93ba50e", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "64fcafe86e310c1b08fe87a1a93ba50e", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // Both analytics calls run before the capture screen starts, so a click is logged
                // even if the launch fails.
                AnalyseUtils.logEvent("b_7wfpdia3", "身份证手持示例页_开始拍摄", new AnalyseUtils.ParamsBuilder().add("item", IdCardInfo.getItem()).build(), AnalyseUtils.EventType.CLICK, -1);
                AnalyseUtils.logAction(PeopleOcrDemoActivity.this.getPageId(), "点击开始拍照", IdCardInfo.getItem(), IdCardInfo.getSource());
                Intent intent = new Intent(PeopleOcrDemoActivity.this, PeopleCaptureActivity.class);
                PeopleOcrDemoActivity.this.startActivity(intent);
            }
        });
        // The sample image is decoded as ARGB_8888, which keeps full color and alpha at four bytes
        // per pixel.
        PayBaseConfig.getProvider().getImageLoader().load(R.drawable.paybase__ocr_id_card_hands_hold).config(Bitmap.Config.ARGB_8888).into(demoImg);
    }

    public void openPeopleOcrDemo() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "173962d90ecd62aca9c858549ee750c6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "173962d90ecd62aca9c858549ee750c6", new Class[0], Void.TYPE);
            return;
        }
        TextView title = (TextView) findViewById(R.id.demo_title);
        TextView desc = (TextView) findViewById(R.id.demo_desc);
        // cardSide is put into the template and then located with indexOf, which returns its first
        // match. With an empty name, indexOf returns 0 and the span covers zero characters, so
        // nothing is colored.
        String headString = String.format("拍摄 %1$s 手持身份证照片", this.cardSide);
        SpannableStringBuilder builder = new SpannableStringBuilder(headString);
        int startIndex = headString.indexOf(this.cardSide);
        int endIndex = startIndex + this.cardSide.length();
        int colorId = OcrTheme.getThemeColor();
        // Only the name's characters, from startIndex up to endIndex, get the theme color; the
        // rest of the title keeps the view's default color.
        builder.setSpan(new ForegroundColorSpan(colorId), startIndex, endIndex, 34);
        title.setText(builder);
        desc.setText("请按照示例图拍摄，保持身份证信息清晰可见");
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "f11fa477e9de901b5964ee9be3c1d202", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "f11fa477e9de901b5964ee9be3c1d202", new Class[0], Void.TYPE);
        } else {
            // super.onBackPressed is not called, so the back key only opens this dialog. The
            // dialog cannot be cancelled by the back key or an outside touch, so the user must
            // choose one of its two buttons. Only the confirm button leaves the page, through
            // dismissAndFinish.
            new PayDialog.Builder(this).setMessage("现在离开需重新上传身份证正反面照片，确认要离开吗？").setLeftButton("取消", null).setRightButton("确认", dialog -> dismissAndFinish(dialog)).setRightButtonColor(OcrTheme.getThemeColor()).setCancelable(false).setCanceledOnTouchOutside(false).build().show();
        }
    }

    /**
     * This page is not closed by a call to finish. It sends a cancel result to
     * IdCardOcrDemoActivity with CLEAR_TOP, which removes this page from the stack when that
     * activity lies below it in the same task.
     */
    private void dismissAndFinish(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, patchRedirect, false, "6a952b175e1c53089d559e3b966a50d8", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, patchRedirect, false, "6a952b175e1c53089d559e3b966a50d8", new Class[]{Dialog.class}, Void.TYPE);
            return;
        }
        AnalyseUtils.logAction(getPageId(), "点击返回确认退出", IdCardInfo.getItem(), IdCardInfo.getSource());
        Intent data = new Intent(this, IdCardOcrDemoActivity.class);
        data.putExtra("result", "cancel");
        data.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(data);
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, patchRedirect, false, "6e6b454d8152e12e4245f260943149f8", 4611686018427387904L, new Class[]{Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, patchRedirect, false, "6e6b454d8152e12e4245f260943149f8", new Class[]{Intent.class}, Void.TYPE);
            return;
        }
        super.onNewIntent(intent);
        // Only intents carrying upload_card start an upload; other intents that reach an existing
        // instance are ignored. If the key holds something other than an int, getIntExtra falls
        // back to 10. The paths array is null when that extra is absent.
        if (intent.getExtras() != null && intent.getExtras().containsKey("upload_card")) {
            int isHandled = intent.getIntExtra("upload_card", 10);
            prepareUpload(intent.getStringArrayExtra("paths"), 2, isHandled);
        }
    }

    @Override
    public String getPageId() {
        return "c_8o0s70rl";
    }

    @Override
    public HashMap<String, Object> getExtraParams() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "3d1b24273d7305b4757b932a4954da0c", 4611686018427387904L, new Class[0], HashMap.class)) {
            return (HashMap) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "3d1b24273d7305b4757b932a4954da0c", new Class[0], HashMap.class);
        }
        // The parent's map is extended in place, so this relies on super returning a non-null
        // mutable map; the item key overwrites any item entry it already has.
        HashMap<String, Object> map = super.getExtraParams();
        map.put("item", IdCardInfo.getItem());
        return map;
    }
}
