/*
 * Shows one typed list of search results. start puts a caller-built Bundle into an explicit
 * intent. onCreate takes that Bundle, or the saved copy after recreation, and checks that it holds
 * a result under typed_result_serializable. It then passes the whole Bundle as arguments to a
 * TypedListFragment and sets the action bar title by the result's type. If there is no result, an
 * error dialog is shown whose button closes the activity.
 */
package com.sankuai.conch.discount.search.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;

import com.meituan.android.paybase.dialog.BasePayDialog;
import com.sankuai.conch.discount.R;
import com.sankuai.conch.discount.base.ConchDiscountBaseActivity;
import com.sankuai.conch.discount.search.fragment.TypedListFragment;
import com.sankuai.conch.discount.search.bean.SearchPoiResult;

/**
 * 搜索结果列表页面
 */
public class SearchTypedListActivity extends ConchDiscountBaseActivity {

    /**
     * Serves as both the intent extra key and the saved-state key, so first creation and restore
     * read the Bundle the same way.
     */
    private static final String EXTRA_BUNDLE_TYPED_LIST = "extra_bundle_typed_list";

    private Bundle typedListArgs;

    public static void start(Activity activity, @NonNull Bundle args) {
        Intent intent = new Intent(activity, SearchTypedListActivity.class);
        intent.setPackage(activity.getPackageName());
        intent.putExtra(EXTRA_BUNDLE_TYPED_LIST, args);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conch_search_empty_layout);

        if (null == savedInstanceState) {
            if (getIntent() != null) {
                typedListArgs = getIntent().getBundleExtra(EXTRA_BUNDLE_TYPED_LIST);
            }
        } else {
            typedListArgs = savedInstanceState.getBundle(EXTRA_BUNDLE_TYPED_LIST);
        }

        // A null Bundle, or one without a typed_result_serializable entry, gets the error dialog
        // instead of a fragment. typedListArgs may then be null and is saved as null.
        if (typedListArgs == null || typedListArgs.getSerializable("typed_result_serializable") == null) {
            (new BasePayDialog.Builder(this))
                    .setMessage(getResources()
                            .getString(R.string.conch_search_typed_result_error))
                    .setPositiveButton(getResources().getString(R.string.conch_discount_know),
                            new BasePayDialog.OnClickListener() {
                                @Override
                                public void onClick(Dialog dialog) {
                                    SearchTypedListActivity.this.finish();
                                }
                            }).create()
                    .show();
        } else {
            // A SearchPoiResult gets the merchant title; any other Serializable result gets the
            // credit card title.
            if (typedListArgs.getSerializable("typed_result_serializable") instanceof SearchPoiResult) {
                setBarTitle(getResources().getString(R.string.conch_discount_merchant));
            } else {
                setBarTitle(getResources().getString(R.string.conch_credit_card));
            }
            Fragment typedListFragment = new TypedListFragment();
            // The fragment receives this same Bundle object, so it reads the keys the caller put
            // in before calling start.
            typedListFragment.setArguments(typedListArgs);
            getSupportFragmentManager().beginTransaction().replace(R.id.content_layout, typedListFragment).commit();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBundle(EXTRA_BUNDLE_TYPED_LIST, typedListArgs);
    }

    private void setBarTitle(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            // Appends the related-results suffix string to the given title. Nothing happens when
            // the activity has no action bar.
            actionBar.setTitle(title + getResources().getString(R.string.conch_search_relative_result));
        }
    }
}
