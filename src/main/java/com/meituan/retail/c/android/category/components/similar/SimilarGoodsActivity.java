/*
 * Screen that reads sku_id, poi_id and source from the launching intent's URI query and hosts one
 * fragment built from them under the tag SimilarGoodsFragment. onCreate sets the layout and then
 * calls parseIntent. parseIntent closes the screen when the URI or the sku id is missing, and
 * otherwise calls showSimilarGoodsFragment. The title bar gets a custom cart view whose clicks
 * reach onClick, which either finishes or opens the cart depending on source, then reports an
 * analytics event. Every method first asks PatchProxy.isSupport; when it answers true, the call
 * goes to PatchProxy.accessDispatch and the method's own body does not run.
 */
package com.meituan.retail.c.android.category.components.similar;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.meituan.retail.android.report.Analytics;
import com.meituan.retail.c.android.category.CategoryRes.IdRes2;
import com.meituan.retail.c.android.category.CategoryRes.LayoutRes2;
import com.meituan.retail.c.android.category.CategoryRes.StringRes;
import com.meituan.retail.c.android.category.utils.CartNavigator;
import com.meituan.retail.core.android.ui.base.BaseActivity;
import com.meituan.retail.core.android.ui.base.TitleBarConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SimilarGoodsActivity extends BaseActivity implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Query parameter names read from the data URI in parseIntent. Only sku_id is required; a
     * missing parameter comes back null.
     */
    public static final String SKU_ID_KEY = "sku_id";
    public static final String POI_ID_KEY = "poi_id";
    public static final String SOURCE_KEY = "source";
    /**
     * Set once by parseIntent and read later by showSimilarGoodsFragment and onClick. skuId is
     * non-empty whenever the fragment is added, while poiId and source may be null.
     */
    private String skuId;
    private String poiId;
    private String source;

    public SimilarGoodsActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e7a9c6f5cab010ddc6594b2455882885", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e7a9c6f5cab010ddc6594b2455882885", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When PatchProxy takes the call, the super call, the layout and the intent parsing are
        // all skipped.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "9f95994729a8deb7356381dbb08c5be2", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "9f95994729a8deb7356381dbb08c5be2", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // parseIntent may add a fragment into the fl_content container, so the content view is set
        // before it runs.
        setContentView(LayoutRes2.category_activity_similar_goods);
        parseIntent();
    }

    @Override
    public void initTitleConfig(TitleBarConfig actionBarConfig) {
        if (PatchProxy.isSupport(new Object[]{actionBarConfig}, this, changeQuickRedirect, false, "a3ea5036bccf5d32963efaf5b71ba740", 4611686018427387904L, new Class[]{TitleBarConfig.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{actionBarConfig}, this, changeQuickRedirect, false, "a3ea5036bccf5d32963efaf5b71ba740", new Class[]{TitleBarConfig.class}, Void.TYPE);
        } else {
            View cartView = LayoutInflater.from(this).inflate(LayoutRes2.category_include_shopping_cart_new, null);
            // onClick acts only when the clicked view's id is fl_shopping_cart_container, so the
            // root of the inflated cart layout must carry that id for these clicks to do anything.
            cartView.setOnClickListener(this);
            actionBarConfig.setTitleRes(StringRes.category_shopping_cart_check_similar).setCustomView(cartView);
        }
    }

    private void parseIntent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4e585663146a40e498300c4804472372", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4e585663146a40e498300c4804472372", new Class[0], Void.TYPE);
            return;
        }
        // getData is null when the activity was started without a URI; the screen then closes with
        // nothing shown.
        Uri data = getIntent().getData();
        if (data == null) {
            finish();
            return;
        }
        this.skuId = data.getQueryParameter(SKU_ID_KEY);
        this.source = data.getQueryParameter(SOURCE_KEY);
        this.poiId = data.getQueryParameter(POI_ID_KEY);
        // TextUtils.isEmpty treats both null and "" as missing, so a URI with sku_id= and no value
        // also closes the screen.
        if (TextUtils.isEmpty(this.skuId)) {
            finish();
        } else {
            showSimilarGoodsFragment();
        }
    }

    /**
     * Called from parseIntent during onCreate. After a recreation, super.onCreate restores earlier
     * fragments from savedInstanceState, so the tag lookup keeps a second copy from being stacked
     * in fl_content.
     */
    private void showSimilarGoodsFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8bbde83e0a288f741c69ce5440a50918", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8bbde83e0a288f741c69ce5440a50918", new Class[0], Void.TYPE);
        } else if (getSupportFragmentManager().findFragmentByTag("SimilarGoodsFragment") == null) {
            // add the fragment only if none with this tag is attached yet
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            ErrorLogAction fragment = ErrorLogAction.newInstance(this.skuId, this.poiId, this.source);
            transaction.add(IdRes2.fl_content, fragment, "SimilarGoodsFragment");
            // commit queues the add; the fragment attaches when the fragment manager next runs its
            // pending transactions.
            transaction.commit();
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "d2dbe75ea65ecb0635b0142ef8c87007", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "d2dbe75ea65ecb0635b0142ef8c87007", new Class[]{View.class}, Void.TYPE);
        } else if (v.getId() == IdRes2.fl_shopping_cart_container) {
            // opened from the cart: going back returns there
            if (TextUtils.equals(this.source, "cart")) {
                finish();
            } else {
                // Any other source, including null, opens the cart screen through CartNavigator.
                CartNavigator.openCart(this);
            }
            // Reported on every click of the cart view, whichever branch ran above.
            Analytics.report("b_qss8yycu");
        }
    }
}
