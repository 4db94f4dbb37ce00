/*
 * Implements ConfigProvider over the shared ShoppingCartManager and RetailAccountManager
 * singletons. setListener registers a cart event listener that reports true to the caller's
 * callback when a cart event completes. It then starts login and watches the account outcome,
 * dropping that cart listener if login is cancelled, the account updates, or the user logs out.
 * getToken returns the manager's current server data as JSON. verify builds a CartOpt from a type
 * and a JSON array of goods attributes, then queues it on the main scheduler for the manager to
 * run. The only state is statusListener, shared by setListener, the account callbacks and
 * removeStatusListener.
 */
package com.meituan.retail.commerce.android.trade.mrn;

import com.meituan.retail.android.common.scheduler.SchedulerManager;
import com.meituan.retail.c.android.account.IAccountManager;
import com.meituan.retail.c.android.account.RetailAccountManager;
import com.meituan.retail.c.android.bean.RetailAccount;
import com.meituan.retail.c.android.model.cart.CartOpt;
import com.meituan.retail.c.android.model.cart.GoodsAttribute;
import com.meituan.retail.c.android.mrn.business.ConfigProvider;
import com.meituan.retail.c.android.spi.trade.shoppingcart.CartResponse;
import com.meituan.retail.c.android.spi.trade.shoppingcart.EventStatusListener;
import com.meituan.retail.commerce.android.trade.model.shoppingcart.CartServerData;
import com.meituan.retail.c.android.trade.shoppingcart.ShoppingCartManager;
import com.meituan.retail.common.android.utils.JsonUtil;
import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ShoppingCartOnlineModule implements ConfigProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The cart listener installed by the latest setListener call, or null after
     * removeStatusListener; after the listener unregisters itself on completion, this field still
     * refers to it until removeStatusListener runs.
     */
    private EventStatusListener statusListener;

    /**
     * Unregisters the held cart listener from the manager and clears the field; with no listener
     * held it does nothing, so repeated calls have no further effect.
     */
    private void removeStatusListener() {
        Object[] os = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, redirect, false, "eda741e5959c4291259d981076dd32d6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, redirect, false, "eda741e5959c4291259d981076dd32d6");
            return;
        }
        if (statusListener != null) {
            ShoppingCartManager.getInstance().removeEventStatusListener(statusListener);
            statusListener = null;
        }
    }

    @Override
    public void setListener(BooleanCallback callback) {
        Object[] os = {callback};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When a patch redirect is installed and supports this method, the call is handed to it
        // and nothing below runs, including the removal of an earlier listener.
        if (PatchProxy.isSupport(os, this, redirect, false, "ecd77f9792909fdd899fb58d48f24f9f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, redirect, false, "ecd77f9792909fdd899fb58d48f24f9f");
            return;
        }
        // Removes the listener from any earlier call before creating a new one, so each call
        // leaves only its own cart listener registered from this module.
        removeStatusListener();
        statusListener = new EventStatusListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onEventStatusStart(CartResponse response) {
                Object[] os = {response};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(os, this, redirect, false, "9568a4f7b1e1810536f8c8a75f23a13f", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(os, this, redirect, false, "9568a4f7b1e1810536f8c8a75f23a13f");
                    return;
                }
                Logger2.info("ShoppingCartOnlineModuleImpl", "onEventStatusStart");
            }

            // Reports success to the caller, then unregisters itself so later cart events do not
            // call the callback again; the statusListener field is not cleared here.
            @Override
            public void onEventStatusCompleted(CartResponse response) {
                Object[] os = {response};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(os, this, redirect, false, "c2de62ba1dffaa454024526cb1be9557", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(os, this, redirect, false, "c2de62ba1dffaa454024526cb1be9557");
                    return;
                }
                Logger2.info("ShoppingCartOnlineModuleImpl", "onEventStatusCompleted");
                callback.onResult(true);
                ShoppingCartManager.getInstance().removeEventStatusListener(this);
            }
        };

        ShoppingCartManager.getInstance().addEventStatusListener(statusListener);

        // Handles the outcome of the login started below. Every outcome removes this account
        // listener, so it reacts to a single account event. Every outcome except a successful
        // login also removes the cart listener, so in those cases the callback never fires.
        IAccountManager.OnAccountChangedListener accountListener = new IAccountManager.OnAccountChangedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onLogin(RetailAccount account) {
                Object[] os = {account};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(os, this, redirect, false, "da08f60d73049c3a70ea85eec636958d",
                        4611686018427387904L)) {
                    PatchProxy.accessDispatch(os, this, redirect, false, "da08f60d73049c3a70ea85eec636958d");
                    return;
                }
                Logger2.info("ShoppingCartOnlineModuleImpl", "login: success");
                // Leaves the cart listener registered, so the callback still fires when the next
                // cart event completes after login.
                RetailAccountManager.getInstance().removeOnAccountChangeListener(this);
            }

            @Override
            public void onLoginCanceled() {
                Object[] os = new Object[0];
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(os, this, redirect, false, "853627ac6e8fa2a0e2494dbd178923ee",
                        4611686018427387904L)) {
                    PatchProxy.accessDispatch(os, this, redirect, false, "853627ac6e8fa2a0e2494dbd178923ee");
                    return;
                }
                Logger2.info("ShoppingCartOnlineModuleImpl", "login: cancel");
                removeStatusListener();
                RetailAccountManager.getInstance().removeOnAccountChangeListener(this);
            }

            @Override
            public void onUpdate(RetailAccount account) {
                Object[] os = {account};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(os, this, redirect, false, "b1ec613392fc3745a38cb0b36a28d85b",
                        4611686018427387904L)) {
                    PatchProxy.accessDispatch(os, this, redirect, false, "b1ec613392fc3745a38cb0b36a28d85b");
                    return;
                }
                Logger2.info("ShoppingCartOnlineModuleImpl", "login: update");
                RetailAccountManager.getInstance().removeOnAccountChangeListener(this);
                removeStatusListener();
            }

            @Override
            public void onLogout() {
                Object[] os = new Object[0];
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(os, this, redirect, false, "24af2a1ebe0e4cda0a88d136f78c1100",
                        4611686018427387904L)) {
                    PatchProxy.accessDispatch(os, this, redirect, false, "24af2a1ebe0e4cda0a88d136f78c1100");
                    return;
                }
                Logger2.info("ShoppingCartOnlineModuleImpl", "login: logout");
                RetailAccountManager.getInstance().removeOnAccountChangeListener(this);
                removeStatusListener();
            }
        };

        // Registered before login() is called, so no account event raised during that call is
        // missed.
        RetailAccountManager.getInstance().addOnAccountChangeListener(accountListener);

        RetailAccountManager.getInstance().login();
    }

    @Override
    public String getToken() {
        Object[] os = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, redirect, false, "dc6f80537380bb3cc34dd85681172072", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(os, this, redirect, false, "dc6f80537380bb3cc34dd85681172072");
        }
        // Reads the manager's current snapshot; with no data yet, the method returns an empty
        // string rather than null or "null".
        CartServerData serverData = ShoppingCartManager.getInstance().getServerData();
        if (serverData == null) {
            return "";
        }
        return JsonUtil.getGson().toJson(serverData);
    }


    /**
     * Without a patch redirect this returns true as soon as the operation is queued, so the result
     * says nothing about whether the cart operation later succeeds.
     */
    @Override
    public boolean verify(String type, String skuMsg) {
        Object[] os = {type, skuMsg};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, redirect, false, "e9c1df18f11cc68ff3f04b05ff048d03", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(os, this, redirect, false, "e9c1df18f11cc68ff3f04b05ff048d03");
        }
        CartOpt cartOpt = new CartOpt();

        // parseGoodsAttributes returns null for malformed JSON, and Gson returns null for null or
        // empty input, so both null and empty arrays are skipped and the CartOpt gets no
        // attributes.
        GoodsAttribute[] appliedGoodsAttribute = parseGoodsAttributes(skuMsg);
        if (appliedGoodsAttribute != null && appliedGoodsAttribute.length > 0) {
            for (int i = 0; i < appliedGoodsAttribute.length; i++) {
                cartOpt.addGoodsAttribute(appliedGoodsAttribute[i]);
            }
        }

        // The source is fixed to "CART"; type passes through from the caller unchanged.
        cartOpt.setSource("CART")
                .setType(type);
        // opt is queued on the main scheduler with zero delay rather than called directly; cartOpt
        // is effectively final, which lets the Runnable capture it.
        SchedulerManager.getMainScheduler().postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                Object[] os = new Object[0];
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(os, this, redirect, false, "9caa8376ad5e19b89bf1acfdf9f4f6b1", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(os, this, redirect, false, "9caa8376ad5e19b89bf1acfdf9f4f6b1");
                    return;
                }
                ShoppingCartManager.getInstance().opt(cartOpt);
            }
        }, 0L);
        return true;
    }


    /**
     * Expects a JSON array of GoodsAttribute objects, e.g. a two-element array yields two
     * attributes. Any parse exception, such as a JSON object instead of an array, is swallowed and
     * the method returns null.
     */
    private GoodsAttribute[] parseGoodsAttributes(String jsonStr) {
        Object[] os = {jsonStr};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, redirect, false, "5179e37b9f3b098e6d448f767706ae93", 4611686018427387904L)) {
            return (GoodsAttribute[]) PatchProxy.accessDispatch(os, this, redirect, false,
                    "5179e37b9f3b098e6d448f767706ae93");
        }
        try {
            return JsonUtil.getGson().fromJson(jsonStr, GoodsAttribute[].class);
        } catch (Exception e) {
            return null;
        }
    }

}
