/*
 * Bundles everything sent in one report: lists of method and instant results, one network result
 * and the set of ids they belong to, tagged with a version number.
 */
package com.meituan.android.common.holmes.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;
import java.util.Set;

public class ReportContent {

    public static ChangeQuickRedirect changeQuickRedirect;
    public int version;
    private List<MethodResult> methodResults;
    private List<InstantResult> instantResults;
    private NetworkResult networkResult;
    /**
     * Every field starts null, and the setters store lists and sets by reference rather than
     * copying them.
     */
    private Set<String> ids;

    public ReportContent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3d55c41720bf61e79c60912d490b0af4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3d55c41720bf61e79c60912d490b0af4");
            return;
        }
        // Set to 1 only when the patch check does not take over; if PatchProxy dispatches, version
        // keeps its default of 0.
        this.version = 1;
    }

    public List<MethodResult> getMethodResults() {
        return methodResults;
    }

    public void setMethodResults(List<MethodResult> methodResults) {
        this.methodResults = methodResults;
    }

    public List<InstantResult> getInstantResults() {
        return instantResults;
    }

    public void setInstantResults(List<InstantResult> instantResults) {
        this.instantResults = instantResults;
    }

    public void setIds(Set<String> ids) {
        this.ids = ids;
    }

    public Set<String> getIds() {
        return ids;
    }

    public NetworkResult getNetworkResult() {
        return networkResult;
    }

    public void setNetworkResult(NetworkResult networkResult) {
        this.networkResult = networkResult;
    }
}
