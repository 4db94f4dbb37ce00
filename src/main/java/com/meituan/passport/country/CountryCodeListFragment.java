/*
 * Shows a country code picker whose choice goes back to the calling activity as a result.
 * initViews loads the grouped list from the passport_country_code.json asset and feeds it to a
 * CountryCodeAdapter. It keeps the adapter's section offsets so the alphabetic side bar can jump
 * to a letter through scrollToSection. Tapping a country row puts its name and code into the
 * result intent and finishes the activity. The close button goes back through
 * CountryListBackClickListener and onBackClicked.
 */
package com.meituan.passport.country;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.widget.ImageViewCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.meituan.passport.AppResources;
import com.meituan.passport.BaseFragment;
import com.meituan.passport.pojo.CountryCodeCategory;
import com.meituan.passport.utils.CollectionUtils;
import com.meituan.passport.view.QuickAlphabeticBar;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.InputStreamReader;
import java.util.List;

public class CountryCodeListFragment extends BaseFragment implements QuickAlphabeticBar.OnLetterChangedListener {
    /**
     * Robust patch hook: when isSupport accepts a call, the method hands it to accessDispatch and
     * skips its own body.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * One letter per parsed category, in asset order. It stays null if loading fails or yields no
     * categories.
     */
    private String[] letters;
    private QuickAlphabeticBar alphabeticBar;
    private List<CountryCodeCategory> countryCodes;
    private ListView listView;
    /**
     * Header positions indexed by section; this is the same list object the adapter holds, not a
     * copy.
     */
    private List<Integer> sectionPositions;

    @Override
    public int getLayoutId() {
        return AppResources.layout.passport_fragment_choose_country_code;
    }

    @Override
    public void onInitArguments(Bundle savedInstanceState) {
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, patchRedirect, false, "549584fb0035e48041b09960529860e1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, patchRedirect, false, "549584fb0035e48041b09960529860e1");
            return;
        }
        this.listView = (ListView) view.findViewById(AppResources.id.passport_ccc_list_view);
        // Assumes the host is an AppCompatActivity. Its action bar is hidden, and the layout's own
        // close button takes its place.
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        ImageView closeButton = (ImageView) view.findViewById(AppResources.id.close_button);
        closeButton.setOnClickListener(CountryListBackClickListener.createListener(this));
        ImageViewCompat.setImageTintList(closeButton, ColorStateList.valueOf(CollectionUtils.getThemeColor(getContext())));
        CollectionUtils.initStatusBar(getActivity(), null);
        // Must run before the adapter is built, since it fills countryCodes and letters, which are
        // used below.
        loadCountryCodes();
        CountryCodeAdapter adapter = new CountryCodeAdapter(getContext());
        adapter.setCategories(this.countryCodes);
        // Builds the offsets now, so sectionPositions holds filled positions before any letter can
        // be touched.
        adapter.getCount();
        this.sectionPositions = adapter.getSectionOffsets();
        this.listView.setAdapter(adapter);
        this.alphabeticBar = (QuickAlphabeticBar) view.findViewById(AppResources.id.passport_ccc_quick_alphabetic_bar);
        this.alphabeticBar.setLetterStyle(CollectionUtils.getThemeColor(getContext()), 22);
        // letters has an entry for every parsed category, while sectionPositions has one only for
        // each category with countries. A letter index therefore lines up with a section only when
        // every category has countries.
        this.alphabeticBar.setAlphas(this.letters);
        this.alphabeticBar.setOnTouchingLetterChangedListener(this);
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (PatchProxy.isSupport(new Object[]{adapterView, view, new Integer(i), new Long(l)}, this, patchRedirect, false, "66d640a600207ffbc99a804596ef8344", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{adapterView, view, new Integer(i), new Long(l)}, this, patchRedirect, false, "66d640a600207ffbc99a804596ef8344");
                } else if (view instanceof LinearLayout) {
                    Object tag = view.getTag();
                    if (tag != null && (tag instanceof CountryCodeCategory.CountryAndCode)) {
                        CountryCodeCategory.CountryAndCode countryAndCode = (CountryCodeCategory.CountryAndCode) tag;
                        String country = countryAndCode.country;
                        String code = countryAndCode.code;
                        // getActivity returns null once the fragment is detached, and the tap is
                        // then dropped.
                        if (CountryCodeListFragment.this.getActivity() != null) {
                            Intent intent = new Intent();
                            // The caller reads the choice from the extras country_desc and
                            // country_code.
                            intent.putExtra("country_desc", country);
                            intent.putExtra("country_code", code);
                            CountryCodeListFragment.this.getActivity().setResult(Activity.RESULT_OK, intent);
                            CountryCodeListFragment.this.getActivity().finish();
                        }
                    }
                }
            }
        });
    }

    public void onBackClicked(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "2f36dd874dfd189fbb0b4000f4a09f1c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "2f36dd874dfd189fbb0b4000f4a09f1c");
        } else {
            // Reached from the close button through CountryListBackClickListener. It leaves
            // without setting a result.
            getActivity().onBackPressed();
        }
    }

    private void loadCountryCodes() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ea6c24d84f5eaf5b113246a5dca899b0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ea6c24d84f5eaf5b113246a5dca899b0");
            return;
        }
        // Any failure, such as a missing asset or bad JSON, is swallowed and leaves countryCodes
        // null, so the adapter shows no rows.
        try {
            InputStreamReader inputStreamReader = new InputStreamReader(getContext().getAssets().open("passport_country_code.json"), "UTF-8");
            JsonElement json = new JsonParser().parse(inputStreamReader);
            // Gson maps the parsed JSON array onto CountryCodeCategory objects, using the
            // TypeToken to keep the generic list type.
            this.countryCodes = (List) new Gson().fromJson(json, new TypeToken<List<CountryCodeCategory>>() {
            }.getType());
            if (this.countryCodes != null && this.countryCodes.size() > 0) {
                this.letters = new String[this.countryCodes.size()];
                for (int i = 0; i < this.countryCodes.size(); i++) {
                    this.letters[i] = this.countryCodes.get(i).letter;
                }
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void scrollToSection(int section) {
        if (PatchProxy.isSupport(new Object[]{new Integer(section)}, this, patchRedirect, false, "8b648a7b7fa4fab02ccb023bb311eeaf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(section)}, this, patchRedirect, false, "8b648a7b7fa4fab02ccb023bb311eeaf");
        } else {
            // Called by QuickAlphabeticBar with the touched letter's index, and jumps the list to
            // that section's header row. An index at or beyond sectionPositions.size() throws
            // IndexOutOfBoundsException.
            this.listView.setSelection(this.sectionPositions.get(section).intValue());
        }
    }

    @Override
    public void onReload() {
    }
}
