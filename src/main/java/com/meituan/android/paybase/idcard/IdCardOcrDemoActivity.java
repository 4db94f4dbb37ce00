/*
 * Shows an ID-card example page for identity verification. It asks a server whether the user is
 * authenticated, then lets them photograph the card or pick card images from the album. On create,
 * deep-link query parameters are copied into the static IdCardCaptureParams, which is read when
 * analytics events are sent and cleared again in finish. The authentication response either ends
 * the page with a failure result, or enables the start button, colours the title with the returned
 * name, and leads to an action sheet for choosing capture or album upload. Results arrive through
 * onNewIntent or onActivityResult, which either finish with a cancel, success or failure result or
 * pass the chosen image paths to prepareUpload.
 */
package com.meituan.android.paybase.idcard;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.paybase.R;
import com.meituan.android.paybase.common.analyse.AnalyseUtils;
import com.meituan.android.paybase.config.PayBaseConfig;
import com.meituan.android.paybase.idcard.bean.AuthenticationInfo;
import com.meituan.android.paybase.idcard.request.IdCardOcrRequestService;
import com.meituan.android.paybase.idcard.utils.DialogDismissListener;
import com.meituan.android.paybase.idcard.utils.IdCardCaptureParams;
import com.meituan.android.paybase.idcard.widgets.CircleImageView;
import com.meituan.android.paybase.net.RequestServiceFactory;
import com.meituan.android.paybase.retrofit.RetrofitCallback;
import com.meituan.android.paybase.widgets.actionsheetdialog.ActionItem;
import com.meituan.android.paybase.widgets.actionsheetdialog.ActionSheetDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements RetrofitCallback so that onSuccess and onFailure receive the response to the
 * authentication request sent in onCreate.
 */
public class IdCardOcrDemoActivity extends OcrVerifyActivity implements RetrofitCallback {
    /**
     * Request code passed to PhotoSelectorActivity when the album option is chosen.
     */
    protected static final int UPLOAD_REQUEST_CODE = 2;

    /**
     * Tags stored on the two action-sheet items; handleActionItem switches on them to tell the
     * options apart.
     */
    private static final String CAPTURE_ACTION = "capture";
    private static final String UPLOAD_ACTION = "upload";
    /**
     * Tag for the authentication request. onSuccess and onFailure do not check the int they
     * receive, because this is the only request this class sends.
     */
    private static final int REQUEST_AUTHENTICATION = 1;

    /**
     * Builds a deep-link VIEW intent with bizId and needHandIdPhoto as query parameters, which
     * getPickMethod reads back.
     */
    public static void launch(Activity caller, String bizId, String needHandIdPhoto) {
        Uri.Builder builder = Uri.parse("meituanpayment://identify/idcard").buildUpon();
        builder.appendQueryParameter("bizId", bizId)
                .appendQueryParameter("needHandIdPhoto", needHandIdPhoto);

        Intent i = new Intent(Intent.ACTION_VIEW, builder.build());
        // With SINGLE_TOP plus CLEAR_TOP, a running instance in the task is brought forward and
        // receives onNewIntent instead of a fresh copy being stacked.
        i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Limits intent resolution to the caller's own package, so only this app's handler for the
        // URI can answer it.
        i.setPackage(caller.getPackageName());
        caller.startActivity(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the shared capture params already hold this intent's
        // values when the base class's onCreate runs.
        getPickMethod();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paybase__ocr_activity_id_card_demo);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("身份验证");
        }
        // Sets the default title; onSuccess replaces it with a highlighted version when the
        // response carries a user name.
        openPeopleOcrDemo();
        ImageView front = (ImageView) findViewById(R.id.ocr_img_front);
        ImageView back = (ImageView) findViewById(R.id.ocr_img_back);
        ((CircleImageView) findViewById(R.id.circle_two)).setCicleColor(getResources().getColor(R.color.paybase__ocr_color_demo_negative));
        ((CircleImageView) findViewById(R.id.circle_three)).setCicleColor(getResources().getColor(R.color.paybase__ocr_color_demo_negative));
        ((CircleImageView) findViewById(R.id.circle_four)).setCicleColor(getResources().getColor(R.color.paybase__ocr_color_demo_negative));
        PayBaseConfig.getInstance().getImageLoader().load(R.drawable.paybase__ocr_id_card_front)
                .config(Bitmap.Config.ARGB_8888).into(front);
        PayBaseConfig.getInstance().getImageLoader().load(R.drawable.paybase__ocr_id_card_back)
                .config(Bitmap.Config.ARGB_8888).into(back);
        // customerId is sent only when it is non-empty, so a missing query parameter leaves it out
        // of the request entirely.
        HashMap<String, String> params = new HashMap<>();
        params.put("bizId", IdCardCaptureParams.getBizId());
        if (!TextUtils.isEmpty(IdCardCaptureParams.getCustomerId())) {
            params.put("customerId", IdCardCaptureParams.getCustomerId());
        }
        // The reply is asynchronous; until it arrives the start-capture button has no click
        // listener set by this class.
        RequestServiceFactory.getInstance().create(IdCardOcrRequestService.class, this, REQUEST_AUTHENTICATION)
                .getAuthentication(params);
        AnalyseUtils.trackEvent("b_0dcbpo90", new AnalyseUtils.ParamsBuilder()
                .add("bizID", IdCardCaptureParams.getBizId())
                .add("needHold", IdCardCaptureParams.getNeedHandIdPhoto())
                .build());
    }

    /**
     * Resets bizId, needHandIdPhoto and userName, then fills them from the launch URI. customerId
     * is not cleared here; it is replaced only when the intent has data.
     */
    private void getPickMethod() {
        IdCardCaptureParams.setBizId(null);
        IdCardCaptureParams.setNeedHandIdPhoto(null);
        IdCardCaptureParams.setUserName(null);
        Uri data = getIntent().getData();
        if (data != null) {
            String bizId = data.getQueryParameter("bizId");
            // An absent or empty bizId becomes "0", so a URI with "?bizId=" stores "0", not an
            // empty string.
            IdCardCaptureParams.setBizId(TextUtils.isEmpty(bizId) ? "0" : bizId);

            //needHandIdPhoto 缺省时取 "0"
            String needHandIdPhoto = data.getQueryParameter("needHandIdPhoto");
            IdCardCaptureParams.setNeedHandIdPhoto(TextUtils.isEmpty(needHandIdPhoto) ? "0" : needHandIdPhoto);
            IdCardCaptureParams.setCustomerId(data.getQueryParameter("customerId"));
        }
    }

    /**
     * 设置示例页标题文字
     */
    public void openPeopleOcrDemo() {
        TextView title = (TextView) findViewById(R.id.demo_title);
        title.setText(R.string.paybase__ocr_card_demo_title);
    }

    @Override
    public void onBackPressed() {
        // Tracks the cancel and sets RESULT_CANCELED; finish then clears the shared params.
        AnalyseUtils.trackEvent("b_vygb3gbw", (Map) null);
        AnalyseUtils.trackVerifyResult("b_yachudc1", getPageId(), "身份验证取消",
                IdCardCaptureParams.getBizId(), IdCardCaptureParams.getNeedHandIdPhoto());
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public HashMap<String, Object> getExtraParams() {
        // Adds the current bizId under "item" to whatever the base class supplies.
        HashMap<String, Object> params = super.getExtraParams();
        params.put("item", IdCardCaptureParams.getBizId());
        return params;
    }

    @Override
    public String getPageId() {
        return "c_8q3178yy";
    }

    private static void trackCancelClick(final DialogInterface dialog) {
        AnalyseUtils.trackEventWithType("b_btzsic5m", "身份证示例页_选择上传方式",
                new AnalyseUtils.ParamsBuilder()
                        .add("item", IdCardCaptureParams.getBizId())
                        .add("button_id", "cancel")
                        .build(), AnalyseUtils.EventType.CLICK, -1);
    }

    /**
     * Shows a two-item action sheet. Picking an item goes to handleActionItem, and dismissing the
     * sheet only records a cancel click.
     */
    public void buildParams() {
        List<ActionItem> list = new ArrayList<>();
        list.add(new ActionItem("拍照", null, CAPTURE_ACTION));
        list.add(new ActionItem("从相册上传", null, UPLOAD_ACTION));
        new ActionSheetDialog.Builder(this)
                .setItems(list)
                .setOnItemClickListener((where, item) -> handleActionItem(where, item))
                .setOnCancelListener(dialog -> trackCancelClick(dialog))
                .create().show();
    }

    @Override
    public void onSuccess(int i, Object res) {
        final AuthenticationInfo info = (AuthenticationInfo) res;
        // Any value other than 1 counts as not authenticated. The plain RESULT_OK here is
        // overwritten by finishWithFail with one carrying result=fail.
        if (info.getIsAuthenticated() != 1) {
            setResult(RESULT_OK);
            // Posting to a new Handler defers the finish to a later main-loop pass instead of
            // running it inside the callback.
            new Handler().post(() -> finishWithFail());
            return;
        }

        // Must run before the getPrimaryColor and circle-colour getters below, which read the
        // colours it sets up from the response.
        DialogDismissListener.initColors(this, info.getCustomColorInfo());

        ((GradientDrawable) findViewById(R.id.start_capture)
                .getBackground()).setColor(DialogDismissListener.getPrimaryColor());
        // The button is enabled and wired only on this authenticated path, so unauthenticated
        // users never reach capture.
        findViewById(R.id.start_capture).setEnabled(true);
        findViewById(R.id.start_capture).setOnClickListener(view -> onStartCaptureClick(view));

        if (info.getIdentityCardInfo() != null) {
            String userName = info.getIdentityCardInfo().getUserName();
            if (!TextUtils.isEmpty(userName)) {
                IdCardCaptureParams.setUserName(userName);
                TextView title = (TextView) findViewById(R.id.demo_title);
                String display = String.format("请上传 %1$s 本人身份证正反面照片", userName);
                SpannableStringBuilder style = new SpannableStringBuilder(display);
                // For the name 张三 the text is "请上传 张三 本人身份证正反面照片", so start is 4 and end is 6, and
                // only the name gets the primary colour.
                int start = display.indexOf(userName);
                int end = start + userName.length();
                int fontColor = DialogDismissListener.getPrimaryColor();
                style.setSpan(new ForegroundColorSpan(fontColor), start, end,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                title.setText(style);
                ((CircleImageView) findViewById(R.id.circle_one)).
                        setCicleColor(DialogDismissListener.getHighlightCircleColor());
                ((CircleImageView) findViewById(R.id.circle_two)).
                        setCicleColor(DialogDismissListener.getNormalCircleColor());
                ((CircleImageView) findViewById(R.id.circle_three)).
                        setCicleColor(DialogDismissListener.getNormalCircleColor());
                ((CircleImageView) findViewById(R.id.circle_four)).
                        setCicleColor(DialogDismissListener.getNormalCircleColor());
            }
        }
    }

    /**
     * Sends two tracking events with bizId, then opens the upload-method sheet through
     * buildParams.
     */
    private void onStartCaptureClick(View view) {
        AnalyseUtils.trackEventWithType("b_am5z1w74", "身份证示例页_去上传",
                new AnalyseUtils.ParamsBuilder().add("item",
                        IdCardCaptureParams.getBizId()).build(),
                AnalyseUtils.EventType.CLICK, -1);
        AnalyseUtils.trackPageAction(getPageId(), "点击开始拍摄", IdCardCaptureParams.getBizId(), IdCardCaptureParams.getNeedHandIdPhoto());
        buildParams();
    }

    /**
     * 未实名时以失败结果结束页面
     */
    private void finishWithFail() {

        // Tagged with the reason "未实名" in place of needHandIdPhoto. The result intent with
        // result=fail lets the caller tell this apart from a cancel.
        AnalyseUtils.trackVerifyResult("b_li7hhcsq", getPageId(), "身份验证失败",
        		IdCardCaptureParams.getBizId(), "未实名");
        Intent data = new Intent();
        data.putExtra("result", "fail");
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onFailure(int i, Exception e2) {
        // A request failure also ends the page with RESULT_OK, and the posted
        // finishWithNameRequestFail then adds result=fail.
        setResult(RESULT_OK);
        new Handler().post(() -> finishWithNameRequestFail());
    }

    private void finishWithNameRequestFail() {
        // Same failure event and result as finishWithFail, but with the reason "实名请求失败" so the two
        // causes can be told apart.
        AnalyseUtils.trackVerifyResult("b_li7hhcsq", getPageId(), "身份验证失败",
                IdCardCaptureParams.getBizId(), "实名请求失败");
        Intent data = new Intent();
        data.putExtra("result", "fail");
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onStepCompleted(int step) {
        handleStepCompleted();
    }

    @Override
    public void onStepError(int step) {
        handleStepError();
    }

    @Override
    public void onNewIntent(Intent data) {
        super.onNewIntent(data);
        // The incoming intent itself becomes the result data, so the caller receives every extra
        // it carries. Only "cancel" gives RESULT_CANCELED.
        if (null != data.getExtras() && data.getExtras().containsKey("result")) {
            String result = data.getStringExtra("result");
            if ("cancel".equals(result)) {
                AnalyseUtils.trackVerifyResult("b_yachudc1", getPageId(), "身份验证取消",
                        IdCardCaptureParams.getBizId(), IdCardCaptureParams.getNeedHandIdPhoto());
                setResult(RESULT_CANCELED, data);
            } else if ("success".equals(result)) {
                AnalyseUtils.trackVerifyResult("b_kx5y6qd5", getPageId(), "身份验证成功",
                        IdCardCaptureParams.getBizId(), IdCardCaptureParams.getNeedHandIdPhoto());
                setResult(RESULT_OK, data);
            } else {
                // Any other value, including a null result string, is tracked as a failure but
                // still returned as RESULT_OK.
                AnalyseUtils.trackVerifyResult("b_li7hhcsq", getPageId(), "身份验证失败",
                        IdCardCaptureParams.getBizId(), IdCardCaptureParams.getNeedHandIdPhoto());
                setResult(RESULT_OK, data);
            }
            finish();
        }
        // Checked separately from the result branch, so an intent carrying both keys finishes the
        // page and still starts an upload.
        if (null != data.getExtras() && data.getExtras().containsKey("upload_card")) {
            // Falls back to 10 when the intent carries no upload_card extra.
            int cardType = data.getIntExtra("upload_card", 10);
            String[] paths = data.getStringArrayExtra("paths");
            prepareUpload(paths, 1, cardType);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 20 triggers an upload; the request code is not checked, and other
        // results are left to the base class.
        if (20 == resultCode) {
            String[] uploadPaths = data.getStringArrayExtra("paths");
            prepareUpload(uploadPaths, 1, data.getIntExtra("upload_card", 10));
        }
    }

    @Override
    public void finish() {
        // Every exit path goes through here, so the static capture params never carry one
        // session's bizId or user name into the next launch.
        IdCardCaptureParams.setBizId(null);
        IdCardCaptureParams.setNeedHandIdPhoto(null);
        IdCardCaptureParams.setUserName(null);
        IdCardCaptureParams.setCustomerId(null);
        // Starts a service to clean the OCR cache before the activity closes.
        startService(new Intent(this, CleanOcrCacheService.class));
        super.finish();
    }

    private void handleActionItem(int where, ActionItem item) {
        String action = item.getSpecialAction();
        // Items whose action matches neither tag fall through and do nothing.
        switch (action) {
            case CAPTURE_ACTION:
                AnalyseUtils.trackEvent("b_u507sqb9", new AnalyseUtils.ParamsBuilder()
                        .add("type", "拍照").build());
                AnalyseUtils.trackEventWithType("b_btzsic5m", "身份证示例页_选择上传方式",
                        new AnalyseUtils.ParamsBuilder()
                                .add("item", IdCardCaptureParams.getBizId())
                                .add("button_id", "shoot")
                                .build(), AnalyseUtils.EventType.CLICK, -1);
                // Opens capture with no extras; the capture screen depends on the static
                // IdCardCaptureParams set earlier.
                startActivity(new Intent(this, IdCardCaptureActivity.class));
                break;
            case UPLOAD_ACTION:
                AnalyseUtils.trackEvent("b_u507sqb9", new AnalyseUtils.ParamsBuilder()
                        .add("type", "相册")
                        .build());
                AnalyseUtils.trackEventWithType("b_btzsic5m", "身份证示例页_选择上传方式",
                        new AnalyseUtils.ParamsBuilder().add("item", IdCardCaptureParams.getBizId())
                                .add("button_id", "album").build(), AnalyseUtils.EventType.CLICK, -1);
                // Uses UPLOAD_REQUEST_CODE as the request code for the album picker.
                PhotoSelectorActivity.open(this, UPLOAD_REQUEST_CODE, 2, 1);
                break;
        }
    }

    /**
     * Public static entry point that records the same cancel click as the sheet's own cancel
     * listener.
     */
    public static void onCancelDialog(DialogInterface dialog) {
        trackCancelClick(dialog);
    }

    /**
     * These static bridges let code outside the class run the private handlers on a given
     * instance; each forwards its arguments unchanged.
     */
    public static void onFailBridge(IdCardOcrDemoActivity activity) {
        activity.finishWithFail();
    }

    public static void onActionItemBridge(IdCardOcrDemoActivity activity, int where, ActionItem item) {
        activity.handleActionItem(where, item);
    }

    public static void onStartCaptureBridge(IdCardOcrDemoActivity activity, View view) {
        activity.onStartCaptureClick(view);
    }

    public static void onNameRequestFailBridge(IdCardOcrDemoActivity activity) {
        activity.finishWithNameRequestFail();
    }
}
