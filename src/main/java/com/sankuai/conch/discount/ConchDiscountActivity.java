/*
 * Hosts the discount list screen. onCreate reads up to three query parameters from a deep-link
 * data URI, hands them to a new DiscountListFragment as arguments when any is present, and swaps
 * that fragment into the content container. The fragment is kept in a field so onStart can pass
 * the host's start on to it. The constructor, onCreate, onStart and resolveParam2 first call
 * PatchProxy.isSupport and, when it returns true, pass their arguments to
 * PatchProxy.accessDispatch instead of running their own body.
 */
package com.sankuai.conch.discount;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.conch.discount.base.ConchDiscountBaseActivity;
import com.sankuai.conch.discount.utils.DiscountTextFormatter;
import com.sankuai.ehwebview.EhWebViewManager;

/**
 * Description：优惠页面的Activity
 */
public class ConchDiscountActivity extends ConchDiscountBaseActivity {

    /**
     * Static handle given to each PatchProxy check in this class; nothing here assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These names serve both as URI query keys and as fragment argument keys, so the fragment
     * reads back the same strings the link carried.
     */
    public static final String HIGHLIGHTED_POI_ID_KEY = "highlighted_poiId";
    public static final String SCENE_KEY = "scene";
    public static final String BANK_ID_KEY = "bankId"; //从DeepLink中读取并透传给Fragment

    /**
     * Set in onCreate; stays null if a patched onCreate returns early, hence the null check in
     * onStart.
     */
    private DiscountListFragment discountFragment;

    public ConchDiscountActivity() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "2d2a0ad5969b2f72617c549432726ce7", 4611686018427387904L, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "2d2a0ad5969b2f72617c549432726ce7", new Class[]{}, Void.TYPE);
        }
    }

    /**
     * Formats a value with DiscountTextFormatter by way of resolveParam2, which may route the call
     * to a patch instead.
     */
    public static String resolveParam(String value) {
        return resolveParam2(value);
    }

    private static String resolveParam2(String value) {
        return PatchProxy.isSupport(new Object[]{value}, null, changeQuickRedirect, true, "c6131a52daef94a99ee6a6890193f800", 4611686018427387904L, new Class[]{String.class}, String.class) ? (String) PatchProxy.accessDispatch(new Object[]{value}, null, changeQuickRedirect, true, "c6131a52daef94a99ee6a6890193f800", new Class[]{String.class}, String.class) : DiscountTextFormatter.format(value);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // A dispatched call returns here, skipping super.onCreate, the layout and the fragment
        // setup.
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "820ef201606b080165c87bdfb1ff7543", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "820ef201606b080165c87bdfb1ff7543", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        setContentView(DiscountResources.LayoutRes2.conch_discount_activity_layout);

        // Each branch below assigns scene before the emptiness check reads it.
        String scene;
        String bankId = null;
        String highlightedPoiId = null;
        Intent intent = getIntent();

        // Without a data URI, as on a launch that is not a deep link, all three values stay null.
        if (intent.getData() != null) {
            Uri uri = Uri.parse(intent.getData().toString());
            if (uri != null) {
                // getQueryParameter gives null for an absent key, so a link with only ?scene=home
                // yields scene "home" and null for the other two.
                highlightedPoiId = uri.getQueryParameter(HIGHLIGHTED_POI_ID_KEY);
                scene = uri.getQueryParameter(SCENE_KEY);
                bankId = uri.getQueryParameter(BANK_ID_KEY);

            } else {
                scene = null;
            }
        } else {
            scene = null;
        }


        EhWebViewManager.getInstance().setConfig(DiscountWebConfig.getInstance());

        discountFragment = DiscountListFragment.newInstance();

        // With all three values empty the fragment gets no argument bundle; with any one present,
        // all three keys are stored, the missing ones as null.
        if (!TextUtils.isEmpty(highlightedPoiId) || !TextUtils.isEmpty(bankId) || !TextUtils.isEmpty(scene)) {
            Bundle arguments = new Bundle();
            arguments.putString(HIGHLIGHTED_POI_ID_KEY, highlightedPoiId);
            arguments.putString(SCENE_KEY, scene);
            arguments.putString(BANK_ID_KEY, bankId);
            discountFragment.setArguments(arguments);
        }

        // replace drops whatever fragment the container already holds, such as one restored from
        // saved state; commitAllowingStateLoss commits even after state was saved, so this
        // transaction can be lost on restore.
        getSupportFragmentManager().beginTransaction().replace(DiscountResources.IdRes2.content, discountFragment)
                .commitAllowingStateLoss();
    }


    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "605fb0e284ab5a80029561cb58f0748a", 4611686018427387904L, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "605fb0e284ab5a80029561cb58f0748a", new Class[]{}, Void.TYPE);
            return;
        }
        super.onStart();

        if (discountFragment != null) {
            discountFragment.onHostStart();
        }
    }
}
