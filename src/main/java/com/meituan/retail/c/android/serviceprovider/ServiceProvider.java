/*
 * Resolves interface implementations at run time through java.util.ServiceLoader, and exposes cart
 * access and a home-page provider built on that lookup. getCartManager2 and getCart2 both ask
 * loadService for an ITradeProvider. They forward to it when one is found and return null when
 * none is found. loadService returns the first implementation found, or null if there is none. It
 * asks the static fallback only when loading throws. The home-page provider is never looked up; it
 * is whatever was last passed to setHomePageProvider.
 */
package com.meituan.retail.c.android.serviceprovider;

import com.meituan.retail.c.android.spi.homepage.IHomePageProvider;
import com.meituan.retail.c.android.spi.trade.IBaseCart;
import com.meituan.retail.c.android.spi.trade.ITradeProvider;
import com.meituan.retail.c.android.spi.trade.shoppingcart.ICartManager;
import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Iterator;
import java.util.ServiceLoader;

/**
 * 服务提供者，通过此对象可得到相应的 Provider
 */

public final class ServiceProvider {
    /**
     * Private and assigned only by setHomePageProvider, so it stays null until that is called.
     */
    private static IHomePageProvider homePageProvider;
    /**
     * Read by each PatchProxy.isSupport check in this class. When it holds a redirect for a
     * method, that method's body is skipped and the result of accessDispatch is returned instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取购物车管理器
     *
     * @return 返回 ICartManager，找不到 ITradeProvider 时返回 null
     */
    public static ICartManager getCartManager2() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "da1b8481a3ab9218c8c5f1ab4ab46735", 4611686018427387904L)) {
            return (ICartManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "da1b8481a3ab9218c8c5f1ab4ab46735");
        }
        Logger2.info("ServiceProvider", "ServiceProvider --- getCartManager()");
        // loadService builds a new ServiceLoader on each call, so each call instantiates its own
        // ITradeProvider rather than reusing one.
        ITradeProvider tradeProvider = loadService(ITradeProvider.class);
        if (tradeProvider != null) {
            Logger2.info("ServiceProvider", "ServiceProvider --- getCartManager() 获取到对象");
            return tradeProvider.getCartManage();
        }
        // Null when neither ServiceLoader nor the fallback produced an ITradeProvider; callers
        // must check for it.
        return null;
    }

    /**
     * 获取购物车
     * @param cartType 购物车类型
     * @param poiId poi id
     * @return IBaseCart
     */
    public static IBaseCart getCart2(final int cartType, final long poiId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(cartType), new Long(poiId)}, null, changeQuickRedirect, true, "f54e16773d18c1ccef9b99a72d5fef47", 4611686018427387904L)) {
            return (IBaseCart) PatchProxy.accessDispatch(new Object[]{new Integer(cartType), new Long(poiId)}, null, changeQuickRedirect, true, "f54e16773d18c1ccef9b99a72d5fef47");
        }
        Logger2.info("ServiceProvider", "ServiceProvider --- getCart()" + cartType + "  poi :  " + poiId);
        final ITradeProvider tradeProvider = loadService(ITradeProvider.class);
        if (tradeProvider != null) {
            Logger2.info("ServiceProvider", "ServiceProvider --- getCart() 找到对象");
            // cartType and poiId pass through unchanged. CartCountManager.observeCount uses this
            // to call refreshCount on a cart whose count it has not cached.
            return tradeProvider.getCart(cartType, poiId);
        }
        return null;
    }

    /**
     * 通过 ServiceLoader 加载某个接口的实现，加载出错时交给 fallback
     * @param cls Class<T>
     * @param <T>
     * @return T
     */
    public static <T> T loadService(Class<T> cls) {
        if (PatchProxy.isSupport(new Object[]{cls}, null, changeQuickRedirect, true, "51fb90c065155a969518d2bcb1c9584b", 4611686018427387904L)) {
            return (T) PatchProxy.accessDispatch(new Object[]{cls}, null, changeQuickRedirect, true, "51fb90c065155a969518d2bcb1c9584b");
        }
        // A null class returns null before ServiceLoader is touched, and the fallback is not
        // asked.
        if (cls == null) {
            return null;
        }
        try {
            // 使用接口自身的 ClassLoader 加载实现
            final Iterator<T> iterator = ServiceLoader.load(cls, cls.getClassLoader()).iterator();
            // Only the first implementation the class loader lists is returned; any others are
            // ignored.
            if (iterator.hasNext()) {
                Logger2.info("ServiceProvider", "ServiceProvider 找到对象");
                return iterator.next();
            }
        } catch (Throwable throwable) {
            if(fallback != null){
                return fallback.findService(cls);
            }
        }
        // Reached when no implementation is registered; the fallback is consulted only on a thrown
        // error, not in this case.
        return null;
    }

    /**
     * 设置 Home Page Provider
     * @param provider IHomePageProvider
     */
    public static void setHomePageProvider(IHomePageProvider provider) {
        homePageProvider = provider;
    }

    /**
     * 得到具体实现
     * @return IHomePageProvider
     */
    public static IHomePageProvider getHomePageProvider() {
        return homePageProvider;
    }

    /**
     * Read only in the catch block of loadService; while it is null, any loading failure yields
     * null.
     */
    private static ServiceFallback fallback;
}
