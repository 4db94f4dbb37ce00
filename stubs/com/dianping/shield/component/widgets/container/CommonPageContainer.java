// Stands in for the Shield page framework library (com.dianping.shield / agentsdk), outside this tree.
package com.dianping.shield.component.widgets.container;

import android.content.Context;

import com.dianping.agentsdk.framework.ContainerThemePackage;

/** The list container of a Shield page. */
public class CommonPageContainer {
    private final Context context;
    private final ContainerThemePackage themePackage = new ContainerThemePackage();

    public CommonPageContainer(Context context) {
        this.context = context;
    }

    public Context getPageContext() {
        return context;
    }

    public ContainerThemePackage getContainerThemePackage() {
        return themePackage;
    }
}
