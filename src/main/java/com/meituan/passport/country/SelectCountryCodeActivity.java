/*
 * Hosts the country code picker and decides from the mark intent extra which fragment to show.
 * With no mark, CountryCodeListFragment returns the choice as an activity result. With a mark,
 * CountryCodeStoreFragment saves the choice under keys built from that mark. The action bar's up
 * button acts as back.
 */
package com.meituan.passport.country;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.MenuItem;

import com.meituan.passport.AppResources;
import com.meituan.passport.BaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SelectCountryCodeActivity extends BaseActivity {
    public static ChangeQuickRedirect patchRedirect;

    @Override
    public void onCreate(@Nullable Bundle svaedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{svaedInstanceState}, this, patchRedirect, false, "0090449ba143b1ca3061ca5a63646e3a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{svaedInstanceState}, this, patchRedirect, false, "0090449ba143b1ca3061ca5a63646e3a");
            return;
        }
        super.onCreate(svaedInstanceState);
        setContentView(AppResources.layout.passport_activity_select_country);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(AppResources.drawable.passport_actionbar_back);
        }
        Fragment fragment = null;
        String mark = getIntent().getStringExtra("mark");
        // TextUtils.isEmpty treats a missing extra and an empty string alike; both choose
        // CountryCodeListFragment.
        if (TextUtils.isEmpty(mark)) {
            fragment = CountryCodeListFragment.newInstance(CountryCodeListFragment.class);
        } else {
            fragment = new CountryCodeStoreFragment();
            Bundle bundle = new Bundle();
            // Passed on as the mark argument, which CountryCodeStoreFragment reads in
            // onViewCreated.
            bundle.putString("mark", getIntent().getStringExtra("mark"));
            fragment.setArguments(bundle);
        }
        // On recreation the fragment manager restores the earlier fragment, and adding it again
        // would stack a second copy. In that case the fragment built above is simply dropped.
        if (svaedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(AppResources.id.activity_container, fragment).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, patchRedirect, false, "3bebe90f9ca61112e37de9d5e6b88fec", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{item}, this, patchRedirect, false, "3bebe90f9ca61112e37de9d5e6b88fec")).booleanValue();
        }
        switch (item.getItemId()) {
            default:
                return super.onOptionsItemSelected(item);
            // The up arrow goes through onBackPressed, like the fragments' close buttons; every
            // other item goes to the base class. Both fragments hide this action bar when their
            // views are set up.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
    }
}
