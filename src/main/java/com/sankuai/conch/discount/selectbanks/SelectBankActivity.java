/*
 * Shows the bank picker: on create it reads the saved selection from PrefStore and requests the
 * bank list through SelectBanksService, with this activity as callback under request id 0. Start
 * clears the content frame and shows a spinner, success swaps in a BankListFragment built from the
 * BanksListInfo, error inflates a no-internet view whose refresh button repeats the request, and
 * finish hides the spinner. Back presses go to the fragment first.
 */
package com.sankuai.conch.discount.selectbanks;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.meituan.android.paybase.retrofit.RetrofitCallback;
import com.sankuai.conch.discount.DiscountResources;
import com.sankuai.conch.discount.base.ConchDiscountBaseActivity;
import com.sankuai.conch.discount.bean.BanksListInfo;
import com.sankuai.conch.discount.common.utils.BankSelectionUtil;
import com.sankuai.conch.discount.common.utils.PrefStore;
import com.sankuai.conch.discount.common.view.CommonSpinLoadingView;
import com.sankuai.conch.discount.net.ServiceProvider;
import com.sankuai.conch.discount.service.SelectBanksService;

public class SelectBankActivity extends ConchDiscountBaseActivity implements RetrofitCallback{
    private BankListFragment bankListFragment;
    private FrameLayout contentFrame;
    private CommonSpinLoadingView loadingView;

    private boolean allBankSelected;
    private String selectedBanks;

    private static final int REQUEST_ID = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(DiscountResources.LayoutRes.conch_activity_selectbank);
        contentFrame = (FrameLayout) findViewById(DiscountResources.IdRes.content);
        loadingView = (CommonSpinLoadingView) findViewById(DiscountResources.IdRes.select_bank_loading);
        allBankSelected = (Boolean) PrefStore.get(this,"isAllBankSelected",Boolean.class,true);
        // Null when no selection has been stored.
        selectedBanks = (String) PrefStore.get(this,"selectedBankList",String.class,null);

        if(getSupportActionBar() != null){
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setTitle(DiscountResources.StringRes.conch_select_bank_default_title);
        }
        // Issues the first bank-list request; the callbacks below drive the screen from here.
        canShowProgress();
    }

    @Override
    public boolean shouldReportPage() {
        return true;
    }

    @Override
    public void onRequestSuccess(int requestCode, Object data) {
        bankListFragment = BankListFragment.newInstance((BanksListInfo) data);
        // commitAllowingStateLoss lets the swap run even if the response arrives after state was
        // saved, at the cost of the change not surviving a restore.
        getSupportFragmentManager().beginTransaction().replace(DiscountResources.IdRes.content,bankListFragment).commitAllowingStateLoss();
    }

    @Override
    public void onRequestError(int requestCode, Exception error) {
        FrameLayout layout = (FrameLayout) findViewById(DiscountResources.IdRes.content);
        // With attachToRoot true, inflate returns the frame itself, so the lookup below searches
        // the whole frame.
        View retryView = LayoutInflater.from(this).inflate(DiscountResources.LayoutRes.conch_common_no_internet, layout, true);
        View retryButton = retryView.findViewById(DiscountResources.IdRes.btn_refresh);
        // A retry calls onRequestStarted again, which clears this error view from the frame.
        retryButton.setOnClickListener(v -> isViewEmpty(v));
    }

    private void isViewEmpty(View view) {
        canShowProgress();
    }

    @Override
    public void onRequestFinished(int requestCode) {
        loadingView.hide();
    }

    @Override
    public void onRequestStarted(int requestCode) {
        // Clearing first detaches the spinner if it is already a child here, since adding a view
        // that still has a parent throws.
        contentFrame.removeAllViews();
        contentFrame.addView(loadingView);
        loadingView.show();
    }

    @Override
    public void onBackPressed() {
        // The fragment gets the back press first; if it consumes it, the activity is not closed.
        if (bankListFragment != null && bankListFragment.handleBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void canShowProgress() {
        // Sends the stored selection when not querying all banks, otherwise null; both branches
        // share REQUEST_ID.
        if (!BankSelectionUtil.shouldQueryAllBanks()) {
            SelectBanksService service = ServiceProvider.getInstance().create(SelectBanksService.class,this,REQUEST_ID);
            service.getBanks(selectedBanks);
        } else {
            SelectBanksService service = ServiceProvider.getInstance().create(SelectBanksService.class,this,REQUEST_ID);
            service.getBanks(null);
        }
    }
}
