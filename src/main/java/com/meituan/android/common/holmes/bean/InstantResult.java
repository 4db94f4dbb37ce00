/*
 * Result for a command that is run once and answered right away. It records the command's single
 * id and name through Result, and adds the arguments, a time value and optional trace logs, a
 * black set, a result map and a list of maps. Everything except args is filled by setters after
 * construction.
 */
package com.meituan.android.common.holmes.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class InstantResult extends Result {

    public static ChangeQuickRedirect changeQuickRedirect;
    private Map<String, String> args;
    private long time;
    private List<List<TraceLog>> traceLog;
    private Set<String> blackSet;
    private Map<String, String> resultMap;
    private List<Map<String, String>> mapList;

    public InstantResult(String id, String commandName, Map<String, String> args) {
        // Java runs super first, so the id and command name are recorded even when PatchProxy
        // takes over the rest of the constructor. Collections.singleton gives Result exactly one
        // id to copy.
        super(Collections.singleton(id), commandName);
        if (PatchProxy.isSupport(new Object[]{id, commandName, args}, this, changeQuickRedirect, false, "47f2b14e1f26599135ba87773be3d8dc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{id, commandName, args}, this, changeQuickRedirect, false, "47f2b14e1f26599135ba87773be3d8dc");
            return;
        }

        // Kept by reference, not copied, so later changes to the caller's map show up here.
        this.args = args;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        if (PatchProxy.isSupport(new Object[]{time}, this, changeQuickRedirect, false, "0d2a56af229e75ef25a1dabc25f46130", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{time}, this, changeQuickRedirect, false, "0d2a56af229e75ef25a1dabc25f46130");
            return;
        }
        this.time = time;
    }

    public List<List<TraceLog>> getTraceLog() {
        return traceLog;
    }

    public void setTraceLog(List<List<TraceLog>> traceLog) {
        this.traceLog = traceLog;
    }

    public Set<String> getBlackSet() {
        return blackSet;
    }

    public void setBlackSet(Set<String> blackSet) {
        this.blackSet = blackSet;
    }

    public void setResultMap(Map<String, String> resultMap) {
        this.resultMap = resultMap;
    }

    public Map<String, String> getResultMap() {
        return resultMap;
    }

    public Map<String, String> getArgs() {
        return args;
    }

    public void setMapList(List<Map<String, String>> list) {
        this.mapList = list;
    }

    public List<Map<String, String>> getMapList() {
        return mapList;
    }

}
