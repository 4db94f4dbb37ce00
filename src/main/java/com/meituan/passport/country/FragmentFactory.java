package com.meituan.passport.country;

/**
 * The country list the picker page of {@link NewSelectCountryCodeActivity} shows: a pick comes back
 * to the caller as the page's result.
 */
public class FragmentFactory extends CountryCodeListFragment {
}
