/*
 * Shows an about-us screen whose content depends on whether the current store is private.
 * createView inflates the layout, caches its views and requests tenant info for the current POI
 * id. The response is delivered on the main thread and sets privatePoi before calling
 * refreshUpdateInfo. That method shows either the mall section, with version and update state read
 * from a cached AppUpdate file, or the tenant section, and only then attaches click listeners.
 * Clicks open configured web pages through the router, or handle the update row.
 */
package com.meituan.retail.c.android.mine.components.setting;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.retail.c.android.AppContext;
import com.meituan.retail.c.android.mine.R;
import com.meituan.retail.c.android.mine.api.MineApiManager;
import com.meituan.retail.c.android.mine.api.NewsService;
import com.meituan.retail.c.android.mine.model.TenantInfo;
import com.meituan.retail.store.android.mine.utils.IoUtils;
import com.meituan.retail.c.android.model.base.BaseResponse;
import com.meituan.retail.c.android.model.update.AppUpdate;
import com.meituan.retail.c.android.network.ApiError;
import com.meituan.retail.c.android.network.RequestCallback;
import com.meituan.retail.android.report.Analytics;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.android.app.PreferenceStore;
import com.meituan.retail.c.android.ui.base.ActionBarConfig;
import com.meituan.retail.c.android.ui.base.RetailBaseActivity;
import com.meituan.retail.common.android.utils.AppInfoUtils;
import com.meituan.retail.client.android.utils.LogUtils2;
import com.meituan.retail.client.android.utils.RouterUtils;
import com.meituan.retail.c.android.widget.dialog.AlertDialogBuilder;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

import rx.android.schedulers.AndroidSchedulers;

public class AboutUsActivity extends RetailBaseActivity implements View.OnClickListener {

    private View appUpdateLayout;

    private View mallLicenseLayout;
    private View mallAgreementLayout;

    private TextView newVersionRedDot;

    private TextView appUpdateText;
    private TextView currentVersionText;
    /**
     * Set only on the mall path of refreshUpdateInfo and read by onUpdateClicked; it stays false
     * while the tenant section is shown.
     */
    private boolean hasNewVersion;

    /**
     * Built on the first click that finds no new version, then reused for later clicks.
     */
    private AlertDialog alertDialog;

    /**
     * True selects the mall section and false selects the tenant section; the constructor and a
     * failed request both leave it false.
     */
    private boolean privatePoi = false;

    /**
     * Prepended to a URL value from app config, so a click routes to the scheme's web page with
     * that URL as its url parameter.
     */
    private static final String webUrlPrefix = AppContext.buildSchemeUrl("web?url=");
    private static final String licenseUrlKey = "MALL_LICENSE_URL";
    private static final String agreementUrlKey = "MALL_AGREEMENT_URL";
    private static final String reportUrlKey = "MALL_REPORT_URL";

    private TextView tenantLicenseText;
    private TextView tenantAgreementText;

    private LinearLayout mallLayout;
    private LinearLayout tenantLayout;


    /**
     * Holds the last object deserialized from the cache file; a failed read leaves the earlier
     * value, which is null on the first pass.
     */
    private AppUpdate appUpdate;


    public AboutUsActivity(){
        this.privatePoi = false;
    }


    @Override
    public View createView() {
        View view = View.inflate(this, R.layout.mine_activity_about_us, null);

        appUpdateLayout = view.findViewById(R.id.ll_app_update);
        appUpdateText = (TextView) view.findViewById(R.id.tv_app_update);
        currentVersionText = (TextView) view.findViewById(R.id.tv_current_version);


        mallLicenseLayout = view.findViewById(R.id.ll_mall_license);

        mallAgreementLayout = view.findViewById(R.id.ll_mall_agreement);

        newVersionRedDot = (TextView) view.findViewById(R.id.tv_new_version_red_dot);

        mallLayout = (LinearLayout)view.findViewById(R.id.ll_mine_mall);
        tenantLayout = (LinearLayout)view.findViewById(R.id.ll_mine_tenant);

        tenantLicenseText = (TextView)view.findViewById(R.id.tv_tenant_license);
        tenantAgreementText = (TextView)view.findViewById(R.id.tv_tenant_agreement);

        // Issued on each view creation; until the callback runs, no row or text in either section
        // has a click listener.
        this.requestTenantInfo();

        return view;
    }

    /**
     * Called only from the tenant-info callbacks, so it always runs after createView has filled
     * the view fields.
     */
    private  void refreshUpdateInfo(){
        if(!this.privatePoi){
            mallLayout.setVisibility(View.GONE);
            tenantLayout.setVisibility(View.VISIBLE);

            tenantLicenseText.setOnClickListener(this);
            tenantAgreementText.setOnClickListener(this);


            return;
        }

        mallLayout.setVisibility(View.VISIBLE);
        tenantLayout.setVisibility(View.GONE);

        appUpdateLayout.setOnClickListener(this);
        mallLicenseLayout.setOnClickListener(this);
        mallAgreementLayout.setOnClickListener(this);

        ObjectInputStream o = null;

        // read the update info the update check keeps (UpdateChecker's cache file)
        try {
            // A missing or unreadable file or an unknown class is only logged, so the screen still
            // renders and reports no new version when appUpdate is null.
            o = new ObjectInputStream(new FileInputStream(PreferenceStore.getInstance().getDirectory("appupdate.bat")));
            appUpdate = (AppUpdate) o.readObject();
            LogUtils2.d("update", "read AppUpdate:" + appUpdate);
        } catch (IOException e) {
            LogUtils2.e("update", "", e);
        } catch (ClassNotFoundException e) {
            LogUtils2.e("update", "", e);
        } finally {
            // Runs on every path, including when the stream constructor threw and o is still null.
            IoUtils.closeQuietly((Closeable) o);
        }

        // All three parts must hold: for example, isUpdated true with an empty appurl gives false,
        // so the hint says there is no new version and the red dot is hidden.
        hasNewVersion = appUpdate != null && appUpdate.versioninfo.isUpdated && !TextUtils.isEmpty(appUpdate.versioninfo.appurl);

        appUpdateText.setText(hasNewVersion ? R.string.setting_has_new_version_hint : R.string.setting_no_new_version_hint);
        newVersionRedDot.setVisibility(hasNewVersion ? View.VISIBLE : View.GONE);
        // The installed app's version name fills the format argument of the current-version
        // string.
        currentVersionText.setText(getString(R.string.setting_current_version, AppInfoUtils.getVersionName(this)));

    }


    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void setupTitleBar(ActionBarConfig config) {
        config.setTitle(R.string.mine_about_us).setDisplayHomeAsUp(true);
    }

    @Override
    public void onReady() {

    }

    @Override
    public void onClick(View v) {
        // The mall rows and the tenant texts open the same two config URLs; only the mall rows log
        // an analytics click first.
        int id = v.getId();
        if (id == R.id.ll_app_update) {
            onUpdateClicked();
        } else if (id == R.id.ll_mall_license) {
            Analytics.logClick("b_zqxn8ltw");
            RouterUtils.navigate(this, webUrlPrefix + AppContext.getConfig().getValue(licenseUrlKey));
        } else if (id == R.id.ll_mall_agreement) {
            Analytics.logClick("b_5yaeml8n");//用户协议
            RouterUtils.navigate(this, webUrlPrefix + AppContext.getConfig().getValue(agreementUrlKey));
        }else if(id == R.id.tv_tenant_license){
            RouterUtils.navigate(this, webUrlPrefix + AppContext.getConfig().getValue(licenseUrlKey));
        }else if(id == R.id.tv_tenant_agreement){
            RouterUtils.navigate(this, webUrlPrefix + AppContext.getConfig().getValue(agreementUrlKey));
        }
    }

    private void onUpdateClicked() {
        // With a known new version the update-check route takes over; otherwise only a notice is
        // shown.
        if(hasNewVersion){
            RouterUtils.navigate(this, "/updateCheck");
        }else {
            if (alertDialog == null) {
                alertDialog = new AlertDialogBuilder(this)
                        .setMessage(R.string.setting_no_new_version_hint)
                        .setPositiveButton(R.string.shopping_cart_i_know, null).create();
            }
            // Skips showing when the activity is finishing, since a dialog cannot attach to a
            // window that is going away.
            if ( null != alertDialog && !isFinishing()) {
                alertDialog.show();
            }
        }
    }

    @NonNull
    @Override
    public String getPageId() {
        return "c_omyue6mg";
    }



    private void requestTenantInfo() {

        MineApiManager.getInstance().getService(NewsService.class)
            .getTenantInfo(PoiManager.getInstance().getPoiId()).
            observeOn(AndroidSchedulers.mainThread())
            .subscribe(new RequestCallback<TenantInfo, BaseResponse>() {
                @Override
                public void onSuccess(@Nullable TenantInfo info) {
                    // A null body returns without calling refreshUpdateInfo, so neither section's
                    // visibility is set and no listeners are attached.
                    if(null == info) return;
                    AboutUsActivity.this.privatePoi = info.privatePoi;
                    AboutUsActivity.this.refreshUpdateInfo();
                }

                @Override
                public void onFailure(@NonNull ApiError<BaseResponse> apiError) {
                    // A failed request is treated like a non-private store, so the tenant section
                    // is shown with its two links.
                    AboutUsActivity.this.privatePoi = false;
                    AboutUsActivity.this.refreshUpdateInfo();
                }

            });
    }
}
