/*
 * Shows one bound bank card's details, loads them from the server, and lets the user open related
 * links or unbind the card. onCreate parses the card from the intent and requests its details;
 * onRequestSuccess stores the result in bankCardDetail and renders the card face, services grid
 * and discounts. The overflow menu builds an action sheet from the detail's settings. Choosing
 * unbind runs a pre-unbind request, then an optional confirm dialog, then either a direct unbind
 * call or the password confirmation page. All network replies return through the RetrofitCallback
 * methods, which branch on the request id. Analytics parameters come from the shared scene and
 * project fields.
 */
package com.meituan.android.payaccount.bankcardmanager.detail;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.payaccount.R;
import com.meituan.android.payaccount.bankcardmanager.bankcardlist.BankCardListActivity;
import com.meituan.android.payaccount.bankcardmanager.bean.BankCardDetail;
import com.meituan.android.payaccount.bankcardmanager.bean.DiscountItem;
import com.meituan.android.payaccount.bankcardmanager.bean.ServiceInfo;
import com.meituan.android.payaccount.bankcardmanager.bean.UnbindBankCardInfo;
import com.meituan.android.payaccount.password.WalletConfirmPswActivity;
import com.meituan.android.payaccount.password.bean.UnbindBankCardResponse;
import com.meituan.android.payaccount.retrofit.PayAccountRetrofitService;
import com.meituan.android.paybase.common.activity.PayBaseActivity;
import com.meituan.android.paybase.common.analyse.AnalyseUtils;
import com.meituan.android.paybase.common.analyse.cat.CatLogger;
import com.meituan.android.paybase.common.config.PayPageIds;
import com.meituan.android.paybase.common.dialog.DialogFactory;
import com.meituan.android.paybase.dialog.ToastUtils;
import com.meituan.android.paybase.password.verifypassword.PasswordPageText;
import com.meituan.android.paybase.retrofit.RetrofitCallback;
import com.meituan.android.paybase.utils.GsonProvider;
import com.meituan.android.paybase.utils.UrlNavigator;
import com.meituan.android.paybase.widgets.actionsheetdialog.ActionItem;
import com.meituan.android.paybase.widgets.actionsheetdialog.ActionSheetDialog;
import com.meituan.android.paybase.widgets.bankcard.BankCardColorUtils;
import com.meituan.android.paybase.widgets.bankcard.BankCardView;
import com.meituan.android.paybase.widgets.retry.RetryView;
import com.meituan.android.paycommon.lib.config.PayConfig;
import com.meituan.android.paycommon.lib.retrofit.RetrofitManager;
import com.meituan.android.paycommon.lib.utils.ErrorHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 银行卡详情页
 */
public class BankCardDetailActivity extends PayBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, RetrofitCallback, RetryView.OnRetryListener {
    /**
     * Matched against ActionItem.getSpecialAction() in onActionItemSelected; an item carrying this
     * value starts the pre-unbind request instead of opening its link.
     */
    public static final String UNBIND_BANKCARD_ACTION = "unbind_bankcard";

    /**
     * 标记页面入口
     */
    public static final String SCENE_KEY = "scene";

    /**
     * 详情请求开始后置为false，由请求成功后手动上报页面事件
     */
    private boolean analyseEnabled;

    /**
     * Passed to the PatchProxy check at the top of most methods. When PatchProxy.isSupport returns
     * true, the call is forwarded to accessDispatch and the local body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read from the SCENE_KEY extra in onCreate and sent as "from" in every analytics map; it
     * stays null if the extra is absent.
     */
    private String scene;
    /**
     * Written only by setProjectByCardType, so it stays null until a detail response carries card
     * type 1, 2 or 3. It is sent as "project" in analytics.
     */
    private String project;

    public BankCardDetailActivity() {
        // If the call is dispatched through PatchProxy, this constructor does not set
        // analyseEnabled, and the field keeps Java's default of false.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "adaa71a0c8e7897672720faf4db882dd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "adaa71a0c8e7897672720faf4db882dd", new Class[0], Void.TYPE);
        } else {
            // Automatic page-view reporting starts on; onRequestStart switches it off once the
            // detail request begins.
            analyseEnabled = true;
        }
    }

    /**
     * The card arrives as a JSON string in the "bankcard" extra. Only its id is kept; the rest of
     * the page is filled from the detail request.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "3d5558acb7fabd69298da324cb463501", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "3d5558acb7fabd69298da324cb463501", new Class[]{Bundle.class}, Void.TYPE);
        } else {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.payaccount_bankcard_detail);
            getSupportActionBar().setTitle(R.string.payaccount_bankcard_detail_title);
            BankCard card = null;
            if (getIntent() != null) {
                card = GsonProvider.getInstance().fromJson(getIntent().getStringExtra("bankcard"), BankCard.class);
                scene = getIntent().getStringExtra(SCENE_KEY);
            }
            // If there is no intent or parsing yields no card, no views are bound and no request
            // is sent, so the page shows only the bare layout.
            if (null != card) {
                bankcardId = card.getBankcardId();
                // initViews must run before loadBankCardDetail, because the success callback
                // writes into the views bound here.
                initViews();
                loadBankCardDetail();
            }
        }
    }


    /**
     * Assigned in initViews. They are only used after a detail response arrives, and only onCreate
     * starts the first request, after binding them.
     */
    private View cardActions;
    private TextView cardActionLeftText;
    private TextView cardActionRightText;
    private LinearLayout discountContainer;
    private View discountTitle;
    private GridView serviceGridView;
    /**
     * Adapter for the services grid. showBankCardDetail refills it, and onItemClick reads
     * ServiceInfo items back from it by position.
     */
    private SettingItemData serviceAdapter;
    private BankCardView bankCardView;
    /**
     * Taken from the parsed card. It is sent with the detail, pre-unbind and unbind requests and
     * passed to the password page.
     */
    private int bankcardId;

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3016caea6a2618f0d017480a9a66be4b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3016caea6a2618f0d017480a9a66be4b", new Class[0], Void.TYPE);
        } else {
            bankCardView = (BankCardView) findViewById(R.id.bank_card_view);
            cardActions = findViewById(R.id.card_actions);
            cardActionLeftText = (TextView) findViewById(R.id.card_action_left_tv);
            cardActionRightText = (TextView) findViewById(R.id.card_action_right_tv);
            discountContainer = (LinearLayout) findViewById(R.id.discount_container);
            discountTitle = findViewById(R.id.discount_title);
            serviceGridView = (GridView) findViewById(R.id.service_gridview);
            // The adapter is attached once here; later responses replace its data through clear
            // and setData instead of creating a new adapter.
            serviceAdapter = new SettingItemData(this);
            serviceGridView.setAdapter(serviceAdapter);
            // Only the right-hand action text gets a listener. The left text is display only.
            cardActionRightText.setOnClickListener(this);
            serviceGridView.setOnItemClickListener(this);
        }
    }

    /**
     * Called from the retry view that onRequestException shows, and only for failed detail
     * requests, so retrying simply repeats the detail load.
     */
    @Override
    public void onRetry() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7fa6912388b7ae917d99e6e265433fee", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7fa6912388b7ae917d99e6e265433fee", new Class[0], Void.TYPE);
        } else {
            loadBankCardDetail();
        }
    }

    /**
     * Request ids given to RetrofitManager.create. The same value comes back as the type or code
     * argument of the callbacks, which branch on it.
     */
    private static final int REQUEST_PRE_UNBIND = 32;
    private static final int REQUEST_DETAIL = 33;
    private static final int REQUEST_UNBIND = 34;

    private void loadBankCardDetail() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1de1040d86b7ec181d90be906b7fb6a9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1de1040d86b7ec181d90be906b7fb6a9", new Class[0], Void.TYPE);
        } else {
            // The response arrives asynchronously in onRequestSuccess or onRequestException with
            // type REQUEST_DETAIL.
            RetrofitManager.getInstance().create(PayAccountRetrofitService.class, this, REQUEST_DETAIL).getBankCardDetail(bankcardId);
        }
    }

    /**
     * Null until the first detail response succeeds. onClick, the menu handler and
     * showBankCardDetail check it before use.
     */
    private BankCardDetail bankCardDetail;

    /**
     * Handles two sources: the right-hand card action text and the discount views that
     * showBankCardDetail inflates and tags with their DiscountItem.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "745e6acd2095743762909eb161b73294", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "745e6acd2095743762909eb161b73294", new Class[]{View.class}, Void.TYPE);
        } else {
            if (v.getId() == R.id.card_action_right_tv) {
                // The link is opened and the click is logged only when a tips link is present. An
                // empty link is reported to CAT by the next check without navigating.
                if ((bankCardDetail != null) && (!TextUtils.isEmpty(bankCardDetail.getCard().getCardTips().getTipsLink()))) {
                    UrlNavigator.open(this, bankCardDetail.getCard().getCardTips().getTipsLink());
                    //Analyse行为
                    AnalyseUtils.logEvent(EVENT_TIPS_CLICK,
                            "银行卡还款点击",
                            buildAnalyseParams((String) null),
                            AnalyseUtils.EventType.CLICK, -1);
                    AnalyseUtils.reportBid("b_7wn6ubg1", null);
                }
                //异常情况统计上传到CAT
                if ((bankCardDetail != null) && (TextUtils.isEmpty(bankCardDetail.getCard().getCardTips().getTipsLink()))) {
                    CatLogger.logError("urlIsNull", "银行卡详情页去还款链接为空");
                }
            }
            // Discount views are tagged with their DiscountItem in showBankCardDetail. This branch
            // reads that tag back and opens its link even when the link is empty, after logging
            // the empty case to CAT.
            if (v.getId() == R.id.discount_item) {
                DiscountItem discountItem = (DiscountItem) v.getTag();
                //异常情况统计上传到CAT
                if (TextUtils.isEmpty(discountItem.getLink())) {
                    CatLogger.logError("urlIsNull", "银行卡详情页信用卡优惠链接为空");
                }
                UrlNavigator.open(this, discountItem.getLink());
                //Analyse行为
                AnalyseUtils.logEvent(EVENT_DISCOUNT_CLICK,
                        "信用卡优惠点击",
                        buildAnalyseParams(discountItem.getDiscountDesc()),
                        AnalyseUtils.EventType.CLICK, -1);
            }
        }
    }

    /**
     * Branches on the request id. Pre-unbind picks the next unbind step, detail renders the page,
     * and unbind shows the server message and returns to the card list.
     */
    @Override
    public void onRequestSuccess(int type, Object result) {
        if (PatchProxy.isSupport(new Object[]{new Integer(type), result}, this, changeQuickRedirect, false, "89378e2eb329dbea3879fef470c9c631", 4611686018427387904L, new Class[]{int.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(type), result}, this, changeQuickRedirect, false, "89378e2eb329dbea3879fef470c9c631", new Class[]{int.class, Object.class}, Void.TYPE);
        } else {
            // The pre-unbind result is checked in this order: a link takes priority, then a dialog
            // when the prompt and both button texts are all non-empty, and otherwise the unbind
            // goes ahead at once. A result with a prompt but a blank left button therefore skips
            // the dialog.
            if (type == REQUEST_PRE_UNBIND) {
                UnbindBankCardInfo unbindBankCardInfo = (UnbindBankCardInfo) result;
                if (!TextUtils.isEmpty(unbindBankCardInfo.getLink())) {  //先校验是否跳转
                    UrlNavigator.open(this, unbindBankCardInfo.getLink());
                } else if (!TextUtils.isEmpty(unbindBankCardInfo.getPromptTip())
                        && !TextUtils.isEmpty(unbindBankCardInfo.getLeftBtn())
                        && !TextUtils.isEmpty(unbindBankCardInfo.getRightBtn())) {  //再判断是否显示解绑信息
                    showUnbindPromptDialog(unbindBankCardInfo);
                } else {
                    unbindCard(unbindBankCardInfo);
                }
            }
            // Order matters here. project is set before showBankCardDetail so its exposure event
            // carries it, and the manual page view is sent last, after rendering. Automatic
            // reporting was turned off in onRequestStart so that this page view is not sent twice.
            if (type == REQUEST_DETAIL) {
                hideRetryView();
                bankCardDetail = (BankCardDetail) result;
                //根据结果设置Analyse的project
                setProjectByCardType(bankCardDetail.getCard().getCardEnum());
                showBankCardDetail();
                //在showBankCardDetail后设置Analyse的Cid
                AnalyseUtils.logPageView((String) null, getPageCid(), (Map) getPageProperties());
                AnalyseUtils.reportBid("b_abhlwrjc", null);
            }
            // Only reached from the foreign-card branch of unbindCard, since that is the only
            // place that sends REQUEST_UNBIND.
            if (type == REQUEST_UNBIND) {
                UnbindBankCardResponse unbindBankCardResponse = (UnbindBankCardResponse) result;
                ToastUtils.showToast(this, unbindBankCardResponse.getMessage(), ToastUtils.ToastType.TOAST_TYPE_SUCCESS);
                navigateToBankCardList();
                AnalyseUtils.reportBid("b_4gcn6i2p", null);
            }
        }
    }

    /**
     * Every failure goes to ErrorHandler first. Only a failed detail load offers a retry view;
     * unbind failures just get the error handling.
     */
    @Override
    public void onRequestException(int code, Exception error) {
        if (PatchProxy.isSupport(new Object[]{new Integer(code), error}, this, changeQuickRedirect, false, "168bcc2e46d0debf4c0ceacef14b8dc5", 4611686018427387904L, new Class[]{int.class, Exception.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(code), error}, this, changeQuickRedirect, false, "168bcc2e46d0debf4c0ceacef14b8dc5", new Class[]{int.class, Exception.class}, Void.TYPE);
        } else {
            ErrorHandler.handleException(this, error, BankCardDetailActivity.class);
            //只对详情查询的请求开启重试,其他一律不启用重试
            if (code == REQUEST_DETAIL) {
                showRetryView(this);
            }
        }
    }

    /**
     * Every request shows the progress indicator, and onRequestFinal hides it for every type.
     */
    @Override
    public void onRequestStart(int type) {
        if (PatchProxy.isSupport(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, "53f59f2cfb622e4252e34e88fe6cc9ac", 4611686018427387904L, new Class[]{int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, "53f59f2cfb622e4252e34e88fe6cc9ac", new Class[]{int.class}, Void.TYPE);
        } else {
            // This runs on each detail request, including retries, so automatic page-view
            // reporting stays off after the first load begins.
            if (type == REQUEST_DETAIL) {
                //当请求开始的时候，禁用完整的事件回调
                analyseEnabled = false;
            }
            showProgress();
        }
    }

    @Override
    public void onRequestFinal(int type) {
        if (PatchProxy.isSupport(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, "277ee89ce52b3f66938822bc17bcb0a3", 4611686018427387904L, new Class[]{int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, "277ee89ce52b3f66938822bc17bcb0a3", new Class[]{int.class}, Void.TYPE);
        } else {
            // Only the unbind-related requests reset project. After a detail request, project
            // keeps the value derived from the card type.
            if (type == REQUEST_DETAIL) {
                hideProgress();
            } else {
                // For the unbind requests, the project is reset to the value from
                // PayPageIds.getDefaultId(). That value goes through the same switch, so project
                // only changes if the default id is 1, 2 or 3. The progress indicator is hidden
                // for these requests as well.
                hideProgress();
                setProjectByCardType(PayPageIds.getDefaultId());
            }
        }
    }

    /**
     * 先创建OptionsMenu
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (PatchProxy.isSupport(new Object[]{menu}, this, changeQuickRedirect, false, "dd8dfea42f7a1a61e818452178a3dfb0", 4611686018427387904L, new Class[]{Menu.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{menu}, this, changeQuickRedirect, false, "dd8dfea42f7a1a61e818452178a3dfb0", new Class[]{Menu.class}, Boolean.TYPE);
        } else {
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.payaccount_menu_bankcard_detail_more, menu);
            return super.onCreateOptionsMenu(menu);
        }
    }

    /**
     * 再创建ActionSheetDialog
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action sheet opens only after a detail response with a non-null setting list. Before
        // that, tapping the menu does nothing but still returns true.
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "02e800321f4555b5698b97315c817f4a", 4611686018427387904L, new Class[]{MenuItem.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "02e800321f4555b5698b97315c817f4a", new Class[]{MenuItem.class}, Boolean.TYPE);
        } else {
            boolean result = true;
            if (item.getItemId() == R.id.payaccount_bankcard_detail_menu_more) {
                if (bankCardDetail != null && bankCardDetail.getSetting() != null) {
                    // Each sheet item comes back through onActionItemSelected with its position
                    // and ActionItem.
                    new ActionSheetDialog.Builder(this).setActionItems(bankCardDetail.getSetting())
                            .setOnItemClickListener((position, actionItem) -> onActionItemSelected(position, actionItem))
                            .build().show();
                    //Analyse管理点击
                    AnalyseUtils.logEvent(EVENT_MENU_CLICK,
                            "银行卡管理点击",
                            buildAnalyseParams((String) null),
                            AnalyseUtils.EventType.CLICK, -1);
                }
            } else {
                // Menu items other than the more button, such as home or up, go to the base class,
                // and its result is returned.
                result = super.onOptionsItemSelected(item);
            }
            return result;
        }
    }

    /**
     * An item with no special action opens its link. The unbind action starts the pre-unbind
     * request, and any other special action only logs the click. The analytics event is sent in
     * all three cases, tagged with the item's name.
     */
    private void onActionItemSelected(int position, ActionItem actionItem) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), actionItem}, this, changeQuickRedirect, false, "9b8f3784b8b9e8862f8d86a939005bd1", 4611686018427387904L, new Class[]{int.class, ActionItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position), actionItem}, this, changeQuickRedirect, false, "9b8f3784b8b9e8862f8d86a939005bd1", new Class[]{int.class, ActionItem.class}, Void.TYPE);
        } else {
            String specialAction = actionItem.getSpecialAction();
            String link = actionItem.getLink();
            if (TextUtils.isEmpty(specialAction)) {
                UrlNavigator.open(this, link);
            } else if (UNBIND_BANKCARD_ACTION.equals(specialAction)) {
                // The reply comes back in onRequestSuccess under REQUEST_PRE_UNBIND, which decides
                // whether to navigate, prompt or unbind.
                RetrofitManager.getInstance().create(PayAccountRetrofitService.class, this, REQUEST_PRE_UNBIND)
                        .preUnbindBankCard(String.valueOf(bankcardId));
            }
            //交互Analyse
            AnalyseUtils.logEvent(EVENT_ACTION_CLICK,
                    "银行卡管理详情页点击",
                    buildAnalyseParams(actionItem.getName()),
                    AnalyseUtils.EventType.CLICK, -1);
        }
    }

    /**
     * An intent delivered to this running instance can ask it to close; ErrorHandler decides from
     * the intent whether to call finish.
     */
    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, "38df95ed213d67bc0697df28b8015298", 4611686018427387904L, new Class[]{Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, "38df95ed213d67bc0697df28b8015298", new Class[]{Intent.class}, Void.TYPE);
        } else {
            super.onNewIntent(intent);
            if (ErrorHandler.shouldFinish(intent)) {
                finish();
            }
        }
    }

    /**
     * 展示需要弹框的解绑提示信息
     */
    private void showUnbindPromptDialog(final UnbindBankCardInfo unbindBankCardInfo) {
        // A page view marking the prompt is logged first, with IS_TRUE set to whether the card is
        // foreign. The left button only closes the dialog, and the right button continues the
        // unbind with the same info object.
        if (PatchProxy.isSupport(new Object[]{unbindBankCardInfo}, this, changeQuickRedirect, false, "e391329726326a224300ad4bd3e127a5", 4611686018427387904L, new Class[]{UnbindBankCardInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{unbindBankCardInfo}, this, changeQuickRedirect, false, "e391329726326a224300ad4bd3e127a5", new Class[]{UnbindBankCardInfo.class}, Void.TYPE);
        } else {

            //交互Analyse
            AnalyseUtils.logPageView(null, "c_3o68kel8", (Map) new AnalyseUtils.ParamsBuilder().put(
                    "IS_TRUE", unbindBankCardInfo.isForeignCard() ? "TRUE" : "FALSE"
            ).build());
            new DialogFactory.Builder(this)
                    .setMessage(unbindBankCardInfo.getPromptTip())
                    .setLeftButton(unbindBankCardInfo.getLeftBtn(), dialog -> dismissDialogAndTrackCancel(dialog))
                    .setRightButton(unbindBankCardInfo.getRightBtn(), dialog -> confirmUnbind(unbindBankCardInfo, dialog))
                    .build().show();
        }
    }

    /**
     * Static because it uses no instance state. The null check guards the dismiss call, and the
     * cancel click is logged either way.
     */
    private static void dismissDialogAndTrackCancel(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, null, changeQuickRedirect, true, "129556bf2e903d731832b0242637c76a", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, null, changeQuickRedirect, true, "129556bf2e903d731832b0242637c76a", new Class[]{Dialog.class}, Void.TYPE);
        } else {
            if (dialog != null) {
                dialog.dismiss();
            }

            AnalyseUtils.logEvent("b_fetqmeiw", "解除绑卡挽留弹窗弹出-取消点击", null, AnalyseUtils.EventType.CLICK, -1);
        }
    }

    /**
     * 确认解绑
     */
    private void confirmUnbind(UnbindBankCardInfo unbindBankCardInfo, Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{unbindBankCardInfo, dialog}, this, changeQuickRedirect, false, "f40abc1a84b9cf0b73a25130750bc1fb", 4611686018427387904L, new Class[]{UnbindBankCardInfo.class, Dialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{unbindBankCardInfo, dialog}, this, changeQuickRedirect, false, "f40abc1a84b9cf0b73a25130750bc1fb", new Class[]{UnbindBankCardInfo.class, Dialog.class}, Void.TYPE);
        } else {
            // The dialog is closed before unbinding starts, so it is gone before the password page
            // opens or the unbind request begins.
            if (dialog != null) {
                dialog.dismiss();
            }

            unbindCard(unbindBankCardInfo);

            //交互Analyse
            AnalyseUtils.logEvent("b_nsmx657j", "解除绑卡挽留弹窗弹出-确认解除绑定点击",
                    new AnalyseUtils.ParamsBuilder().put(
                            "IS_TRUE", unbindBankCardInfo.isForeignCard() ? "TRUE" : "FALSE"
                    ).build(),
                    AnalyseUtils.EventType.CLICK, -1);
        }
    }

    /**
     * Foreign cards are unbound directly with no password. The request sends a null second
     * argument and PASSWORD_ACTION_DELETE_BANKCARD as a string, so the action is "104". Other
     * cards go to the password page with titles taken from the pre-unbind response.
     */
    private void unbindCard(UnbindBankCardInfo unbindBankCardInfo) {
        if (PatchProxy.isSupport(new Object[]{unbindBankCardInfo}, this, changeQuickRedirect, false, "6da68d01640adc23e06f71f13b4a93e5", 4611686018427387904L, new Class[]{UnbindBankCardInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{unbindBankCardInfo}, this, changeQuickRedirect, false, "6da68d01640adc23e06f71f13b4a93e5", new Class[]{UnbindBankCardInfo.class}, Void.TYPE);
        } else {
            if (unbindBankCardInfo.isForeignCard()) {  //境外卡直接调用解绑接口
                String action = String.valueOf(PASSWORD_ACTION_DELETE_BANKCARD);
                RetrofitManager.getInstance().create(PayAccountRetrofitService.class, this, REQUEST_UNBIND).unbindBankCard(String.valueOf(bankcardId), null, action);
            } else {  //其他卡进入密码确认页
                PasswordPageText pageText = new PasswordPageText();
                pageText.setPageTitle(unbindBankCardInfo.getPageTitle());
                pageText.setPageTip(unbindBankCardInfo.getPageTip());
                pageText.setSubPageTip(unbindBankCardInfo.getSubPageTip());
                startConfirmPassword(pageText);
            }
        }
    }


    /**
     * Fills the card face from bankCardDetail.getCard(), shows the tips row only when tips exist,
     * logs the exposure event, then rebuilds the services grid and, when there are at least three
     * activities, the discount row.
     */
    private void showBankCardDetail() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5d7348b8f008e3d1e1a751cb5f4f0b7f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5d7348b8f008e3d1e1a751cb5f4f0b7f", new Class[0], Void.TYPE);
        } else if (null != bankCardDetail) {
            setCardBackground(bankCardDetail.getCard().getBackgroundColor());
            bankCardView.setName(bankCardDetail.getCard().getBankName());
            bankCardView.setTagIcon(bankCardDetail.getCard().getBankcardTag());
            bankCardView.setType(bankCardDetail.getCard().getCardType());
            bankCardView.setCardTail(bankCardDetail.getCard().getTailNo());
            bankCardView.setIcon(bankCardDetail.getCard().getIcon());
            bankCardView.setWaterMark(bankCardDetail.getCard().getWatermark());
            // cardActions becomes visible only here, so with no tips the action row keeps the
            // visibility set in the layout.
            if (bankCardDetail.getCard().getCardTips() != null) {
                cardActions.setVisibility(View.VISIBLE);
                cardActionLeftText.setText(bankCardDetail.getCard().getCardTips().getTipsText());
                cardActionRightText.setText(bankCardDetail.getCard().getCardTips().getTipsDesc());
            }
            //Analyse回调曝光
            AnalyseUtils.logEvent(EVENT_EXPOSE,
                    "银行卡曝光",
                    buildAnalyseParams((String) null),
                    AnalyseUtils.EventType.VIEW, -1);
            //============服务================
            serviceAdapter.clear();
            // The adapter was cleared just before, so a response without services leaves the grid
            // empty rather than showing stale items.
            if (bankCardDetail.getServices() != null) {
                serviceAdapter.setData(bankCardDetail.getServices());
            }
            //============优惠================
            if (bankCardDetail.getDiscount() != null && bankCardDetail.getDiscount().getActivities() != null) {
                List<DiscountItem> discountList = bankCardDetail.getDiscount().getActivities();
                // Exactly three discounts are shown. A list of 2 shows no discount row at all, and
                // a list of 5 shows only the first three.
                if (discountList != null && discountList.size() >= 3) {
                    discountTitle.setVisibility(View.VISIBLE);
                    ((TextView) discountTitle.findViewById(R.id.discount_title_content)).setText(bankCardDetail.getDiscount().getTitle());
                    int width = discountContainer.getWidth();
                    int discountDivider = (int) getResources().getDimension(R.dimen.payaccount_bankcard_detail_discount_item_divider);
                    // Three equal columns with two gaps between them. For example, a container 900
                    // px wide with a 30 px divider gives (900 - 60) / 3 = 280 px per item.
                    int discountWidth = (width - discountDivider * 2) / 3;
                    LayoutInflater inflater = LayoutInflater.from(this);
                    for (int i = 0; i < 3; i++) {
                        View view = inflater.inflate(R.layout.payaccount_bankcard_detail_discount_item, discountContainer, false);
                        // The tag carries the DiscountItem to onClick, which reads its link and
                        // description from it.
                        view.setTag(discountList.get(i));
                        view.setOnClickListener(this);
                        ImageView logoImage = (ImageView) view.findViewById(R.id.discount_logo);
                        TextView descText = (TextView) view.findViewById(R.id.discount_desc);
                        // An empty logo URL falls back to the bundled default logo. The same
                        // drawable also serves as the loader's placeholder and error image.
                        if (!TextUtils.isEmpty(discountList.get(i).getLogo())) {
                            PayConfig.getInstance().getImageLoader()
                                    .load(discountList.get(i).getLogo())
                                    .placeholder(R.drawable.payaccount_bankcard_detail_discount_default_logo)
                                    .error(R.drawable.payaccount_bankcard_detail_discount_default_logo)
                                    .into(logoImage);
                        } else {
                            logoImage.setImageResource(R.drawable.payaccount_bankcard_detail_discount_default_logo);
                        }
                        descText.setText(discountList.get(i).getDiscountDesc());
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
                        params.width = discountWidth;
                        // A right margin equal to the divider follows each of the three items,
                        // including the last.
                        params.setMargins(0, 0, discountDivider, 0);
                        discountContainer.addView(view, params);
                    }
                }
            }
        }
    }

    /**
     * Builds a top-left to bottom-right gradient from the server colour string, passing this
     * library's start and end list colours as the other inputs to BankCardColorUtils, and applies
     * it with rounded corners to the card info container.
     */
    private void setCardBackground(String backgroundColor) {
        if (PatchProxy.isSupport(new Object[]{backgroundColor}, this, changeQuickRedirect, false, "193036e2d9479cfb461707a87c29d326", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{backgroundColor}, this, changeQuickRedirect, false, "193036e2d9479cfb461707a87c29d326", new Class[]{String.class}, Void.TYPE);
        } else {
            int gradientStart = getResources().getColor(com.meituan.android.paybase.R.color.paybase__bankcard_list_bg_gradient_start);
            int gradientEnd = getResources().getColor(com.meituan.android.paybase.R.color.paybase__bankcard_list_bg_gradient_end);
            int[] colors = BankCardColorUtils.getGradientColors(backgroundColor, gradientStart, gradientEnd);
            GradientDrawable bgDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, colors);
            bgDrawable.setCornerRadius(getResources().getDimensionPixelSize(com.meituan.android.paybase.R.dimen.paybase__bankcard_list_item_radius));
            View bgContainer = findViewById(R.id.bankcard_info_container);

            // View.setBackground was added in API 16, so older devices use the older
            // setBackgroundDrawable method.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) { //兼容4.1下
                bgContainer.setBackgroundDrawable(bgDrawable);
            } else {
                bgContainer.setBackground(bgDrawable);
            }
        }
    }

    /**
     * Services without a link are not navigated. They are only reported to CAT, and no click event
     * is logged for them.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (PatchProxy.isSupport(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, "cbf612345a5c7ee8af70e4adf50c15e7", 4611686018427387904L, new Class[]{AdapterView.class, View.class, int.class, long.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, "cbf612345a5c7ee8af70e4adf50c15e7", new Class[]{AdapterView.class, View.class, int.class, long.class}, Void.TYPE);
        } else {
            ServiceInfo serviceInfo = (ServiceInfo) serviceAdapter.getItem(position);
            if (!TextUtils.isEmpty(serviceInfo.getLink())) {
                UrlNavigator.open(this, serviceInfo.getLink());
                AnalyseUtils.logEvent(EVENT_SERVICE_CLICK,
                        "服务区点击",
                        buildAnalyseParams(serviceInfo.getName()),
                        AnalyseUtils.EventType.CLICK, -1);
            } else {
                //异常情况统计上传到CAT
                CatLogger.logError("urlIsNull", "银行卡详情页item链接为空");
            }

        }
    }

    /**
     * Event ids passed to AnalyseUtils.logEvent. Each click or exposure handler uses one of them.
     */
    private static final String EVENT_EXPOSE = "b_sp5juyl8";
    private static final String EVENT_TIPS_CLICK = "b_a6ueo2ei";
    private static final String EVENT_SERVICE_CLICK = "b_gv9o5ui2";
    private static final String EVENT_DISCOUNT_CLICK = "b_78hheihn";
    private static final String EVENT_MENU_CLICK = "b_dfwhl4qe";
    private static final String EVENT_ACTION_CLICK = "b_1bscjnzg";

    /**
     * Builds the shared event parameters: "from" is scene and "project" is project, and either may
     * be null. "item" is added only for a non-empty name, so passing null, as the exposure and
     * tips events do, leaves it out.
     */
    public HashMap<String, Object> buildAnalyseParams(String itemName) {
        if (PatchProxy.isSupport(new Object[]{itemName}, this, changeQuickRedirect, false, "3951ac112d59d542eda58d2a8d8428f4", 4611686018427387904L, new Class[]{String.class}, HashMap.class)) {
            return (HashMap) PatchProxy.accessDispatch(new Object[]{itemName}, this, changeQuickRedirect, false, "3951ac112d59d542eda58d2a8d8428f4", new Class[]{String.class}, HashMap.class);
        } else {
            HashMap<String, Object> map = new HashMap<>();
            map.put("from", scene);
            map.put("project", project);
            if (!TextUtils.isEmpty(itemName))
                map.put("item", itemName);
            return map;
        }
    }

    /**
     * Returns false once a detail request has started. From then on the page view is reported
     * manually in onRequestSuccess instead.
     */
    @Override
    public boolean shouldAutoReportPageView() {
        return analyseEnabled;
    }

    @Override
    public HashMap<String, Object> getPageProperties() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "50406a0f06e83759354466d4ce0f338a", 4611686018427387904L, new Class[0], HashMap.class)) {
            return (HashMap) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "50406a0f06e83759354466d4ce0f338a", new Class[0], HashMap.class);
        } else {
            // Adds the same from and project keys as buildAnalyseParams to the base properties, so
            // manual page views and events share these values.
            HashMap<String, Object> scopeData = super.getPageProperties();
            scopeData.put("from", scene);
            scopeData.put("project", project);
            return scopeData;
        }
    }

    /**
     * Maps a numeric card type to an analytics project name. For example, 2 gives
     * "common_creditcard". Any value outside 1 to 3 leaves project as it was.
     */
    private void setProjectByCardType(int cardType) {
        if (PatchProxy.isSupport(new Object[]{new Integer(cardType)}, this, changeQuickRedirect, false, "486f1e56449b6757ff25dacfa752701d", 4611686018427387904L, new Class[]{int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(cardType)}, this, changeQuickRedirect, false, "486f1e56449b6757ff25dacfa752701d", new Class[]{int.class}, Void.TYPE);
        } else {
            switch (cardType) {
                case 1:
                    project = "debitcard";
                    break;
                case 2:
                    project = "common_creditcard";
                    break;
                case 3:
                    project = "lianming_creditcard";
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Sent as the action string in the direct unbind request for foreign cards.
     */
    private static final int PASSWORD_ACTION_DELETE_BANKCARD = 104;

    /**
     * 进入WalletConfirmPswActivity
     */
    private void startConfirmPassword(PasswordPageText pageText) {
        if (PatchProxy.isSupport(new Object[]{pageText}, this, changeQuickRedirect, false, "38e042f8fbb3d794fe49a024184d438e", 4611686018427387904L, new Class[]{PasswordPageText.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pageText}, this, changeQuickRedirect, false, "38e042f8fbb3d794fe49a024184d438e", new Class[]{PasswordPageText.class}, Void.TYPE);
        } else {
            // The password page receives the texts from the pre-unbind response, scene 4 as an int
            // extra, and the card id. This page does not observe its result.
            Intent intent = new Intent(this, WalletConfirmPswActivity.class);
            intent.putExtra("page_tip", pageText);
            intent.putExtra("scene", 4);
            intent.putExtra("bankcard_id", bankcardId);
            startActivity(intent);
        }
    }

    /**
     * 跳转回原来的银行卡列表，清除中间页面
     */
    private void navigateToBankCardList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "404b0aad2f666819deb994398ad920d9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "404b0aad2f666819deb994398ad920d9", new Class[0], Void.TYPE);
        } else {
            Intent intent = new Intent(this, BankCardListActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP brings back an existing card list in the task and closes the
            // activities above it, including this page.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }
}
