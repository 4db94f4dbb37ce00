// Stands in for the Shield page framework library (com.dianping.agentsdk), outside this tree.
package com.dianping.agentsdk.agent;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dianping.agentsdk.framework.AgentInterface;
import com.dianping.agentsdk.framework.ContainerThemePackage;

/** An agent of a Shield page, living in a host fragment. */
public class HoloAgent implements AgentInterface {
    protected final Fragment fragment;
    protected final Context context;
    private String hostName;
    private String index = "";
    private ContainerThemePackage themePackage = new ContainerThemePackage();

    public HoloAgent(Fragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public Fragment getHostFragment() {
        return fragment;
    }

    /** The margins of the page this agent is in. */
    public ContainerThemePackage getContainerThemePackage() {
        return themePackage;
    }

    public void setContainerThemePackage(ContainerThemePackage themePackage) {
        this.themePackage = themePackage;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public String getHostName() {
        return hostName;
    }

    @Override
    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    @Override
    public String getIndex() {
        return index;
    }

    @Override
    public void setIndex(String index) {
        this.index = index;
    }
}
