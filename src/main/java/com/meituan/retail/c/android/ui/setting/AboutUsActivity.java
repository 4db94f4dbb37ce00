/*
 * About-us screen that shows either a mall section (update check, license, agreement and report
 * links) or a tenant section (license and agreement links only), chosen by whether the server
 * marks the session poi as private. onCreateView inflates and binds the views, then starts
 * loadTenantInfo. Its main-thread callback sets isPrivatePoi and calls refreshViewsInternal, which
 * toggles the sections, attaches click listeners and, for the mall section, reads cached update
 * info from a file. onClick routes taps by view id either to web pages or to onUpdateClick, which
 * reuses dialogs it builds lazily. Most methods first ask PatchProxy whether patchRedirect handles
 * the call and return early if it does.
 */
package com.meituan.retail.c.android.ui.setting;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.retail.c.android.R;
import com.meituan.retail.customer.android.app.AppSession;
import com.meituan.retail.customer.android.app.RetailApplication;
import com.meituan.retail.c.android.model.base.BaseResponse;
import com.meituan.retail.c.android.model.mine.TenantInfo;
import com.meituan.retail.c.android.model.update.AppUpdate;
import com.meituan.retail.c.android.network.ApiCallback;
import com.meituan.retail.c.android.network.ApiClient;
import com.meituan.retail.c.android.network.ApiError;
import com.meituan.retail.c.android.network.api.IUserService;
import com.meituan.retail.c.android.report.AnalyticsReporter;
import com.meituan.retail.c.android.ui.base.RetailBaseActivity;
import com.meituan.retail.c.android.ui.base.TitleBarBuilder;
import com.meituan.retail.c.android.ui.update.AppUpdateDialog;
import com.meituan.retail.c.android.ui.webview.RetailWebActivity;
import com.meituan.retail.android.utils.AppUtils;
import com.meituan.retail.android.utils.IoUtils;
import com.meituan.retail.android.utils.Logger;
import com.meituan.retail.android.utils.ServerUtils;
import com.meituan.retail.c.android.widget.AlertDialogBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.trello.rxlifecycle.ActivityEvent;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 关于我们页面
 */

public class AboutUsActivity extends RetailBaseActivity implements View.OnClickListener {

  /**
   * Consulted by the PatchProxy.isSupport checks at the top of methods; when a check succeeds, the
   * call is dispatched through PatchProxy instead of running the body.
   */
  public static ChangeQuickRedirect patchRedirect;

  /**
   * Built once at class load from the current server base URL; the license and agreement URLs end
   * in poiId= so callers append userId, e.g. base + "fe/c/help/license.html?poiId=" + 123.
   */
  private static final String licenseUrl = ServerUtils.current.getBaseUrl() + "fe/c/help/license.html?poiId=";
  private static final String agreementUrl = ServerUtils.current.getBaseUrl() + "fe/c/aggrementElephant.html?poiId=";
  private static final String reportUrl = ServerUtils.current.getBaseUrl() + "fe/c/report.html";

  private View updateLayout;
  private View licenseLayout;
  private View agreementLayout;
  private View reportLayout;
  private TextView updateText;
  private TextView versionText;
  private TextView redDot;
  private LinearLayout mallLayout;
  private LinearLayout tenantLayout;
  private TextView tenantLicenseText;
  private TextView tenantAgreementText;

  private AppUpdate appUpdate;
  private AppUpdateDialog updateDialog;
  /**
   * Computed from the cached AppUpdate in the mall branch of refreshViewsInternal and used by
   * onUpdateClick to choose between the update dialog and the no-version dialog.
   */
  private boolean hasNewVersion;
  private AlertDialog noVersionDialog;
  /**
   * Holds the poi id read from AppSession during refresh, and stays 0 until then.
   */
  private long userId;
  /**
   * True selects the mall section, false the tenant section; set by the tenant request callbacks,
   * with failure forcing false.
   */
  private boolean isPrivatePoi = false;

  @Override
  public View onCreateView() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "46cd166d2a4d0de38342a0485320ea50", 4611686018427387904L, new Class[0], View.class)) {
      return (View) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "46cd166d2a4d0de38342a0485320ea50", new Class[0], View.class);
    }
    // Views are bound before loadTenantInfo starts so that refreshViewsInternal, run later from
    // its callback, finds every field set.
    View view = View.inflate(this, R.layout.activity_about_us, null);
    updateLayout = (View) view.findViewById(R.id.ll_app_update);
    updateText = (TextView) view.findViewById(R.id.tv_app_update);
    versionText = (TextView) view.findViewById(R.id.tv_current_version);
    licenseLayout = (View) view.findViewById(R.id.ll_mall_license);
    agreementLayout = (View) view.findViewById(R.id.ll_mall_agreement);
    redDot = (TextView) view.findViewById(R.id.tv_new_version_red_dot);
    reportLayout = (View) view.findViewById(R.id.ll_mall_report);
    mallLayout = (LinearLayout) view.findViewById(R.id.ll_mine_mall);
    tenantLayout = (LinearLayout) view.findViewById(R.id.ll_mine_tenant);
    tenantLicenseText = (TextView) view.findViewById(R.id.tv_tenant_license);
    tenantAgreementText = (TextView) view.findViewById(R.id.tv_tenant_agreement);
    // Until the tenant request answers, both sections stay as inflated and no click listeners are
    // attached.
    loadTenantInfo();
    return view;
  }

  /**
   * Rebuilds the visible section from isPrivatePoi; it is called only from the tenant request
   * callbacks, which run on the main thread.
   */
  private void refreshViewsInternal() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "d2dc07fc84f9d470f8c2bbd8a0d8b60d", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "d2dc07fc84f9d470f8c2bbd8a0d8b60d", new Class[0], Void.TYPE);
      return;
    }
    // The poi id is read again at refresh time, so later link clicks use the session value current
    // at that moment.
    userId = AppSession.getInstance().getPoiId();
    // A non-private poi, or a failed request, shows only the tenant links, and the update file is
    // not read in that branch.
    if (!isPrivatePoi) {
      mallLayout.setVisibility(View.GONE);
      tenantLayout.setVisibility(View.VISIBLE);
      tenantLicenseText.setOnClickListener(this);
      tenantAgreementText.setOnClickListener(this);
    } else {
      mallLayout.setVisibility(View.VISIBLE);
      tenantLayout.setVisibility(View.GONE);
      updateLayout.setOnClickListener(this);
      licenseLayout.setOnClickListener(this);
      agreementLayout.setOnClickListener(this);
      reportLayout.setOnClickListener(this);
      // read update info
      ObjectInputStream ois = null;
      // Reads the AppUpdate object stored in appupdate.bat under the app's files directory; a
      // missing or unreadable file is only logged and leaves appUpdate unchanged, which is null on
      // the first refresh.
      try {
        ois = new ObjectInputStream(new FileInputStream(
            new File(RetailApplication.getInstance().getFilesDir(), "appupdate.bat")));
        appUpdate = (AppUpdate) ois.readObject();
        Logger.debug("update", "read AppUpdate:" + appUpdate);
      } catch (IOException e) {
        Logger.error("update", "", e);
      } catch (ClassNotFoundException e) {
        Logger.error("update", "", e);
      } finally {
        // Closing in finally covers both the successful read and the logged failure paths.
        IoUtils.closeQuietly((Closeable) ois);
      }
      // A new version counts only when an update was read, is flagged isUpdated and carries a
      // non-empty app URL; for example, isUpdated true with an empty appurl gives false.
      hasNewVersion = appUpdate != null && appUpdate.versioninfo.isUpdated &&
          !TextUtils.isEmpty(appUpdate.versioninfo.appurl);

      updateText
              .setText(hasNewVersion ? R.string.setting_has_new_version_hint : R.string.setting_no_new_version_hint);
      redDot.setVisibility(hasNewVersion ? View.VISIBLE : View.GONE);
      // The current version text comes from the installed package through AppUtils, not from the
      // cached update.
      versionText.setText(getString(R.string.setting_current_version, AppUtils.getVersionName(this)));
    }
  }

  @Override
  public void onStart() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "e7d7132ee9ebf48931012c6f1a3d0e3c", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "e7d7132ee9ebf48931012c6f1a3d0e3c", new Class[0], Void.TYPE);
      return;
    }
    super.onStart();
  }

  @Override
  public void onPostInit() {
  }

  @Override
  public void configureTitleBar(TitleBarBuilder builder) {
    if (PatchProxy.isSupport(new Object[]{builder}, this, patchRedirect, false, "7526faf3320b1fd31bf966c5ebc80e70", 4611686018427387904L, new Class[]{TitleBarBuilder.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{builder}, this, patchRedirect, false, "7526faf3320b1fd31bf966c5ebc80e70", new Class[]{TitleBarBuilder.class}, Void.TYPE);
      return;
    }
    builder.setTitle(R.string.mine_about_us).setBackVisible(true);
  }

  @Override
  public void onClick(View v) {
    if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "b301b3f27a1c4ec264ed6316a9ac345f", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "b301b3f27a1c4ec264ed6316a9ac345f", new Class[]{View.class}, Void.TYPE);
      return;
    }
    // Only views that refreshViewsInternal registered can reach this switch, so the mall ids fire
    // only for private pois and the tenant ids only otherwise.
    switch (v.getId()) {
      case R.id.ll_app_update:
        onUpdateClick();
        break;
      case R.id.ll_mall_license:
        // Mall links report a click event before opening, while the tenant links open the same
        // URLs without reporting.
        AnalyticsReporter.reportClick("b_zqxn8ltw");
        RetailWebActivity.start(this, licenseUrl + userId);
        break;
      case R.id.ll_mall_agreement:
        AnalyticsReporter.reportClick("b_5yaeml8n");
        RetailWebActivity.start(this, agreementUrl + userId);
        break;
      case R.id.ll_mall_report:
        AnalyticsReporter.reportClick("b_39g9s4el");
        // The report page takes no poi id, unlike the license and agreement pages.
        RetailWebActivity.start(this, reportUrl);
        break;
      case R.id.tv_tenant_license:
        RetailWebActivity.start(this, licenseUrl + userId);
        break;
      case R.id.tv_tenant_agreement:
        RetailWebActivity.start(this, agreementUrl + userId);
        break;
    }
  }

  private void onUpdateClick() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "bae63a04b042d51040dc5d7462aa28c2", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "bae63a04b042d51040dc5d7462aa28c2", new Class[0], Void.TYPE);
      return;
    }
    // Each dialog is created on first use and kept, so repeated taps reuse the same instance; the
    // update dialog is handed the current appUpdate on every show.
    if (hasNewVersion) {
      if (updateDialog == null) {
        updateDialog = new AppUpdateDialog(this);
      }
      updateDialog.show(appUpdate);
    } else {
      if (noVersionDialog == null) {
        noVersionDialog = new AlertDialogBuilder(this)
                .setMessage(R.string.setting_no_new_version_hint)
                .setPositiveButton(R.string.shopping_cart_i_know, null)
                .create();
      }
      noVersionDialog.show();
    }
  }

  @NonNull
  @Override
  public String getPageId() {
    // Constant page identifier returned to the base activity.
    return "c_omyue6mg";
  }

  private void loadTenantInfo() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "c37c33e8a5783b2f315e5043078fb5ad", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "c37c33e8a5783b2f315e5043078fb5ad", new Class[0], Void.TYPE);
      return;
    }
    // Fetches tenant info for the session poi, ends the subscription when the activity is
    // destroyed so no callback runs against a destroyed screen, and delivers results on the main
    // thread because the callbacks change views.
    ApiClient.getInstance().create(IUserService.class).getTenant(AppSession.getInstance().getPoiId())
        .compose(bindUntilEvent(ActivityEvent.DESTROY))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new ApiCallback<TenantInfo, BaseResponse>() {
          public static ChangeQuickRedirect patchRedirect;

          @Override
          public void onSuccess(@Nullable TenantInfo output) {
            if (PatchProxy.isSupport(new Object[]{output}, this, patchRedirect, false, "9f0174147180d3df07e91ef292a62322", 4611686018427387904L, new Class[]{TenantInfo.class}, Void.TYPE)) {
              PatchProxy.accessDispatch(new Object[]{output}, this, patchRedirect, false, "9f0174147180d3df07e91ef292a62322", new Class[]{TenantInfo.class}, Void.TYPE);
              return;
            }
            // A null body leaves the page as inflated, with neither section switched and no
            // listeners set.
            if (output != null) {
              isPrivatePoi = output.privatePoi;
              refreshViewsInternal();
            }
          }

          @Override
          public void onFailure(@NonNull ApiError<BaseResponse> error) {
            if (PatchProxy.isSupport(new Object[]{error}, this, patchRedirect, false, "641c8beb61c1ecdc4e434dd49ed23c6b", 4611686018427387904L, new Class[]{ApiError.class}, Void.TYPE)) {
              PatchProxy.accessDispatch(new Object[]{error}, this, patchRedirect, false, "641c8beb61c1ecdc4e434dd49ed23c6b", new Class[]{ApiError.class}, Void.TYPE);
              return;
            }
            // On failure the page falls back to the tenant section, so it still becomes
            // interactive.
            isPrivatePoi = false;
            refreshViewsInternal();
          }
        });
  }
}
