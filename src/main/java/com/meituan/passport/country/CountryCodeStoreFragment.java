/*
 * Shows the same grouped country code picker as CountryCodeListFragment, but saves the choice
 * instead of returning it as a result. onViewCreated reads the mark argument and gets a
 * com.meituan.android.cipstorage.c for the name homepage_passport. It then builds the list and
 * alphabetic bar from the passport_country_code.json asset and keeps the adapter's section offsets
 * for scrollToSection. Tapping a country row passes its name and code to that object's a method,
 * under keys formed from mark, and then goes back. The close button goes back through
 * CountryStoreBackClickListener and onBackClicked.
 */
package com.meituan.passport.country;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.ImageViewCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.meituan.passport.AppResources;
import com.meituan.passport.pojo.CountryCodeCategory;
import com.meituan.passport.utils.CollectionUtils;
import com.meituan.passport.utils.StorageInitializer;
import com.meituan.passport.view.QuickAlphabeticBar;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.InputStreamReader;
import java.util.List;

public class CountryCodeStoreFragment extends Fragment implements QuickAlphabeticBar.OnLetterChangedListener {
    /**
     * Robust patch hook: when isSupport accepts a call, the method hands it to accessDispatch and
     * skips its own body.
     */
    public static ChangeQuickRedirect patchRedirect;
    private QuickAlphabeticBar alphabeticBar;
    private List<CountryCodeCategory> categories;
    private ListView listView;
    /**
     * Key prefix taken from the mark argument; it is null when no arguments were given.
     */
    private String mark;
    private String[] letters;
    /**
     * Header positions indexed by section; this is the same list object the adapter holds.
     */
    private List<Integer> sectionPositions;
    private com.meituan.android.cipstorage.c storage;

    /**
     * These static accessors let the anonymous click listener read mark and storage through the
     * outer instance.
     */
    public static String getMark(CountryCodeStoreFragment fragment) {
        return fragment.mark;
    }

    public static com.meituan.android.cipstorage.c getStorage(CountryCodeStoreFragment fragment) {
        return fragment.storage;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, "3b8f7fa79be8fc57fc2c39af72ec6b3c", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, "3b8f7fa79be8fc57fc2c39af72ec6b3c");
        }
        // Uses the same layout as CountryCodeListFragment, so the same view ids are looked up in
        // onViewCreated.
        return inflater.inflate(AppResources.layout.passport_fragment_choose_country_code, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, patchRedirect, false, "a5093f6a7aac3626617937d94f9e0e1e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, patchRedirect, false, "a5093f6a7aac3626617937d94f9e0e1e");
            return;
        }
        // Without arguments, mark stays null, and the keys built in the click listener become
        // "null_country" and "null_code", because string concatenation turns null into "null".
        if (getArguments() != null) {
            this.mark = getArguments().getString("mark");
        }
        // Set here, before the list exists, so it is ready by the time any row can be tapped.
        this.storage = com.meituan.android.cipstorage.c.a(getContext(), "homepage_passport");
        StorageInitializer.init(getContext(), "homepage_passport", "passport");
        this.listView = (ListView) view.findViewById(AppResources.id.passport_ccc_list_view);
        // Assumes the host is an AppCompatActivity; its action bar is hidden in favour of the
        // layout's close button.
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        ImageView closeButton = (ImageView) view.findViewById(AppResources.id.close_button);
        closeButton.setOnClickListener(CountryStoreBackClickListener.createListener(this));
        // Unlike CountryCodeListFragment, the close icon is tinted with
        // CollectionUtils.getIconColor; the letter bar below still uses the theme color.
        ImageViewCompat.setImageTintList(closeButton, ColorStateList.valueOf(CollectionUtils.getIconColor(getContext())));
        CollectionUtils.initStatusBar(getActivity(), null);
        loadCountryCodes();
        CountryCodeAdapter adapter = new CountryCodeAdapter(getContext());
        adapter.setCategories(this.categories);
        // Builds the offsets now, so sectionPositions holds filled positions before any letter can
        // be touched.
        adapter.getCount();
        this.sectionPositions = adapter.getSectionOffsets();
        this.listView.setAdapter(adapter);
        this.alphabeticBar = (QuickAlphabeticBar) view.findViewById(AppResources.id.passport_ccc_quick_alphabetic_bar);
        this.alphabeticBar.setLetterStyle(CollectionUtils.getThemeColor(getContext()), 22);
        // A letter index lines up with a section only when every parsed category has countries,
        // because empty categories get a letter but no section.
        this.alphabeticBar.setAlphas(this.letters);
        this.alphabeticBar.setOnTouchingLetterChangedListener(this);
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (PatchProxy.isSupport(new Object[]{adapterView, view, new Integer(i), new Long(l)}, this, patchRedirect, false, "db5ff294f984bcc6ff561d4d449bd61e", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{adapterView, view, new Integer(i), new Long(l)}, this, patchRedirect, false, "db5ff294f984bcc6ff561d4d449bd61e");
                } else if (view instanceof LinearLayout) {
                    Object tag = view.getTag();
                    if (tag != null && (tag instanceof CountryCodeCategory.CountryAndCode)) {
                        com.meituan.android.cipstorage.c storageCenter = CountryCodeStoreFragment.getStorage(CountryCodeStoreFragment.this);
                        // Keys are mark plus a suffix. For example, mark "login" gives
                        // "login_country" for the name and "login_code" for the code.
                        String str = CountryCodeStoreFragment.getMark(CountryCodeStoreFragment.this) + "_country";
                        CountryCodeCategory.CountryAndCode countryAndCode = (CountryCodeCategory.CountryAndCode) tag;
                        storageCenter.a(str, countryAndCode.country);
                        CountryCodeStoreFragment.getStorage(CountryCodeStoreFragment.this).a(CountryCodeStoreFragment.getMark(CountryCodeStoreFragment.this) + "_code", countryAndCode.code);
                        // No activity result is set, so the choice reaches the caller only through
                        // the two values written above.
                        CountryCodeStoreFragment.this.getActivity().onBackPressed();
                    }
                }
            }
        });
    }

    public void onBackClicked(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "481bb6f6451719ce64b931ed5cc1afaf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "481bb6f6451719ce64b931ed5cc1afaf");
        } else {
            // Reached from the close button through CountryStoreBackClickListener.
            getActivity().onBackPressed();
        }
    }

    private void loadCountryCodes() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "335b48a3a4048657a4006f25e83164b2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "335b48a3a4048657a4006f25e83164b2");
            return;
        }
        // Any failure, such as a missing asset or bad JSON, is swallowed and leaves categories
        // null, so the adapter shows no rows.
        try {
            InputStreamReader inputStreamReader = new InputStreamReader(getContext().getAssets().open("passport_country_code.json"), "UTF-8");
            JsonElement json = new JsonParser().parse(inputStreamReader);
            this.categories = (List) new Gson().fromJson(json, new TypeToken<List<CountryCodeCategory>>() {
            }.getType());
            if (this.categories != null && this.categories.size() > 0) {
                this.letters = new String[this.categories.size()];
                for (int i = 0; i < this.categories.size(); i++) {
                    this.letters[i] = this.categories.get(i).letter;
                }
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void scrollToSection(int section) {
        if (PatchProxy.isSupport(new Object[]{new Integer(section)}, this, patchRedirect, false, "7a5de4e335e72a02fda3dffe54f72bc4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(section)}, this, patchRedirect, false, "7a5de4e335e72a02fda3dffe54f72bc4");
        } else {
            // Called by QuickAlphabeticBar with the touched letter's index. An index at or beyond
            // sectionPositions.size() throws IndexOutOfBoundsException.
            this.listView.setSelection(this.sectionPositions.get(section).intValue());
        }
    }

    @Override
    public void onReload() {
    }
}
