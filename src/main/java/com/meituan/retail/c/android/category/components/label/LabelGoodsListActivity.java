/*
 * Hosts a goods list for one label: the label id comes from the intent, and the content is a
 * LabelGoodsListFragment built for that id and placed in fl_content. onCreate must read the id
 * before initViews, because initViews creates the fragment through createFragment, which reads
 * labelId. The activity also handles taps on the shopping-cart container by reporting the
 * fragment's cart source and then opening the cart. The back key closes an open MultiOptionView
 * before it leaves the screen.
 */
package com.meituan.retail.c.android.category.components.label;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.meituan.retail.c.android.category.R2;
import com.meituan.retail.c.android.category.components.label.util.IntentLongReader;
import com.meituan.retail.c.android.category.components.list.multiopt.MultiOptionView;
import com.meituan.retail.c.android.category.utils.CartNavigator;
import com.meituan.retail.c.android.ui.base.RetailBaseActivity;
import com.meituan.retail.c.android.ui.main.CartAnimationView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LabelGoodsListActivity extends RetailBaseActivity implements View.OnClickListener {

    /**
     * When PatchProxy reports a replacement for a method, that method dispatches to it and skips
     * its own body.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Intent extra key for the label id, read through IntentLongReader with 0 as the fallback.
     */
    public static final String EXTRA_LABEL_ID = "labelId";

    private static final String ARG_GOODS_SUBCATEGORY_PARAM = "arg_goods_subcategory_param";

    private CartAnimationView cartAnimationView;

    /**
     * Stays 0 when the intent has no label id extra, and that 0 is passed to the fragment
     * unchanged.
     */
    private long labelId;

    /**
     * Kept after the transaction so onCartClicked can ask the fragment for its cart source.
     */
    private Fragment contentFragment;

    public LabelGoodsListActivity() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "5a79147582bd9436dac852076d9f1cac", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "5a79147582bd9436dac852076d9f1cac", new Class[0], Void.TYPE);
        }
    }

    @Override
    public View createContentView() {
        // Inflated with a null root, so the returned view is not attached to any parent here.
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "445e4942885d0522cc3d9aefbbd50167", 4611686018427387904L, new Class[0], View.class) ? (View) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "445e4942885d0522cc3d9aefbbd50167", new Class[0], View.class) : View.inflate(this, R2.layout.category_activity_label_goods_list, null);
    }

    /**
     * Left empty because the label id is read in onCreate instead.
     */
    @Override
    public void initData() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, "864d70e42b4c4352d21dc3fb070871e4", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, "864d70e42b4c4352d21dc3fb070871e4", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // Order matters: initViews builds the fragment from labelId, so reading the id afterwards
        // would hand the fragment the default 0.
        readLabelIdFromIntent();
        initViews();
    }

    public void readLabelIdFromIntent() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "8383de1bb4a6a93d326a22a309347ed0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "8383de1bb4a6a93d326a22a309347ed0", new Class[0], Void.TYPE);
        } else {
            labelId = IntentLongReader.readLong(getIntent(), EXTRA_LABEL_ID, 0L);
        }
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "88a9badc165aa311f0490f3e98f98452", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "88a9badc165aa311f0490f3e98f98452", new Class[0], Void.TYPE);
            return;
        }
        // Hides the inherited filterVo view on this screen before the fragment is shown.
        filterVo.setVisibility(View.GONE);
        showContentFragment();
    }

    private void showContentFragment() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "bf8125c3b9cddb2cf9b03d0c021fb4d2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "bf8125c3b9cddb2cf9b03d0c021fb4d2", new Class[0], Void.TYPE);
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        contentFragment = createFragment();
        // replace removes any fragment already in fl_content before it adds the new one, so the
        // container holds only the fragment just created.
        transaction.replace(R2.id.fl_content, contentFragment);
        transaction.commit();
    }

    public Fragment createFragment() {
        // Public so a subclass can supply another fragment, but onCartClicked only reports when
        // the result is a LabelGoodsListFragment.
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "86e8620622fbae2e02c4ed8eade918f9", 4611686018427387904L, new Class[0], Fragment.class) ? (Fragment) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "86e8620622fbae2e02c4ed8eade918f9", new Class[0], Fragment.class) : LabelGoodsListFragment.newInstance(labelId);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "42707999bdeb1813b35ee1bd5629dc45", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "42707999bdeb1813b35ee1bd5629dc45", new Class[]{View.class}, Void.TYPE);
        } else if (v.getId() == R2.id.fl_shopping_cart_container) {
            onCartClicked();
            CartNavigator.openCart(this);
        }
    }

    private void onCartClicked() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "0ecce7eb5c05df593ef4990b630d3483", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "0ecce7eb5c05df593ef4990b630d3483", new Class[0], Void.TYPE);
        } else if (contentFragment instanceof LabelGoodsListFragment) {
            CartReporter.reportCartClick(((LabelGoodsListFragment) contentFragment).getCartSource());
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "1d3babfe69c7f6ab6f9e7996a815fdd5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "1d3babfe69c7f6ab6f9e7996a815fdd5", new Class[0], Void.TYPE);
            return;
        }
        // Does nothing beyond the base class apart from the PatchProxy check.
        super.onStart();
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "7b7d5bcc9ad392a0af7d356bb16bb2f5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "7b7d5bcc9ad392a0af7d356bb16bb2f5", new Class[0], Void.TYPE);
            return;
        }
        super.onStop();
    }

    @NonNull
    @Override
    public String getPageCid() {
        // Fixed page id for this screen.
        return "c_ym9cct6s";
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "fb861988d9ed301060743a4a9f888c4f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "fb861988d9ed301060743a4a9f888c4f", new Class[0], Void.TYPE);
            return;
        }
        // May be null when the layout lacks this view. In that case, or when the panel is already
        // hidden, back falls through to the normal behaviour; otherwise the press only hides the
        // panel.
        MultiOptionView multiOptionView = (MultiOptionView) findViewById(R2.id.multi_opt_view);
        if (multiOptionView == null || multiOptionView.isHidden()) {
            super.onBackPressed();
        } else {
            multiOptionView.hide();
        }
    }
}
