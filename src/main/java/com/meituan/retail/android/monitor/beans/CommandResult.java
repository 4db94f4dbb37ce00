/*
 * Holds the outcome of one monitored command, serialized by Gson under the keys given in
 * @SerializedName. The no-argument constructor fills every field with a default, the string
 * setters turn null into "", and addStage appends MonitorResult stages in call order.
 */
package com.meituan.retail.android.monitor.beans;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.LinkedList;
import java.util.List;

public class CommandResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A LinkedList from the constructor; addStage appends at the end, so the serialized order
     * matches the call order.
     */
    @SerializedName("stages")
    private List<MonitorResult> stages;
    @SerializedName("command")
    private String command;
    @SerializedName("code")
    private int code;
    @SerializedName("duration")
    private long duration;
    @SerializedName("message")
    private String message;

    public CommandResult() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "06e416b8e548a7200ee4c1770823ca79", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "06e416b8e548a7200ee4c1770823ca79");
            return;
        }
        // Defaults: empty strings, code 0, duration -1 and no stages, so a fresh result has no
        // null fields.
        this.command = "";
        this.code = 0;
        this.message = "";
        // Stays -1 unless setDuration is called.
        this.duration = -1;
        this.stages = new LinkedList<>();
    }

    public String getCommand() {
        return this.command;
    }

    public void setCommand(String command) {
        this.command = command;
        // Null becomes "", so getCommand never returns null.
        if (this.command == null) {
            this.command = "";
        }
    }

    public int getCode() {
        return this.code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
        if (this.message == null) {
            this.message = "";
        }
    }

    public long getDuration() {
        return this.duration;
    }

    public void setDuration(long duration) {
        Object[] objArr = {Long.valueOf(duration)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e2ad207c06f7ce036c6cf86989f41385", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e2ad207c06f7ce036c6cf86989f41385");
            return;
        }
        this.duration = duration;
    }

    public void addStage(MonitorResult monitorResult) {
        Object[] objArr = {monitorResult};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "af271dc68e9ab8f992edcfb3cadbcd3e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "af271dc68e9ab8f992edcfb3cadbcd3e");
        } else if (monitorResult != null) {
            this.stages.add(monitorResult);
        }
    }
}
