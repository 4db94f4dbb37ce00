/*
 * Runs the voice-print enrollment and voice-verification screens in one activity by swapping
 * fragments in a single content container. onCreate reads the page extra and fetches recording
 * resources (pages 0 and 1) or verification resources (page 3). The network callbacks
 * onRequestSuccess and onRequestFailed tell replies apart by the REQUEST_* codes, store the data
 * and show the first fragment. Fragments then drive the flow through listener callbacks: samples
 * are uploaded in two steps, and the second upload opens a web password page whose result starts
 * the open request. Verification uploads one clip and finishes on a returned pay token. Shared
 * state is page, flowType, pageIndex and the fetched recordingData or payData, which finish()
 * clears before cleanup.
 */
package com.meituan.android.payaccount.voiceprint;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.meituan.android.payaccount.R;
import com.meituan.android.payaccount.retrofit.PayAccountRetrofitService;
import com.meituan.android.payaccount.voiceprint.bean.InitRecordingData;
import com.meituan.android.payaccount.voiceprint.bean.QuitDialogData;
import com.meituan.android.payaccount.voiceprint.bean.VoicePrintOpenResponse;
import com.meituan.android.payaccount.voiceprint.bean.VoicePrintRecordConfig;
import com.meituan.android.payaccount.voiceprint.bean.VoiceUploadResponse;
import com.meituan.android.payaccount.voiceprint.fragment.AgreementFragment;
import com.meituan.android.payaccount.voiceprint.fragment.DetectorFragment;
import com.meituan.android.payaccount.voiceprint.fragment.RecordFragment;
import com.meituan.android.payaccount.voiceprint.fragment.RetryFragment;
import com.meituan.android.paybase.common.activity.PayBaseActivity;
import com.meituan.android.paybase.common.analyse.AnalyseUtils;
import com.meituan.android.paybase.common.dialog.DialogFactory;
import com.meituan.android.paybase.common.fragment.PayBaseFragment;
import com.meituan.android.paybase.dialog.BasePayDialog;
import com.meituan.android.paybase.dialog.ToastUtils;
import com.meituan.android.paybase.net.PayBaseSerivce;
import com.meituan.android.paybase.password.provider.PasswordProvider;
import com.meituan.android.paybase.retrofit.PayException;
import com.meituan.android.paybase.retrofit.RetrofitCallback;
import com.meituan.android.paybase.utils.FileUtils;
import com.meituan.android.paybase.utils.MTPayNeedToPersist;
import com.meituan.android.paybase.utils.UrlNavigator;
import com.meituan.android.paybase.voiceprint.bean.VoicePrintPayData;
import com.meituan.android.paybase.voiceprint.bean.VoicePrintRequestResult;
import com.meituan.android.paybase.voiceprint.bean.VoicePrintVerifyConfig;
import com.meituan.android.paybase.voiceprint.bean.VoicePrintVerifyResult;
import com.meituan.android.paybase.voiceprint.fragment.RecordControl;
import com.meituan.android.paybase.voiceprint.fragment.VerifyFragment;
import com.meituan.android.paybase.voiceprint.utils.CleanRecordFilesService;
import com.meituan.android.paybase.voiceprint.utils.VoicePrintRecorder;
import com.meituan.android.paybase.widgets.dialog.LoadingDialog;
import com.meituan.android.paycommon.lib.retrofit.RetrofitManager;
import com.meituan.android.paycommon.lib.utils.ErrorHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 语音采样Activity
 */
public class VoicePrintRecordActivity extends PayBaseActivity implements
        DetectorFragment.Listener, RetryFragment.Listener, RecordFragment.Listener, AgreementFragment.Listener,
        RetrofitCallback, VerifyFragment.Listener, RecordControl.Listener, LoadingDialog.Listener {
    /**
     * Passed to every PatchProxy guard in this class. When PatchProxy.isSupport reports a match,
     * the call is handed to PatchProxy.accessDispatch and the method body below the guard is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Request codes 11 to 17 are passed to RetrofitManager.create together with this activity as
     * the callback. onRequestSuccess and onRequestFailed tell the replies apart by these codes, so
     * each must stay distinct from the others.
     */
    private final static int REQUEST_START_RECORD = 11;     // 获取语音采样文本
    private final static int REQUEST_UPLOAD_FIRST = 12;     // 第一次语音采样完成向服务器提交
    private final static int REQUEST_UPLOAD_SECOND = 13;    // 第二次语音采样完成向服务器提交
    private final static int REQUEST_AUTH_WEB = 14;         // H5页面授权密码
    private final static int REQUEST_OPEN_VOICEPRINT = 15;  // 授权密码页面验证并开通音密服务
    private final static int REQUEST_VERIFY_PAY = 16;       // 向服务器发送语音认证请求并获取支付结果
    private final static int REQUEST_VERIFY_SCENE = 17;     // 验证场景

    /**
     * Compared against the resultCode, not the requestCode, in onActivityResult. Only a web page
     * result equal to 10 that also has a data intent leads on to the open request.
     */
    private final static int REQUEST_CODE_RECORD_RESULT = 10;   // 授权密码页面结果

    /**
     * Tag given to each fragment that showFragment puts into the content container.
     * getContentFragment uses it to find the current page for Back handling.
     */
    public final static String CONTENT_TAG = "content";        // Fragment TAG

    /**
     * Set from the second upload's response and read only later in onActivityResult, after the web
     * page has returned. It carries the same MTPayNeedToPersist annotation as page and
     * recordingData, unlike the fields below.
     */
    @MTPayNeedToPersist
    private String openUrl;     // H5页面授权密码的开通音密服务接口的URL
    /**
     * Starts at -1 as a not-yet-known marker, and onCreate replaces it from the intent only while
     * it is still -1. 0 and 1 start the recording requests and 3 the scene verification. Page 0
     * also decides that failures and cancellations return to the agreement page instead of
     * finishing.
     */
    @MTPayNeedToPersist
    private int page = -1;      // 进入页面信息
    /**
     * Filled by the REQUEST_START_RECORD reply and read by createFragment, the uploads and the
     * quit dialog. It is null until that reply arrives and again after finish().
     */
    @MTPayNeedToPersist
    private InitRecordingData recordingData;     // 语音采样资源信息
    /**
     * Filled by the REQUEST_VERIFY_SCENE reply and used here only by createFragment for page 3.
     * Cleared in finish().
     */
    private VoicePrintPayData payData;     // 支付资源信息
    /**
     * 22 when page is 0 and 21 when page is 1. For any other page it stays 0, and then onExitFlow
     * and onQuitDialogRequested take neither of their branches.
     */
    private int flowType;       // 标识整个语音采样流程
    /**
     * Set by onRecordResult and sent with both uploads in uploadVoiceSample. It stays 0 until
     * onRecordResult runs.
     */
    private int pageIndex;      // 语音采样页面索引
    /**
     * Last title taken from recordingData or payData and put in the action bar. It is not read
     * anywhere else in this class.
     */
    private String pageTitle;   // 语音采样页面标题

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "8b81b0401ad2d70d89b2e017f7e2df91", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "8b81b0401ad2d70d89b2e017f7e2df91", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout supplies the content container that showFragment fills. A default title is
        // shown until a reply sets pageTitle.
        setContentView(R.layout.paybase__layout_content);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.payaccount_voicepirnt_title_activity_voice_record));
        }

        // A page value already set when onCreate runs is kept. Otherwise the 'page' extra is read,
        // defaulting to 0 when it is absent, so a launch without the extra behaves as page 0.
        if (page == -1) {
            page = getIntent().getIntExtra("page", 0);
        }

        // 判断当前是开通音密服务流程还是语音支付校验流程
        if (page == 0) {
            flowType = 22;
        } else if (page == 1) {
            flowType = 21;
        }

        // 发起请求获取页面资源信息
        if (page == 0 || page == 1) {
            // Pages 0 and 1 fetch the recording resources, and the reply arrives in
            // onRequestSuccess as REQUEST_START_RECORD. Page 3 instead sends the scene
            // verification request with the same fixed arguments that startVoiceVerify uses. For
            // any other page no request is made, so no fragment is ever shown.
            PayAccountRetrofitService payAccountRetrofitService =
                    RetrofitManager.getInstance().create(PayAccountRetrofitService.class, this, REQUEST_START_RECORD);

            payAccountRetrofitService.startVoicePrintRecord();
        } else if (page == 3) {
            // 发起请求验证场景信息（验证并获取支付资源文本）
            RetrofitManager.getInstance().create(PayAccountRetrofitService.class, this, REQUEST_VERIFY_SCENE)
                    .tryVerifyVoice("101", 269, 904);
        }
    }

    /**
     * Replaces whatever occupies the content container with the given fragment under CONTENT_TAG.
     * Every caller here passes false, so pages replace one another without back-stack entries.
     * Back then goes to the fragment's own handling or closes the activity.
     */
    public void showFragment(PayBaseFragment fragment, boolean addToBackStack) {
        if (PatchProxy.isSupport(new Object[]{fragment, new Byte(addToBackStack ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "d53cf7fd89112a5df17c8fc1d95c261b", 4611686018427387904L, new Class[]{PayBaseFragment.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fragment, new Byte(addToBackStack ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "d53cf7fd89112a5df17c8fc1d95c261b", new Class[]{PayBaseFragment.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        // Replace removes the fragment currently in the container, so at most one page fragment
        // lives there at a time, and the id lookups below find that one.
        ft.replace(com.meituan.android.paycommon.lib.R.id.content, fragment, CONTENT_TAG);
        if (addToBackStack) {
            ft.addToBackStack((String) null);
        }
        // commitAllowingStateLoss lets the transaction commit even after the activity has saved
        // its state, which matters because replies can arrive at any time. The committed change
        // may then be lost if the activity is later restored.
        ft.commitAllowingStateLoss();
    }

    /**
     * Maps a page index to a new fragment: 0 is the agreement page, 1 the detector, 2 the
     * recording page and 3 the verification page; any other index falls back to the agreement
     * page. Indexes 0 to 2 and the default read recordingData and 3 reads payData, so the matching
     * reply must have been stored first.
     */
    public PayBaseFragment createFragment(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "c196b48a87ce9cd1c5e739ac8cea834e", 4611686018427387904L, new Class[]{Integer.TYPE}, PayBaseFragment.class)) {
            return (PayBaseFragment) PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "c196b48a87ce9cd1c5e739ac8cea834e", new Class[]{Integer.TYPE}, PayBaseFragment.class);
        }
        PayBaseFragment fragment;
        switch (i) {
            case 0:
                fragment = AgreementFragment.newInstance(recordingData.getAgreementData());
                break;
            case 1:
                fragment = DetectorFragment.newInstance(recordingData.getDetectorPageData());
                break;
            case 2:
                fragment = RecordFragment.newInstance(recordingData.getRecordPageData());
                break;
            case 3:
                // Marks the shared payData as page 3 before it is handed to the verification
                // fragment.
                payData.setPage(3);
                fragment = VerifyFragment.newInstance(payData);
                break;
            default:
                fragment = AgreementFragment.newInstance(recordingData.getAgreementData());
                break;
        }
        return fragment;
    }

    /**
     * Shows the fragment for the given index unless ae is true or the activity is finishing. The
     * isFinishing check also keeps createFragment from reading recordingData and payData after
     * finish() has set them to null.
     */
    public void showPage(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "52679e06350a52e05354a80ce956c6bd", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "52679e06350a52e05354a80ce956c6bd", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        if (!ae && !isFinishing()) {
            showFragment(createFragment(i), false);
        }
    }

    /**
     * Written by onRecordResult and read back by the uploads; the getter and setter have no side
     * effects.
     */
    public void setPageIndex(int index) {
        pageIndex = index;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    /**
     * 22 when page was 0, 21 when page was 1, otherwise 0, as set in onCreate.
     */
    public int getFlowType() {
        return flowType;
    }

    /**
     * Leaving the retry page goes back to page 1, the detector, without a new fetch, so the
     * recordingData already stored is reused.
     */
    @Override
    public void onRetryClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cba198152aa1f86e5dca3e0e188e2220", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cba198152aa1f86e5dca3e0e188e2220", new Class[0], Void.TYPE);
            return;
        }
        showPage(1);
    }

    /**
     * Step 1 uploads against getReadText under REQUEST_UPLOAD_FIRST, and step 2 against
     * getReadText2 under REQUEST_UPLOAD_SECOND; any other step sends nothing. The PCM file is
     * encoded with FileUtils.encodeFile and sent along with the current pageIndex, so
     * onRecordResult must have run first.
     */
    @Override
    public void uploadVoiceSample(String pcmFile, int step) {
        if (PatchProxy.isSupport(new Object[]{pcmFile, new Integer(step)}, this, changeQuickRedirect, false, "32864fe444f982c1672066c4e1068616", 4611686018427387904L, new Class[]{String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pcmFile, new Integer(step)}, this, changeQuickRedirect, false, "32864fe444f982c1672066c4e1068616", new Class[]{String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        /* 将录制的语音采样样本向服务器提交 */
        if (step == 1) {
            try {
                PayAccountRetrofitService voicePrintRetrofitService =
                        RetrofitManager.getInstance().create(PayAccountRetrofitService.class, this, REQUEST_UPLOAD_FIRST);

                voicePrintRetrofitService.uploadVoicePrint(recordingData.getRecordUrl(), getPageIndex(), recordingData.getRecordPageData().getReadText(),
                        FileUtils.encodeFile(pcmFile), step);
            } catch (IOException e) {
                // If encoding fails, the error is printed and reported and no request is made. In
                // that case neither onRequestSuccess nor onRequestFailed is called for this step.
                e.printStackTrace();
                AnalyseUtils.reportException(e);
            }
        } else if (step == 2) {
            try {
                PayAccountRetrofitService voicePrintRetrofitService =
                        RetrofitManager.getInstance().create(PayAccountRetrofitService.class, this, REQUEST_UPLOAD_SECOND);

                voicePrintRetrofitService.uploadVoicePrint(recordingData.getRecordUrl(), getPageIndex(), recordingData.getRecordPageData().getReadText2(),
                        FileUtils.encodeFile(pcmFile), step);
            } catch (IOException e) {
                e.printStackTrace();
                AnalyseUtils.reportException(e);
            }
        }
    }

    /**
     * Dispatches each successful reply by its request code. The data object is cast to the reply
     * type expected for that code, so a code must only be used with its matching service call.
     */
    @Override
    public void onRequestSuccess(int requestCode, Object data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), data}, this, changeQuickRedirect, false, "60a95b6c77b74522e0830797e9e63343", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), data}, this, changeQuickRedirect, false, "60a95b6c77b74522e0830797e9e63343", new Class[]{Integer.TYPE, Object.class}, Void.TYPE);
            return;
        }
        if (requestCode == REQUEST_START_RECORD) {
            // Stores the recording resources, shows their title and configures the recorder, and
            // only then shows the page chosen in onCreate. The same path runs again when
            // startRecording refetches.
            hideLoading();
            recordingData = (InitRecordingData) data;
            pageTitle = recordingData.getPageTitle();

            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(pageTitle);
            }

            // 初始化录音参数
            if (recordingData.getConfig() != null) {
                VoicePrintRecordConfig voicePrintRecordConfig = recordingData.getConfig();
                VoicePrintRecorder.getInstance().setRecordConfig(voicePrintRecordConfig.getMinDb(), voicePrintRecordConfig.getMaxDb(), voicePrintRecordConfig.getMinTime(), voicePrintRecordConfig.getMaxTime());
            } else {
                // Without a config, each of the four limits is passed to the recorder as -1.
                VoicePrintRecorder.getInstance().setRecordConfig(-1, -1, -1, -1);
            }

            // Here prepare runs after the limits are set, whereas the verification branch below
            // calls prepare before setting its limits.
            VoicePrintRecorder.getInstance().prepare();

            // For page 0 this shows the agreement page and for page 1 the detector, via
            // createFragment.
            showPage(page);
        } else if (requestCode == REQUEST_VERIFY_SCENE) {
            hideLoading();
            // 验证场景并获取支付资源信息
            payData = ((VoicePrintRequestResult) data).getVerifyData().getVoicePrintPayData();
            pageTitle = payData.getPageTitle();

            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(pageTitle);
            }

            VoicePrintRecorder.getInstance().prepare();

            // 初始化录音配置参数
            if (payData.getConfig() != null) {
                VoicePrintVerifyConfig config = payData.getConfig();
                // Verification takes only a minimum decibel level and a time range. With no
                // config, all three are -1.
                VoicePrintRecorder.getInstance().setVerifyConfig(config.getMinDb(), config.getMinTime(), config.getMaxTime());
            } else {
                VoicePrintRecorder.getInstance().setVerifyConfig(-1, -1, -1);
            }

            showPage(page);
        } else if (requestCode == REQUEST_UPLOAD_FIRST) {
            // 第一段语音采样结果提交成功
            RecordFragment recordFragment = getRecordFragment();
            // The reply updates the recording fragment only if it is still the current page;
            // otherwise the reply is dropped.
            if (recordFragment != null) {
                // Reports success of the first sample with state code 11; the second sample below
                // uses 12.
                recordFragment.updateState(true, 11, null);
            }
        } else if (requestCode == REQUEST_UPLOAD_SECOND) {
            // 第二段语音采样结果提交成功
            RecordFragment recordFragment = getRecordFragment();
            if (recordFragment != null) {
                recordFragment.updateState(true, 12, null);

                // 获取H5音密服务开通接口URL和授权密码URL
                VoiceUploadResponse authResponse = (VoiceUploadResponse) data;
                // The response carries two URLs. openUrl is stored for the later open request, and
                // authUrl is opened as a web page with fixed query parameters added. None of this
                // runs unless the recording fragment is current.
                openUrl = authResponse.getOpenUrl();
                Uri.Builder authUriBuilder = Uri.parse(authResponse.getAuthUrl()).buildUpon();
                authUriBuilder.appendQueryParameter("verifyNo", "101")
                        .appendQueryParameter("closeWebview", "1")
                        .appendQueryParameter("scene", String.valueOf(903))
                        .appendQueryParameter("partnerId", String.valueOf(269))
                        .appendQueryParameter("mustVerify", "1");
                String authUrl = authUriBuilder.toString();

                // The web page's result comes back to onActivityResult under REQUEST_AUTH_WEB.
                UrlNavigator.openForResult(this, authUrl, REQUEST_AUTH_WEB);
            }
        } else if (requestCode == REQUEST_OPEN_VOICEPRINT) {
            // 验证密码并开通音密服务
            VoicePrintOpenResponse openData = (VoicePrintOpenResponse) data;
            // When the service is open, the settings activity is brought forward with CLEAR_TOP
            // and SINGLE_TOP and a page extra of 5, and this activity finishes. Otherwise the
            // server's message is shown; page 0 returns to the agreement page and other pages
            // finish.
            if (openData.isOpen()) {
                // 更新语音采样状态并回到音密设置页
                Intent intent = new Intent(this, VoicePrintSettingsActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("page", 5);
                startActivity(intent);

                if (!isFinishing() && !ae) {
                    finish();
                }
            } else {
                // 密码验证不通过，跳回语音采样页或退出当前语音采样
                ToastUtils.show(this, openData.getOpenMessage());

                if (page == 0) {
                    showPage(0);
                } else {
                    if (!isFinishing() && !ae) {
                        finish();
                    }
                }
            }
        } else if (requestCode == REQUEST_VERIFY_PAY) {
            VoicePrintVerifyResult result = (VoicePrintVerifyResult) data;
            VerifyFragment verifyFragment = getVerifyFragment();
            // A non-null pay token means the voice check passed: the verification fragment is told
            // of success and the activity finishes. Without a token, the fragment receives any new
            // read text, and any message is shown as a toast.
            if (result.getPayToken() != null) {
                // 支付成功
                if (verifyFragment != null) {
                    verifyFragment.updateState(true, null);
                }
                if (!isFinishing() && !ae) {
                    finish();
                }
            } else {
                // 未通过
                if (result.getReadText() != null) {
                    verifyFragment.updateReadText(true, result.getReadText(), result.getMsg());
                }

                if (result.getMsg() != null) {
                    ToastUtils.show(this, result.getMsg());
                }
            }
        }
    }

    /**
     * Handles failures per request code. A PayException carries a server code and type that choose
     * the branch, while other exceptions mostly go straight to ErrorHandler.
     */
    @Override
    public void onRequestFailed(int requestCode, Exception error) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), error}, this, changeQuickRedirect, false, "9c69b51c05ecdcd9947afe8478e003a3", 4611686018427387904L, new Class[]{Integer.TYPE, Exception.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), error}, this, changeQuickRedirect, false, "9c69b51c05ecdcd9947afe8478e003a3", new Class[]{Integer.TYPE, Exception.class}, Void.TYPE);
            return;
        }
        // 获取语音采样资源失败
        if (requestCode == REQUEST_START_RECORD) {
            // A PayException on the resource fetch shows its message and closes the activity. Any
            // other error shows the loading error state and is passed to ErrorHandler.
            if (error instanceof PayException) {
                ToastUtils.showToast((Context) this, (Object) error.getMessage());
                finish();
            } else {
                showLoadingError(this);
                ErrorHandler.handleException(this, error, VoicePrintRecordActivity.class);
            }
        } else if (requestCode == REQUEST_UPLOAD_FIRST || requestCode == REQUEST_UPLOAD_SECOND) {
            // 语音采样结果提交失败
            if (error instanceof PayException) {
                PayException payException = (PayException) error;

                // Code 122004 replaces the current page with the retry page, built from the
                // message and the second read text for either upload; its onRetryClick leads back
                // to the detector. Type 5 keeps the recording page and marks it failed with the
                // message. Any other PayException stops recording before ErrorHandler handles it.
                if (payException.getCode() == 122004) {
                    showFragment(RetryFragment.newInstance(error.getMessage(), recordingData.getRecordPageData().getReadText2()), false);
                } else if (payException.getType() == 5) {
                    RecordFragment recordFragment = getRecordFragment();
                    if (recordFragment != null) {
                        recordFragment.updateState(false, 0, error.getMessage());
                    }
                } else {
                    RecordFragment recordFragment = getRecordFragment();
                    if (recordFragment != null) {
                        recordFragment.stopRecording();
                    }
                    ErrorHandler.handleException(this, error, VoicePrintRecordActivity.class);
                }
            } else {
                ErrorHandler.handleException(this, error, VoicePrintRecordActivity.class);
            }
        } else if (requestCode == REQUEST_OPEN_VOICEPRINT) {
            // Whatever the error type, once the toast is shown or ErrorHandler has run, page 0
            // returns to the agreement page and other pages finish. This is the same rule as for a
            // refused open.
            if (error instanceof PayException) {
                ToastUtils.showToast((Context) this, (Object) error.getMessage());

                if (page == 0) {
                    showPage(0);
                } else {
                    finish();
                }
            } else {
                ErrorHandler.handleException(this, error, VoicePrintRecordActivity.class);

                if (page == 0) {
                    showPage(0);
                } else {
                    finish();
                }
            }
        } else if (requestCode == REQUEST_VERIFY_PAY) {
            if (error instanceof PayException) {
                PayException payException = (PayException) error;

                // Code 122006 ends the activity after a toast. Type 5 marks the verification page
                // failed but keeps it showing. Every other failure, PayException or not, stops
                // recording and resets verification before ErrorHandler runs.
                if (payException.getCode() == 122006) {
                    ToastUtils.show(this, (payException).getMessage());
                    finish();
                } else if (payException.getType() == 5) {
                    VerifyFragment verifyFragment = getVerifyFragment();
                    if (verifyFragment != null) {
                        verifyFragment.updateState(false, payException.getMessage());
                    }
                } else {
                    VerifyFragment verifyFragment = getVerifyFragment();
                    if (verifyFragment != null) {
                        verifyFragment.stopRecording();
                        verifyFragment.resetVerify();
                    }
                    ErrorHandler.handleException(this, error, VoicePrintRecordActivity.class);
                }
            } else {
                VerifyFragment verifyFragment = getVerifyFragment();
                if (verifyFragment != null) {
                    verifyFragment.stopRecording();
                    verifyFragment.resetVerify();
                }
                ErrorHandler.handleException(this, error, VoicePrintRecordActivity.class);
            }
        } else if (requestCode == REQUEST_VERIFY_SCENE) {
            // A PayException here is only passed to ErrorHandler. Other errors first register
            // startVoiceVerify as the retry action, which repeats the same scene request.
            if (error instanceof PayException) {
                ErrorHandler.handleException(this, error, VoicePrintRecordActivity.class);
            } else {
                // 获取支付资源文本异常，重试时重新验证场景
                showErrorRetry(() -> startVoiceVerify());
                ErrorHandler.handleException(this, error, VoicePrintRecordActivity.class);
            }
        }
    }

    /**
     * Repeats the scene verification request from onCreate with the same arguments, so its reply
     * goes through the REQUEST_VERIFY_SCENE branches again.
     */
    private void startVoiceVerify() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dfcd322dccf76222f07fb1223bc8b704", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dfcd322dccf76222f07fb1223bc8b704", new Class[0], Void.TYPE);
        } else {
            RetrofitManager.getInstance().create(PayAccountRetrofitService.class, this, REQUEST_VERIFY_SCENE)
                    .tryVerifyVoice("101", 269, 904);
        }
    }

    /**
     * Retries for the open, resource and scene requests all go through restartRecording; retries
     * for any other code are ignored.
     */
    @Override
    public void onRetryRequested(int requestCode) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode)}, this, changeQuickRedirect, false, "a14079a973bfddd013f1072e78365e8b", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode)}, this, changeQuickRedirect, false, "a14079a973bfddd013f1072e78365e8b", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        if (requestCode == REQUEST_OPEN_VOICEPRINT || requestCode == REQUEST_START_RECORD || requestCode == REQUEST_VERIFY_SCENE) {
            restartRecording();
        }
    }

    /**
     * For the open and resource requests, the chosen option resets the recording. For any other
     * code it starts the current fragment through setFragmentState.
     */
    @Override
    public void onOptionSelected(int requestCode) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode)}, this, changeQuickRedirect, false, "1182670f699028e0a5fee544534a119f", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode)}, this, changeQuickRedirect, false, "1182670f699028e0a5fee544534a119f", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        if (requestCode == REQUEST_OPEN_VOICEPRINT || requestCode == REQUEST_START_RECORD) {
            resetRecording();
        } else {
            setFragmentState(true);
        }
    }

    /**
     * Returns the fragment in the content container only when it is a RecordFragment, and null
     * otherwise. Callers therefore skip their updates once the page has changed.
     */
    private RecordFragment getRecordFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9e6de25da8cdb52bec894ad395d79182", 4611686018427387904L, new Class[0], RecordFragment.class)) {
            return (RecordFragment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9e6de25da8cdb52bec894ad395d79182", new Class[0], RecordFragment.class);
        }
        RecordFragment recordFragment = null;
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content);
        if (fragment != null && fragment instanceof RecordFragment) {
            recordFragment = (RecordFragment) fragment;
        }

        return recordFragment;
    }

    /**
     * Same lookup as getRecordFragment, but for the verification page.
     */
    private VerifyFragment getVerifyFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1e82c513be32da597f769b5c3e9caff2", 4611686018427387904L, new Class[0], VerifyFragment.class)) {
            return (VerifyFragment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1e82c513be32da597f769b5c3e9caff2", new Class[0], VerifyFragment.class);
        }
        VerifyFragment verifyFragment = null;
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content);
        if (fragment != null && fragment instanceof VerifyFragment) {
            verifyFragment = (VerifyFragment) fragment;
        }

        return verifyFragment;
    }

    /**
     * Forwards start or stop to the current fragment if it implements RecordControl; any other
     * fragment is left alone.
     */
    private void setFragmentState(boolean isStart) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isStart ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "863ecd95b49a819a292d63b399964e02", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isStart ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "863ecd95b49a819a292d63b399964e02", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content);
        if (fragment != null && fragment instanceof RecordControl) {
            if (isStart) {
                ((RecordControl) fragment).start();
            } else {
                ((RecordControl) fragment).stop();
            }
        }
    }

    /**
     * Sends the encoded clip and its read text under REQUEST_VERIFY_PAY through PayBaseSerivce,
     * together with the password from PasswordProvider and fixed arguments. The reply lands in the
     * REQUEST_VERIFY_PAY branches. An encoding failure is only printed and reported, and no
     * request is sent.
     */
    @Override
    public void verifyVoicePrint2(String filePath, String readText) {
        if (PatchProxy.isSupport(new Object[]{filePath, readText}, this, changeQuickRedirect, false, "666cd9a9a71fa49e9c838210e164f34e", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{filePath, readText}, this, changeQuickRedirect, false, "666cd9a9a71fa49e9c838210e164f34e", new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        try {
            RetrofitManager.getInstance().create(PayBaseSerivce.class, this, REQUEST_VERIFY_PAY)
                    .verifyVoicePrint(9, readText, FileUtils.encodeFile(filePath), null, "101",
                            269, 903, PasswordProvider.getPassword());
        } catch (IOException e) {
            e.printStackTrace();
            AnalyseUtils.reportException(e);
        }
    }

    /**
     * Shows the recording page, then stores the index that uploadVoiceSample sends with each
     * sample.
     */
    @Override
    public void onRecordResult(int index) {
        if (PatchProxy.isSupport(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, "839815231b8d09e07a8473e1cea4d2c8", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, "839815231b8d09e07a8473e1cea4d2c8", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        showPage(2);
        setPageIndex(index);
    }

    /**
     * Returns to the agreement page when flowType is 22, finishes when it is 21, and does nothing
     * for any other flowType.
     */
    @Override
    public void onExitFlow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4335ea22363bf1cad4a8961be0077883", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4335ea22363bf1cad4a8961be0077883", new Class[0], Void.TYPE);
            return;
        }
        if (flowType == 22) {
            showPage(0);
        } else if (flowType == 21) {
            finish();
        }
    }

    /**
     * Follows the page rule: page 0 goes back to the agreement page, and any other page finishes
     * unless ae is true or finishing has already begun.
     */
    @Override
    public void onCancelFlow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "058a5e6bd888516656785251aac1e817", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "058a5e6bd888516656785251aac1e817", new Class[0], Void.TYPE);
            return;
        }
        if (page == 0) {
            showPage(0);
        } else {
            if (!ae && !isFinishing()) {
                finish();
            }
        }
    }

    /**
     * Same branches as onCancelFlow.
     */
    @Override
    public void onDismissFlow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "af52426e2f1009e3eeb86541f45d9067", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "af52426e2f1009e3eeb86541f45d9067", new Class[0], Void.TYPE);
            return;
        }
        if (page == 0) {
            showPage(0);
        } else {
            if (!ae && !isFinishing()) {
                finish();
            }
        }
    }

    /**
     * With flowType 22, a confirm dialog built from recordingData's quit texts is shown and set
     * not to close on a touch outside. Its confirm button returns to the agreement page, and its
     * cancel button only closes the dialog. With flowType 21 the activity finishes at once.
     */
    @Override
    public void onQuitDialogRequested() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cb80b5c3231b03658bee2baccb5a7155", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cb80b5c3231b03658bee2baccb5a7155", new Class[0], Void.TYPE);
            return;
        }
        /* 弹出退出语音采样页对话框 */
        if (flowType == 22) {
            QuitDialogData dialogData = recordingData.getQuitDialogData();
            Dialog dialog = new DialogFactory.Builder(this)
                    .setMessage(dialogData.getMessage())
                    .setPositiveButton(dialogData.getConfirm(), confirmDialog -> onDialogDismissed(confirmDialog))
                    .setNegativeButton(dialogData.getCancel(), cancelDialog -> dismissDialog(cancelDialog))
                    .setCanceledOnTouchOutside(false)
                    .setCancelable(true)
                    .setBtnType(BasePayDialog.BtnType.DIFF)
                    .build();
            dialog.show();
        } else if (flowType == 21) {
            if (!ae && !isFinishing()) {
                finish();
            }
        }
    }

    /**
     * Called from the dialog's confirm button; it shows the agreement page without using the
     * dialog argument.
     */
    private void onDialogDismissed(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "f77a74ae137d6e86c25e3cd0bd596796", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "f77a74ae137d6e86c25e3cd0bd596796", new Class[]{Dialog.class}, Void.TYPE);
            return;
        }
        showPage(0);
    }

    /**
     * Static handler for the dialog's cancel button that only dismisses the dialog.
     */
    private static void dismissDialog(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, null, changeQuickRedirect, true, "8bde49494771b49d12d2a9956b8956cd", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, null, changeQuickRedirect, true, "8bde49494771b49d12d2a9956b8956cd", new Class[]{Dialog.class}, Void.TYPE);
        } else {
            dialog.dismiss();
        }
    }

    /**
     * Same page rule as onCancelFlow.
     */
    @Override
    public void onAbortFlow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d41bdcf497d7b972f2f11206428f7455", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d41bdcf497d7b972f2f11206428f7455", new Class[0], Void.TYPE);
            return;
        }
        if (page == 0) {
            showPage(0);
        } else {
            if (!ae && !isFinishing()) {
                finish();
            }
        }
    }

    /**
     * Step 2 follows the page rule; any other step finishes the activity.
     */
    @Override
    public void onStepChanged(int newStep) {
        if (PatchProxy.isSupport(new Object[]{new Integer(newStep)}, this, changeQuickRedirect, false, "b58659573a3b94e3f6939f1cadcd710f", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(newStep)}, this, changeQuickRedirect, false, "b58659573a3b94e3f6939f1cadcd710f", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        if (newStep == 2) {
            if (page == 0) {
                showPage(0);
            } else {
                if (!ae && !isFinishing()) {
                    finish();
                }
            }
        } else {
            if (!ae && !isFinishing()) {
                finish();
            }
        }

    }

    /**
     * Refetches the recording resources. The REQUEST_START_RECORD reply replaces the old
     * recordingData, reconfigures the recorder and shows the page chosen in onCreate again.
     */
    @Override
    public void startRecording() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c8fbba17b9839b0fd7b7cb77e0ab8733", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c8fbba17b9839b0fd7b7cb77e0ab8733", new Class[0], Void.TYPE);
            return;
        }
        // 重新拉取音密接口返回的参数，重新开始语音采样
        PayAccountRetrofitService payAccountRetrofitService =
                RetrofitManager.getInstance().create(PayAccountRetrofitService.class, this, REQUEST_START_RECORD);

        payAccountRetrofitService.startVoicePrintRecord();
    }

    /**
     * Finds the current page by CONTENT_TAG, unlike the id lookups in getRecordFragment and
     * getVerifyFragment.
     */
    private PayBaseFragment getContentFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "10822b45cee0e4adf90564c9e0ac34ad", 4611686018427387904L, new Class[0], PayBaseFragment.class)) {
            return (PayBaseFragment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "10822b45cee0e4adf90564c9e0ac34ad", new Class[0], PayBaseFragment.class);
        }
        return (PayBaseFragment) getSupportFragmentManager().findFragmentByTag(CONTENT_TAG);
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "70f0b3aa62dac54073d137fc29cba4d3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "70f0b3aa62dac54073d137fc29cba4d3", new Class[0], Void.TYPE);
            return;
        }
        PayBaseFragment fragment = getContentFragment();
        // The current fragment gets Back first. The activity's default handling runs only when
        // there is no fragment or the fragment returns false.
        if (fragment == null || !fragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f298c64b85645c0db8a6d0aa2a087f44", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f298c64b85645c0db8a6d0aa2a087f44", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        // Releases the shared recorder singleton that the reply branches prepared.
        VoicePrintRecorder.getInstance().release();
    }

    @Override
    public void finish() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "01c8b91a362c664ad81a6f15aa5884c0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "01c8b91a362c664ad81a6f15aa5884c0", new Class[0], Void.TYPE);
            return;
        }
        
        // 清除语音采样资源，并清除残存的采样文件
        recordingData = null;
        payData = null;
        VoicePrintRecorder.getInstance().stopRecord();
        startService(new Intent(this, CleanRecordFilesService.class));
        super.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "a767414108a6fec6e46b6bf3200b33e8", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "a767414108a6fec6e46b6bf3200b33e8", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        // Only REQUEST_AUTH_WEB results are handled beyond the base class.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_AUTH_WEB) {
            // H5页面授权密码成功并返回一个授权支付令牌payToken
            if (resultCode == REQUEST_CODE_RECORD_RESULT && data != null) {
                // The web page returns a JSON string in resultData, and its payToken is sent with
                // the stored openUrl under REQUEST_OPEN_VOICEPRINT. If the JSON cannot be parsed
                // or has no payToken, the error is printed and reported and nothing else happens.
                String resultData = data.getStringExtra("resultData");
                try {
                    String payToken = new JSONObject(resultData).getString("payToken");

                    // 发起开通音密服务请求，回调onRequestSuccess()或onRequestFailed()
                    PayAccountRetrofitService payAccountService =
                            RetrofitManager.getInstance().create(PayAccountRetrofitService.class, this, REQUEST_OPEN_VOICEPRINT);
                    payAccountService.openVoicePrint(openUrl, payToken, "101");
                } catch (JSONException e) {
                    e.printStackTrace();
                    AnalyseUtils.reportException(e);
                }
            } else {
                // Any other result, including a cancelled web page, follows the page rule: page 0
                // returns to the agreement page and other pages finish.
                if (page == 0) {
                    showPage(0);
                } else {
                    if (!ae && !isFinishing()) {
                        finish();
                    }
                }
            }
        }
    }
}
