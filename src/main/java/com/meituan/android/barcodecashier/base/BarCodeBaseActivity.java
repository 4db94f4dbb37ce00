/*
 * Builds the shared screen frame for the bar-code cashier activities: on create it clears the
 * window content, paints a configured gradient, flat colour or default background, tints the
 * status bar, inflates a toolbar with back and overflow buttons, and sends every setContentView
 * overload into a vertical layout below that toolbar. The colour picked there is kept in
 * themeColor and reused for the overflow menu's web links and the bank-card dialog. Subclasses
 * supply the menu entries through getMenus and a progress indicator through setProgressVisible.
 * The request helpers send paycode queries through PayRetrofit to BarcodeRequestService, and the
 * other helpers map payment exceptions and compare channel names. Each method first asks
 * PatchProxy whether a patch is present and, if so, runs accessDispatch instead of its own body.
 */
package com.meituan.android.barcodecashier.base;

import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.barcodecashier.ResourceIds;
import com.meituan.android.barcodecashier.barcode.entity.Menu;
import com.meituan.android.barcodecashier.retrofit.BarcodeRequestService;
import com.meituan.android.barcodecashier.utils.BarCodeUtils;
import com.meituan.android.barcodecashier.widget.IcsLinearLayout;
import com.meituan.android.pay.utils.PayDialogCallback;
import com.meituan.android.paybase.common.activity.PayBaseActivity;
import com.meituan.android.paybase.common.analyse.AnalyseUtils;
import com.meituan.android.paybase.common.dialog.PayDialog;
import com.meituan.android.paybase.retrofit.PayException;
import com.meituan.android.paybase.utils.MessageUtils;
import com.meituan.android.paybase.webview.WebViewActivity;
import com.meituan.android.paycommon.lib.config.MTPayProvider;
import com.meituan.android.paycommon.lib.utils.PayUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Concrete screens extend this and must call super.onCreate before their own setContentView,
 * because the overrides below add into contentLayout, which stays null until onCreate has built
 * it.
 */
public abstract class BarCodeBaseActivity extends PayBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created on the first menu open and kept for later opens, while its content is rebuilt each
     * time.
     */
    private Dialog menuDialog;
    protected TextView titleView;
    /**
     * Vertical container under the toolbar that receives all subclass content.
     */
    private LinearLayout contentLayout;
    /**
     * Inside applyCustomBackground this briefly holds a colour resource id, and after it a
     * resolved ARGB colour; 0 means no colour has been chosen yet.
     */
    protected int themeColor;

    public BarCodeBaseActivity() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "13ca5ac5ede51d350d2eaf845d092cd8", 4611686018427387904L)) {
            // Zero marks the colour as unset, which buildColorUrl checks before using it.
            themeColor = 0;
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "13ca5ac5ede51d350d2eaf845d092cd8");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "e45ced01b63256cf29536407e1842ff0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "e45ced01b63256cf29536407e1842ff0");
            return;
        }
        // super.onCreate runs first so the window and its content view exist before
        // setContentLayout looks them up.
        super.onCreate(savedInstanceState);
        // After this call the toolbar, its listeners, titleView and the background are all in
        // place.
        setContentLayout(ResourceIds.LayoutRes2.barcode__layout_toolbar);
    }

    /**
     * 自定义布局，将标题和菜单添加到上面
     */
    private void setContentLayout(int layoutResID) {
        if (!PatchProxy.isSupport(new Object[]{new Integer(layoutResID)}, this, changeQuickRedirect, false, "92bfe3488fd467fcecb3ec81101fd5de", 4611686018427387904L)) {
            // The title bar is hidden only when the theme gives one.
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            ViewGroup container = (ViewGroup) findViewById(android.R.id.content);
            // Emptying the content view makes the custom frame its only child, so anything placed
            // there earlier is dropped.
            container.removeAllViews();

            // The background goes on the content view itself, so it shows behind both the toolbar
            // and the page content.
            applyCustomBackground(container);

            contentLayout = new LinearLayout(this);
            contentLayout.setOrientation(LinearLayout.VERTICAL);
            container.addView(contentLayout);

            // Inflated with attach set to true, so the toolbar becomes the first child and later
            // content is stacked under it.
            LayoutInflater.from(this).inflate(layoutResID, contentLayout, true);

            // The back button just finishes the activity.
            findViewById(ResourceIds.IdRes2.barcode_back).setOnClickListener(new View.OnClickListener() { // 返回
                public ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (!PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "befb19b38a05c9e94443fda30e8b740c", 4611686018427387906L)) {
                        finish();
                        return;
                    }
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "befb19b38a05c9e94443fda30e8b740c");
                }
            });
            // The overflow button opens the menu built from getMenus.
            findViewById(ResourceIds.IdRes2.barcode_overview).setOnClickListener(new View.OnClickListener() { // 三个点
                public ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (!PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "a53cf60f7cf7ef95e7f3af3b2cf5eb40", 4611686018427387906L)) {
                        showMenu(BarCodeBaseActivity.this);
                        return;
                    }
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "a53cf60f7cf7ef95e7f3af3b2cf5eb40");
                }
            });
            // Cached for setTitleText and stays null until onCreate has run.
            titleView = (TextView) findViewById(ResourceIds.IdRes2.top_title);

        }
        else{
            PatchProxy.accessDispatch(new Object[]{new Integer(layoutResID )}, this, changeQuickRedirect, false, "92bfe3488fd467fcecb3ec81101fd5de");
        }

    }

    public void setTitleText(String title) {
        if (!PatchProxy.isSupport(new Object[]{title}, this, changeQuickRedirect, false, "819b5d2aa227a290b1e3056dc7059d57", 4611686018427387904L)) {
            // Must be called after onCreate, since titleView is null before that.
            titleView.setText(title);
            return;
        }
        PatchProxy.accessDispatch(new Object[]{title}, this, changeQuickRedirect, false, "819b5d2aa227a290b1e3056dc7059d57");
    }

    @Override
    public void setContentView(int layoutResID) {
        if (!PatchProxy.isSupport(new Object[]{new Integer(layoutResID)}, this, changeQuickRedirect, false, "7d7cfc6244ccde3234fc75c494d5f198", 4611686018427387904L)) {
            // Inflates into contentLayout instead of replacing the window content, so the toolbar
            // stays above the new views.
            LayoutInflater.from(this).inflate(layoutResID, contentLayout, true);
            return;
        }
        PatchProxy.accessDispatch(new Object[]{new Integer(layoutResID)}, this, changeQuickRedirect, false, "7d7cfc6244ccde3234fc75c494d5f198");
    }

    @Override
    public void setContentView(View view) {
        if (!PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "b5ca2262aab12b499d635f9ce4fd559e", 4611686018427387904L)) {
            // Appended after the existing children; a second call stacks another view instead of
            // replacing the first.
            contentLayout.addView(view);
            return;
        }
        PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "b5ca2262aab12b499d635f9ce4fd559e");
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        if (!PatchProxy.isSupport(new Object[]{view, layoutParams}, this, changeQuickRedirect, false, "121f9c9c4978c5c61d8a07a47db114c6", 4611686018427387904L)) {
            contentLayout.addView(view, layoutParams);
            return;
        }
        PatchProxy.accessDispatch(new Object[]{view, layoutParams}, this, changeQuickRedirect, false, "121f9c9c4978c5c61d8a07a47db114c6");
    }


    @Override
    public void onDestroy() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6f5cdad6a3f1255077cd81af0ce3f21e", 4611686018427387904L)) {
            super.onDestroy();
            // Closes the menu dialog if it is still open as the activity goes away.
            dismissMenuDialog();
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6f5cdad6a3f1255077cd81af0ce3f21e");
    }

    private void applyCustomBackground(View container) {
        if (!PatchProxy.isSupport(new Object[]{container}, this, changeQuickRedirect, false, "c9bec302ce0ac1b82e9068bf16533d5d", 4611686018427387904L)) {
            // Stays 0 unless a background colour is actually resolved; 0 later means falling back
            // to the default colour.
            int gradientBg = 0;
            int backgroundColorRes1 = PayUtils.getResourceId(MTPayProvider.ResourceId.BARCODE_BG_GRADIENT_START);
            int backgroundColorRes2 = PayUtils.getResourceId(MTPayProvider.ResourceId.BARCODE_BG_GRADIENT_END);
            // At this point themeColor is the id of the alternate colour, not a colour; it is
            // resolved further down.
            themeColor = PayUtils.getResourceId(MTPayProvider.ResourceId.BARCODE_ALTER_COLOR);
            // An id of 0 or less means no custom colour was configured. Two valid ids give a top-left
            // to bottom-right gradient, the start id alone gives a flat colour, and neither gives
            // the default drawable.
            if (backgroundColorRes1 > 0) {
                if (backgroundColorRes2 > 0) {
                    try {
                        int bgStartColor = ContextCompat.getColor(this, backgroundColorRes1);
                        // Set before the end colour is read, so if only the end lookup throws, the
                        // start colour still becomes the theme fallback although no gradient is
                        // applied.
                        gradientBg = bgStartColor;
                        int bgEndColor = ContextCompat.getColor(this, backgroundColorRes2);
                        GradientDrawable background = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{bgStartColor, bgEndColor});
                        // android 4.1- 不兼容setBackground
                        container.setBackgroundDrawable(background);
                    } catch (Resources.NotFoundException e) {
                        // A failed lookup is reported and swallowed, and the container keeps the
                        // background it already had.
                        AnalyseUtils.reportException(e, "BarCodeActivity_setCustomUI", null);
                    }
                } else {
                    try {
                        gradientBg = ContextCompat.getColor(this, backgroundColorRes1);
                        container.setBackgroundColor(gradientBg);
                    } catch (Resources.NotFoundException e) {
                        AnalyseUtils.reportException(e, "BarCodeActivity_setCustomUI", null);
                    }
                }
            } else {
                container.setBackgroundResource(ResourceIds.DrawableRes2.barcode__bg);
            }
            // Example: with no alternate colour id (0) and only a start colour id that resolves to
            // colour C, gradientBg is C and themeColor becomes C; with no ids at all gradientBg
            // stays 0 and the barcode__conch_bg colour is used.
            if (themeColor > 0) {
                themeColor = ContextCompat.getColor(this, themeColor);
            } else {
                // A resolved colour that is exactly 0 (fully transparent) counts as none and also
                // falls back to the default.
                if (gradientBg != 0) {
                    themeColor = gradientBg;
                } else {
                    themeColor = getResources().getColor(ResourceIds.BarcodeColor.barcode__conch_bg);
                }
            }
            // The status bar gets the same colour that later tints the menu links and the
            // bank-card dialog.
            setStatusBarColor(themeColor);
        }
        else{
            PatchProxy.accessDispatch(new Object[]{container}, this, changeQuickRedirect, false, "c9bec302ce0ac1b82e9068bf16533d5d");
        }

    }

    public void setStatusBarColor(int color) {
        if (!PatchProxy.isSupport(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, "177f0c365446d3d7aa397c1b26f557d9", 4611686018427387904L)) {
            try {
                // Window.setStatusBarColor exists only from API 21 (Lollipop); on older versions
                // this method does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = getWindow();
                    // The window must draw the system bar backgrounds itself, otherwise
                    // setStatusBarColor has no visible effect.
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(color);
                }
            } catch (Exception e) {
                // Any failure is only printed, and the status bar keeps its previous colour.
                e.printStackTrace();
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[]{new Integer(color )}, this, changeQuickRedirect, false, "177f0c365446d3d7aa397c1b26f557d9");
    }


    /**
     * *************************菜单相关************************
     */

    public static void showMenu(BarCodeBaseActivity barCodeBaseActivity) {
        // Static entry used by the overflow listener, forwarding to the private instance method.
        barCodeBaseActivity.showMenuDialog();
    }

    public static void dismissMenu(BarCodeBaseActivity barCodeBaseActivity) {
        barCodeBaseActivity.dismissMenuDialog();
    }

    /**
     * Returns null here, so the overflow button opens nothing; subclasses override this to supply
     * the entries.
     */
    public ArrayList<Menu> getMenus() {
        return null;
    }

    private void showMenuDialog() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b36e798a6193a71e7192f9040d2deaf8", 4611686018427387904L)) {
            final ArrayList<Menu> menus = getMenus();
            // A null list opens nothing, while an empty list still shows the dialog with no
            // entries.
            if (menus == null) return;

            if (menuDialog == null) {
                menuDialog = new Dialog(this, ResourceIds.StyleRes2.Dialog_Fullscreen);
            }

            Window window = menuDialog.getWindow();
            if (window == null) return;

            window.setBackgroundDrawableResource(ResourceIds.DrawableRes2.barcode__menu_transparent_bg);

            // A fresh container is inflated on each open, so items from the previous open are not
            // duplicated and changes in getMenus take effect.
            IcsLinearLayout menuContainer2 = (IcsLinearLayout) LayoutInflater.from(this).inflate(ResourceIds.LayoutRes2.barcode__menu_dialog_layout2, null);
            for (final Menu menu : menus) {
                // The url travels as the view's tag and the click handler reads it back from
                // there.
                TextView menuItem = createMenuItem(menu.getName(), menu.getUrl());
                menuItem.setOnClickListener(new View.OnClickListener() {
                    public ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (!PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "ffc5d6f0113fab787f9281ed11cb4792", 4611686018427387906L)) {
                            String url = (String) v.getTag();
                            // The menu closes first, then the url opens with the theme colour
                            // added as nb_color, and the click is logged with the entry's name as
                            // title.
                            dismissMenu(BarCodeBaseActivity.this);

                            openWebUrl(BarCodeBaseActivity.appendColorParam(BarCodeBaseActivity.this, url));
                            HashMap<String, Object> val = new HashMap<>();
                            val.put("title", menu.getName());
                            AnalyseUtils.logEvent("b_pay_ks3r02wb_mc", val);
                            return;
                        }
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "ffc5d6f0113fab787f9281ed11cb4792");
                    }
                });
                menuContainer2.addView(menuItem);
            }
            menuDialog.setContentView(menuContainer2);

            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // With top-right gravity, x and y act as offsets from the right and top edges; both
            // offsets and the fixed width come from dimension resources.
            window.setGravity(Gravity.TOP | Gravity.RIGHT);
            layoutParams.y = getResources().getDimensionPixelSize(ResourceIds.DimenRes.barcode__menu_margin_top);
            layoutParams.x = getResources().getDimensionPixelSize(ResourceIds.DimenRes.barcode__menu_margin_right);
            layoutParams.width = getResources().getDimensionPixelSize(ResourceIds.DimenRes.barcode__menu_width);
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);

            // Touching outside the menu or pressing back closes it.
            menuDialog.setCanceledOnTouchOutside(true);
            menuDialog.setCancelable(true);

            menuDialog.show();
            // Logged on each open that reaches show.
            AnalyseUtils.logEvent("b_pay_nsicfjt0_mc", (Map) null);
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b36e798a6193a71e7192f9040d2deaf8");
    }


    private TextView createMenuItem(String menuItem, String url) {
        if (PatchProxy.isSupport(new Object[]{menuItem, url}, this, changeQuickRedirect, false, "a39e1cc89b7be18a02e9707361642610", 4611686018427387904L)) {
            return (TextView) PatchProxy.accessDispatch(new Object[]{menuItem, url}, this, changeQuickRedirect, false, "a39e1cc89b7be18a02e9707361642610");
        }
        TextView menu = new TextView(this);

        menu.setHeight(getResources().getDimensionPixelSize(ResourceIds.DimenRes.barcode__menu_item_height));
        menu.setTextColor(getResources().getColor(ResourceIds.BarcodeColor.barcode_text_color));
        // The size is given in pixels because getDimensionPixelSize has already converted the
        // dimension, so COMPLEX_UNIT_PX avoids scaling it a second time.
        menu.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(ResourceIds.DimenRes.barcode__text_size_14));
        menu.setGravity(Gravity.CENTER);
        menu.setText(menuItem);
        // Read back by the click handler in showMenuDialog.
        menu.setTag(url);

        return menu;
    }

    public void openWebUrl(String data) {
        if (!PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "0de1eab782af72b09851eed1463e1edd", 4611686018427387904L)) {
            // Null or empty urls are ignored, so an entry without a url only closes the menu.
            if (!TextUtils.isEmpty(data)) {
                WebViewActivity.open(BarCodeBaseActivity.this, data);
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "0de1eab782af72b09851eed1463e1edd");
    }

    private void dismissMenuDialog() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "37e4bfc549e7df7ad9055a8e82cb99c2", 4611686018427387904L)) {
            // Does nothing when the dialog was never created or is already closed, so onDestroy
            // can call it unconditionally.
            if (menuDialog != null && menuDialog.isShowing())
                menuDialog.dismiss();
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "37e4bfc549e7df7ad9055a8e82cb99c2");
    }

    public static String appendColorParam(BarCodeBaseActivity barCodeBaseActivity, String data) {
        // Static entry used by the menu click handler.
        return barCodeBaseActivity.buildColorUrl(data);
    }

    private String buildColorUrl(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, "03519730b2d12aa606d4b5a14cd72a0e", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, "03519730b2d12aa606d4b5a14cd72a0e");
        }
        // appendQueryParameter keeps the url's existing query and adds nb_color after it, encoding
        // the value.
        Uri.Builder builder = Uri.parse(url).buildUpon();
        // Falls back to the default colour when no colour has been set yet, and stores it so later
        // calls reuse it.
        if (themeColor == 0) {
            themeColor = getResources().getColor(ResourceIds.BarcodeColor.barcode__conch_bg);
        }
        builder.appendQueryParameter("nb_color", BarCodeUtils.toHexColor(themeColor));
        return builder.toString();
    }
    //*****************barcode接口请求*********************//

    /**
     * 请求paycode
     */
    public void requestPaycode(String payType, com.meituan.android.paybase.retrofit.RequestCallback listener) {
        if (PatchProxy.isSupport(new Object[]{payType, listener}, this, changeQuickRedirect, false, "e45bb0a0d7c64d79e4ec6d2e84538845", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{payType, listener}, this, changeQuickRedirect, false, "e45bb0a0d7c64d79e4ec6d2e84538845");
            return;
        }
        // Every paycode request carries biz_code=paycode plus the caller's pay type.
        HashMap<String, String> requestArgs = new HashMap<>();
        requestArgs.put("biz_code", "paycode");
        requestArgs.put("pay_type", payType);
        openPaycode2(requestArgs, listener);
    }

    public void requestPaycodeWithToken(String pay_type, String pay_token, com.meituan.android.paybase.retrofit.RequestCallback listener) {
        if (PatchProxy.isSupport(new Object[]{pay_type, pay_token, listener}, this, changeQuickRedirect, false, "c199ed0dd393090cee7aef4bbb6aaf09", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{pay_type, pay_token, listener}, this, changeQuickRedirect, false, "c199ed0dd393090cee7aef4bbb6aaf09");
            return;
        }
        // Same query as requestPaycode with pay_token added.
        HashMap<String, String> query = new HashMap<>();
        query.put("biz_code", "paycode");
        query.put("pay_type", pay_type);
        query.put("pay_token", pay_token);
        openPaycode2(query, listener);
    }

    public void requestPaycodeWithScene(String payType, com.meituan.android.paybase.retrofit.RequestCallback listener) {
        if (PatchProxy.isSupport(new Object[]{payType, listener}, this, changeQuickRedirect, false, "ff48a48260e351da9a18b9308788bfb0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{payType, listener}, this, changeQuickRedirect, false, "ff48a48260e351da9a18b9308788bfb0");
            return;
        }
        HashMap<String, String> query = new HashMap<>();
        query.put("biz_code", "paycode");
        // The scene goes out as the string "108", and this variant uses the pre-open call instead
        // of openPaycode.
        query.put("scene", String.valueOf(108));
        query.put("pay_type", payType);
        preOpenPaycode2(query, listener);
    }

    public void openPaycode2(HashMap<String, String> query, com.meituan.android.paybase.retrofit.RequestCallback listener) {
        if (!PatchProxy.isSupport(new Object[]{query, listener}, this, changeQuickRedirect, false, "c8423e8f3f4724cfba10c2dccf1b9089", 4611686018427387904L)) {
            // The listener and the number 13 are handed to PayRetrofit when the service is
            // created; preOpenPaycode2 differs only in passing 14 and calling preOpenPaycode.
            com.meituan.android.paycommon.lib.retrofit.PayRetrofit.getInstance().create(BarcodeRequestService.class, listener, 13).openPaycode(query);
            return;
        }
        PatchProxy.accessDispatch(new Object[]{query, listener}, this, changeQuickRedirect, false, "c8423e8f3f4724cfba10c2dccf1b9089");
    }

    public void preOpenPaycode2(HashMap<String, String> query, com.meituan.android.paybase.retrofit.RequestCallback listener) {
        if (!PatchProxy.isSupport(new Object[]{query, listener}, this, changeQuickRedirect, false, "0a2d286ebcb512bed65640358715bb07", 4611686018427387904L)) {
            com.meituan.android.paycommon.lib.retrofit.PayRetrofit.getInstance().create(BarcodeRequestService.class, listener, 14).preOpenPaycode(query);
            return;
        }
        PatchProxy.accessDispatch(new Object[]{query, listener}, this, changeQuickRedirect, false, "0a2d286ebcb512bed65640358715bb07");
    }

    /**
     * Empty here; startBankBind calls it with false before the bind flow starts, so subclasses
     * override it to drive their own progress view.
     */
    public void setProgressVisible(boolean visible) {
    }

    //************************绑定银行卡相关**************************//

    public void showMessage(String msg, int apiCode) {
        if (!PatchProxy.isSupport(new Object[]{msg, new Integer(apiCode)}, this, changeQuickRedirect, false, "f249dd0352881935088741b8defbe34e", 4611686018427387904L)) {
            MessageUtils.showMessage(this, msg, apiCode);
            return;
        }
        PatchProxy.accessDispatch(new Object[]{msg, new Integer(apiCode)}, this, changeQuickRedirect, false, "f249dd0352881935088741b8defbe34e");
    }

    public void showBankBindDialog(String msg, String updateData, int apiCode) {
        if (!PatchProxy.isSupport(new Object[]{msg, updateData, new Integer(apiCode)}, this, changeQuickRedirect, false, "55e1b980191480b96073879603394652", 4611686018427387904L)) {
            // The left button closes through the shared DialogDismissHandler, the right button's
            // listener is created with updateData and apiCode, and the dialog takes themeColor so
            // it matches the page.
            PayDialog.Builder dialog = new PayDialog.Builder(this);
            dialog.setLeftButton(getResources().getString(ResourceIds.StringRes2.barcode__dailog_left_close), DialogDismissHandler
                            .getInstance()
            ).setRightButton(getResources()
                            .getString(ResourceIds.StringRes2.barcode__dailog_right_bind_bankcard),
                    BarCodeDialogListener.create(this, updateData, apiCode)
            ).setThemeColor(themeColor).setMessage(msg).build().show();
            return;
        }
        PatchProxy.accessDispatch(new Object[]{msg, updateData, new Integer(apiCode)}, this, changeQuickRedirect, false, "55e1b980191480b96073879603394652");
    }

    public static void onDialogDismiss(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, null, changeQuickRedirect, true, "4c6edb8fba77fb4f24548abd2ddb0143", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, null, changeQuickRedirect, true, "4c6edb8fba77fb4f24548abd2ddb0143");
            return;
        }
    }



    public static void startBankBind(BarCodeBaseActivity barCodeBaseActivity, String updateData, int apiCode, Dialog d) {
        if (!PatchProxy.isSupport(new Object[]{barCodeBaseActivity, updateData, new Integer(apiCode), d}, null, changeQuickRedirect, true, "cc16ab1af3627bfcefadbe781670662d", 4611686018427387904L)) {
            // Progress is hidden first, then the card-binding flow starts with the same updateData
            // and apiCode the dialog received.
            barCodeBaseActivity.setProgressVisible(false);
            PayDialogCallback.startBindCard(barCodeBaseActivity, updateData, apiCode);
            return;
        }
        PatchProxy.accessDispatch(new Object[]{barCodeBaseActivity, updateData, new Integer(apiCode), d}, null, changeQuickRedirect, true, "cc16ab1af3627bfcefadbe781670662d");
    }


    public HashMap<String, Object> exceptionToMap(Object exceptionObj) {
        if (PatchProxy.isSupport(new Object[]{exceptionObj}, this, changeQuickRedirect, false, "517f672894176d23b65502c6a10f29e0", 4611686018427387904L)) {
            return (HashMap) PatchProxy.accessDispatch(new Object[]{exceptionObj}, this, changeQuickRedirect, false, "517f672894176d23b65502c6a10f29e0");
        }
        // Stays null for anything that is not a PayException, null input included, so callers get
        // null and never an empty map.
        HashMap<String, Object> vals = null;
        if (exceptionObj instanceof PayException) {
            vals = new HashMap<>();
            PayException exception = (PayException) exceptionObj;
            vals.put("code", exception.getCode());
            vals.put("message", exception.getMessage());
            vals.put("level", exception.getLevel());
        }
        return vals;
    }

    /********************paychannel工具类方法******************/
    public boolean isQuickBank(String payChannel) {
        if (PatchProxy.isSupport(new Object[]{payChannel}, this, changeQuickRedirect, false, "01c20cdde218dd2c3352943a730083ed", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{payChannel}, this, changeQuickRedirect, false, "01c20cdde218dd2c3352943a730083ed");
        }
        // TextUtils.equals gives true for two nulls and false for null against a literal, so a
        // null channel gives false; the match is exact and case-sensitive, e.g. "QuickBank" gives
        // false.
        return TextUtils.equals(payChannel, "quickbank");
    }

    public boolean isWxPay(String payChannel) {
        if (PatchProxy.isSupport(new Object[]{payChannel}, this, changeQuickRedirect, false, "58d9655a5c5da1fe9598929baa8eee9e", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{payChannel}, this, changeQuickRedirect, false, "58d9655a5c5da1fe9598929baa8eee9e");
        }
        // Exact, case-sensitive match; null gives false.
        return TextUtils.equals(payChannel, "wxpay");
    }

    public boolean isAlipaySimple(String payChannel) {
        if (PatchProxy.isSupport(new Object[]{payChannel}, this, changeQuickRedirect, false, "099a06a47a4c11d168a23565165ef0ab", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{payChannel}, this, changeQuickRedirect, false, "099a06a47a4c11d168a23565165ef0ab");
        }
        // Exact, case-sensitive match; null gives false.
        return TextUtils.equals(payChannel, "alipaysimple");
    }
}
