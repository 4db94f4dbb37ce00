/*
 * Supplies React Native packages through IMRNPackageBuilder.getPackages. The set is fixed: shell,
 * component, SVG, BindingX, WebView, gradient and network-info packages, plus MRNDebugPackage
 * depending on a DebugConfig flag. Each call builds a new list of new package objects, unless a
 * PatchProxy redirect returns its own list first.
 */
package com.meituan.android.mrn.engine;

import com.BV.LinearGradient.LinearGradientPackage;
import com.facebook.react.ReactPackage;
import com.horcrux.svg.SvgPackage;
import com.meituan.android.mrn.IMRNPackageBuilder;
import com.meituan.android.mrn.bindingx.BindingXPackage;
import com.meituan.android.mrn.component.ComponentPackage;
import com.meituan.android.mrn.debug.DebugConfig;
import com.meituan.android.mrn.debug.MRNDebugPackage;
import com.meituan.android.mrn.shell.DefaultShellPackage;
import com.meituan.android.mrn.shell.ShellModulePackage;
import com.meituan.android.mrn.shell.ShellReactPackage;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.reactnativecommunity.netinfo.NetInfoPackage;
import com.reactnativecommunity.webview.RNCWebViewPackage;

import java.util.ArrayList;
import java.util.List;

public class ReactPackageProvider implements IMRNPackageBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public List<ReactPackage> getPackages() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // A PatchProxy redirect for this method returns its own list in place of the one built
        // below.
        if (PatchProxy.isSupport(args, this, redirect, false, "b1aff0f4102cb5f4103b28d9bc659802", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(args, this, redirect, false, "b1aff0f4102cb5f4103b28d9bc659802");
        }
        // Built-in packages
        List<ReactPackage> packages = new ArrayList<>();
        // The list keeps the order of these add calls, and the caller receives the packages in
        // that order.
        packages.add(new DefaultShellPackage());
        packages.add(new ShellModulePackage());
        packages.add(new SvgPackage());
        packages.add(new ShellReactPackage());
        packages.add(new BindingXPackage()); // BindingX
        packages.add(new ComponentPackage());
        packages.add(new RNCWebViewPackage()); // WebView
        packages.add(new LinearGradientPackage()); // LinearGradient
        packages.add(new NetInfoPackage()); // NetWorkInfo
        // MRNDebugPackage is added only while DebugConfig.debugEnabled is false. With the flag
        // true, the list holds just the nine packages above.
        if (!DebugConfig.debugEnabled) {
            packages.add(new MRNDebugPackage());
        }
        // Each call returns a new ArrayList, so a caller that changes it does not affect later
        // calls.
        return packages;
    }
}
