/*
 * Opens the search screen. launch builds an iconch deep-link URI carrying the search range, and
 * onCreate reads that range back, picks the matching hint string and passes both to a new
 * SearchFragment through its arguments. rangeType and hintWord are the only state.
 * onSaveInstanceState stores them under the same keys that onCreate reads on restore, so the
 * fragment gets the same values after recreation.
 */
package com.sankuai.conch.discount.search.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.sankuai.conch.discount.R;
import com.sankuai.conch.discount.base.ConchDiscountBaseActivity;
import com.sankuai.conch.discount.common.util.KeyboardUtils;
import com.sankuai.conch.discount.search.fragment.SearchFragment;

/**
 * 搜索页面 activity
 */
public class SearchActivity extends ConchDiscountBaseActivity {

    public static final String LAUNCH_URI = "iconch://conchSearch/launch?rangeType=";

    public static final String KEY_HINT_WORD = "hintWord";
    public static final String KEY_RANGE_TYPE = "rangeType";

    public static final int RANGE_CREDIT_AND_POI = 0x01;
    public static final int RANGE_POI = 0x02;
    public static final int RANGE_CREDIT = 0x03;

    private int rangeType;
    private String hintWord;

    /**
     * @param activity 入参
     * @param rangeType 搜索的范围
     *                  1 信用卡+字号门店, 2 字号门店, 3 信用卡
     */
    public static void launch(@NonNull Activity activity, int rangeType) {
        // No component is set, so the intent is resolved from the data URI, and setPackage limits
        // it to this app's package.
        Intent intent = new Intent();
        Uri uri = Uri.parse(LAUNCH_URI + rangeType);
        intent.setPackage(activity.getPackageName());
        intent.setData(uri);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conch_search_empty_layout);

        if (null == savedInstanceState) {
            if (getIntent() != null) {
                Uri uri = getIntent().getData();
                if (uri != null) {
                    try {
                        // getQueryParameter returns null when the key is absent, and parseInt then
                        // throws NumberFormatException. A missing or non-numeric value therefore
                        // falls back to 1.
                        rangeType = Integer.parseInt(uri.getQueryParameter(KEY_RANGE_TYPE));
                    } catch (NumberFormatException e) {
                        rangeType = RANGE_CREDIT_AND_POI;
                    }

                    // A value outside 1 to 3, such as 5, keeps that rangeType but leaves hintWord
                    // null. A null URI leaves rangeType at 0.
                    if (rangeType == RANGE_CREDIT_AND_POI) {
                        hintWord = getResources().getString(R.string.conch_search_credit_and_poi);
                    } else if (rangeType == RANGE_POI) {
                        hintWord = getResources().getString(R.string.conch_search_poi);
                    } else if (rangeType == RANGE_CREDIT) {
                        hintWord = getResources().getString(R.string.conch_search_credit);
                    }
                }
            }
        } else {
            hintWord = savedInstanceState.getString(KEY_HINT_WORD);
            rangeType = savedInstanceState.getInt(KEY_RANGE_TYPE);
        }

        // This runs on every creation, including restore, and replace swaps out any fragment
        // already in content_layout.
        SearchFragment searchFragment = SearchFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_HINT_WORD, hintWord);
        bundle.putInt(KEY_RANGE_TYPE, rangeType);
        searchFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.content_layout, searchFragment).commit();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString(KEY_HINT_WORD, hintWord);
        outState.putInt(KEY_RANGE_TYPE, rangeType);
    }

    @Override
    public void onBackPressed() {
        // Hides the keyboard through the currently focused view before the default back handling
        // runs.
        KeyboardUtils.hideKeyboard(getWindow().getDecorView().findFocus());
        super.onBackPressed();
    }
}
