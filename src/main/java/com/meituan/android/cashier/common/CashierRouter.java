/*
 * Holds payment parameters and picks the cashier implementation that handles them. setParams
 * stores the values. selectCashier then probes the one-click, hybrid and standard cashiers in that
 * order. startCashier starts a named type directly, and fallbackToStandard switches to the
 * standard cashier. Instances come from ServiceLoader2 by type key and are cached in fields, so a
 * type is loaded once per router after a successful load, and retried while loading returns
 * nothing.
 */
package com.meituan.android.cashier.common;

import android.net.Uri;

import com.meituan.android.cashier.activity.MTCashierActivity;
import com.meituan.android.paybase.utils.CollectionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.serviceloader.ServiceLoader2;

import java.util.List;

public class CashierRouter {
    /**
     * Patch hook checked by PatchProxy at the top of each method except the constructor and
     * getCurrentCashier; when it supports a call, that method's own body is skipped.
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * One cached instance per cashier type, filled lazily by createCashier; it stays null until
     * loaded, or when loading returned nothing.
     */
    private ICashier cashierOneClick;
    private ICashier cashierIcashier;
    private ICashier cashierHybrid;
    private ICashier cashierStandard;
    /**
     * The cashier last chosen by selectCashier, startCashier or fallbackToStandard; it keeps its
     * old value when selectCashier finds none.
     */
    private ICashier currentCashier;
    /**
     * Parameters copied in by setParams and passed unchanged to every ICashier.start call; they
     * stay null if setParams is never called first.
     */
    private String tradeNo;
    private String payToken;
    private String promotionId;
    private String bankCode;
    private String source;
    private Uri uri;

    public CashierRouter() {
    }


    public void setParams(Uri uri,String tradeNo, String payToken, String promotionId, String bankCode, String source) {
        if (PatchProxy.isSupport(new Object[]{uri,tradeNo, payToken, promotionId, bankCode, source}, this, quickRedirect, false, "5a7bdc15e18f11bfe0430d1513c03207", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{uri, tradeNo, payToken, promotionId, bankCode, source}, this, quickRedirect, false, "5a7bdc15e18f11bfe0430d1513c03207");
            return;
        }
        this.uri=uri;
        this.tradeNo = tradeNo;
        this.payToken = payToken;
        this.promotionId = promotionId;
        this.bankCode = bankCode;
        this.source = source;
    }

    //依次尝试各收银台，选用第一个可处理当前参数的收银台
    public void selectCashier(MTCashierActivity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, quickRedirect, false, "fc605296599b0688c5ed80702aa634e5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, quickRedirect, false, "fc605296599b0688c5ed80702aa634e5");
            return;
        }
        // Each try method already calls start, so probing also launches the cashier, and the first
        // one that reports true becomes current. Example: with no one-click implementation loaded
        // and hybrid start returning false, standard is loaded, started and made current.
        if (tryOneClick(activity)) {
            currentCashier = cashierOneClick;
        } else if (tryHybrid(activity)) {
            currentCashier = cashierHybrid;
        } else if (tryStandard(activity)) {
            currentCashier = cashierStandard;
        }
    }

    public ICashier getCurrentCashier() {
        return currentCashier;
    }

    public void startCashier(MTCashierActivity activity, String cashierType) {
        if (PatchProxy.isSupport(new Object[]{activity, cashierType}, this, quickRedirect, false, "631b88b84089d81f192b9a2aec7292b6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity, cashierType}, this, quickRedirect, false, "631b88b84089d81f192b9a2aec7292b6");
            return;
        }
        // Types are matched by exact string. Unlike selectCashier, this path can also start the
        // icashier type, and it ignores the boolean that start returns.
        if ("cashiertype_one_click".equals(cashierType)) {
            if (cashierOneClick == null) {
                cashierOneClick = createCashier("cashiertype_one_click");
            }
            currentCashier = cashierOneClick;
        } else if ("cashiertype_standard_cashier".equals(cashierType)) {
            if (cashierStandard == null) {
                cashierStandard = createCashier("cashiertype_standard_cashier");
            }
            currentCashier = cashierStandard;
        } else if ("cashiertype_hybrid_cashier".equals(cashierType)) {
            if (cashierHybrid == null) {
                cashierHybrid = createCashier("cashiertype_hybrid_cashier");
            }
            currentCashier = cashierHybrid;
        } else if ("cashiertype_icashier".equals(cashierType)) {
            if (cashierIcashier == null) {
                cashierIcashier = createCashier("cashiertype_icashier");
            }
            currentCashier = cashierIcashier;
        }

        // An unrecognised type leaves currentCashier as it was, so an earlier chosen cashier, if
        // any, is started again. A known type that fails to load sets currentCashier to null, and
        // nothing starts.
        if (currentCashier != null) {
            currentCashier.start(activity,uri, tradeNo, payToken, promotionId, bankCode, source);
        }
    }

    private boolean tryOneClick(MTCashierActivity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, quickRedirect, false, "8e4611d01de5cdf4d9e6516e1be1b8af", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{activity}, this, quickRedirect, false, "8e4611d01de5cdf4d9e6516e1be1b8af");
        }
        // Reuses the cached instance if present; otherwise it loads one, and a type with nothing
        // loaded counts as not handled.
        if (cashierOneClick != null) {
            return cashierOneClick.start(activity,uri, tradeNo, payToken, promotionId, bankCode, source);
        }
        cashierOneClick = createCashier("cashiertype_one_click");
        if (cashierOneClick == null) {
            return false;
        }
        return cashierOneClick.start(activity,uri, tradeNo, payToken, promotionId, bankCode, source);
    }

    private boolean tryHybrid(MTCashierActivity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, quickRedirect, false, "8388c039862bc53ba8babaf404e24a48", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{activity}, this, quickRedirect, false, "8388c039862bc53ba8babaf404e24a48");
        }
        // Same reuse-or-load-then-start steps as tryOneClick, applied to the hybrid type.
        if (cashierHybrid != null) {
            return cashierHybrid.start(activity,uri, tradeNo, payToken, promotionId, bankCode, source);
        }
        cashierHybrid = createCashier("cashiertype_hybrid_cashier");
        if (cashierHybrid == null) {
            return false;
        }
        return cashierHybrid.start(activity,uri, tradeNo, payToken, promotionId, bankCode, source);
    }

    private boolean tryStandard(MTCashierActivity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, quickRedirect, false, "371eea921165f3428b97282acdf08da0", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{activity}, this, quickRedirect, false, "371eea921165f3428b97282acdf08da0");
        }
        if (cashierStandard != null) {
            return cashierStandard.start(activity,uri, tradeNo, payToken, promotionId, bankCode, source);
        }
        cashierStandard = createCashier("cashiertype_standard_cashier");
        if (cashierStandard == null) {
            return false;
        }
        cashierStandard.start(activity,uri, tradeNo, payToken, promotionId, bankCode, source);
        return true;
    }

    private ICashier createCashier(String type) {
        if (PatchProxy.isSupport(new Object[]{type}, this, quickRedirect, false, "152b1f86ba90adc4b23491dfe0c981bc", 4611686018427387904L)) {
            return (ICashier) PatchProxy.accessDispatch(new Object[]{type}, this, quickRedirect, false, "152b1f86ba90adc4b23491dfe0c981bc");
        }
        // ServiceLoader2 returns the implementations found under the type key. Only the first is
        // used, and an empty result yields null, which callers treat as unavailable.
        List<ICashier> list = ServiceLoader2.load(ICashier.class, type);
        if (!CollectionUtils.isEmpty(list)) {
            return list.get(0);
        }
        return null;
    }

    public void fallbackToStandard(MTCashierActivity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, quickRedirect, false, "d3d83d57e1d67fbe6f049e4a561569fa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, quickRedirect, false, "d3d83d57e1d67fbe6f049e4a561569fa");
            return;
        }
        // Starts the standard cashier with the stored parameters and makes it current, loading it
        // first if needed. If loading fails, currentCashier is left unchanged.
        if (cashierStandard != null) {
            cashierStandard.start(activity,uri, tradeNo, payToken, promotionId, bankCode, source);
            currentCashier = cashierStandard;
            return;
        }
        cashierStandard = createCashier("cashiertype_standard_cashier");
        if (cashierStandard == null) {
            return;
        }
        cashierStandard.start(activity,uri, tradeNo, payToken, promotionId, bankCode, source);
        currentCashier = cashierStandard;
    }
}
