package com.meituan.passport.plugins;

/**
 * Holds the plugins the host registers with passport, one of each kind; a later registration of a
 * kind replaces the earlier one.
 */
public class PluginManager {

    private static final PluginManager INSTANCE = new PluginManager();

    private NetConfig netConfig;
    private FingerPrintProvider fingerPrintProvider;
    private LocationProvider locationProvider;
    private OAuthPlugin oAuthPlugin;
    private LoginPlugin loginPlugin;
    private MobileOperator mobileOperator;
    private BitmapLoader bitmapLoader;
    private SsoPlugin ssoPlugin;
    private FeatureHook featureHook;

    public static PluginManager getInstance() {
        return INSTANCE;
    }

    public synchronized void registerPlugin(NetConfig plugin) {
        netConfig = plugin;
    }

    public synchronized void registerPlugin(FingerPrintProvider plugin) {
        fingerPrintProvider = plugin;
    }

    public synchronized void registerPlugin(LocationProvider plugin) {
        locationProvider = plugin;
    }

    public synchronized void registerPlugin(MobileOperator plugin) {
        mobileOperator = plugin;
    }

    public synchronized MobileOperator getMobileOperator() {
        return mobileOperator;
    }

    /** The carrier's operator, as the operator sign-in page asks for it (its type and look). */
    public synchronized MobileOperator getOperatorHook() {
        return mobileOperator;
    }

    public synchronized void registerPlugin(SsoPlugin plugin) {
        ssoPlugin = plugin;
    }

    public synchronized SsoPlugin getSsoPlugin() {
        return ssoPlugin;
    }

    public synchronized void registerPlugin(FeatureHook plugin) {
        featureHook = plugin;
    }

    /** The host's feature switches; none registered means every feature is off. */
    public synchronized FeatureHook getFeatureHook() {
        if (featureHook == null) {
            featureHook = () -> false;
        }
        return featureHook;
    }

    public synchronized void registerPlugin(LoginPlugin plugin) {
        loginPlugin = plugin;
    }

    public synchronized LoginPlugin getLoginPlugin() {
        return loginPlugin;
    }

    public synchronized void registerPlugin(OAuthPlugin plugin) {
        oAuthPlugin = plugin;
    }

    public synchronized void registerPlugin(BitmapLoader plugin) {
        bitmapLoader = plugin;
    }

    public synchronized NetConfig getNetConfig() {
        return netConfig;
    }

    public synchronized FingerPrintProvider getFingerPrintProvider() {
        return fingerPrintProvider;
    }

    public synchronized LocationProvider getLocationProvider() {
        return locationProvider;
    }

    public synchronized OAuthPlugin getOAuthPlugin() {
        return oAuthPlugin;
    }

    /** The third-party sign-in settings: those of the registered OAuth plugin. */
    public synchronized OAuthPlugin getConfig() {
        return oAuthPlugin;
    }

    public synchronized OAuthPlugin getThirdPartyConfig() {
        return oAuthPlugin;
    }

    public synchronized BitmapLoader getBitmapLoader() {
        if (bitmapLoader == null) {
            bitmapLoader = new BitmapLoader();
        }
        return bitmapLoader;
    }
}
