/*
 * Describes one stage of a command's execution as a record that Gson serializes with a name, code,
 * message, error detail and extra map. Instances come only from Builder: the builder holds raw
 * values, and build() creates a result with non-null defaults and copies each value in through
 * private setters. Those setters turn a null name or message into an empty string and copy the
 * extra entries into the result's own map.
 */
package com.meituan.retail.android.monitor.beans;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * Command执行中各阶段的状态信息
 */

/*PatchedByRobust*/
public class MonitorResult {

    /*PatchedByRobust*/
    public static ChangeQuickRedirect changeQuickRedirect;

    // 阶段名称
    @SerializedName("name")
    private String name;
    // 阶段执行中的状态码/错误码
    @SerializedName("code")
    private int code;
    // 与状态码对应的描述信息
    @SerializedName("message")
    private String message;
    // 错误信息
    @SerializedName("error")
    private ErrorDetail error;
    // 其他监控内容
    @SerializedName("extra")
    private Map<String, Object> extra;

    /**
     * Private, so callers get instances through newBuilder(). It starts from an empty name and
     * message, code 0 and an empty map, so a serialized record has no null name, message or extra.
     */
    private MonitorResult() {
        // When PatchProxy reports a redirect for this constructor, the call goes to
        // PatchProxy.accessDispatch and the default initialisation below is skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f549be40f31c6af154f15a342e2fce23", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f549be40f31c6af154f15a342e2fce23");
            return;
        }
        this.name = "";
        this.code = 0;
        this.message = "";
        this.error = null;
        this.extra = new HashMap<>();
    }

    /**
     * EasyMonitor.Task.recordResult reads this and the message, and copies the latest stage's
     * values into the command-level result.
     */
    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    private void setName(String name) {
        this.name = name;
        // Null becomes an empty string, so a builder that never set a name still yields "".
        if (this.name == null) {
            this.name = "";
        }
    }

    private void setCode(int code) {
        this.code = code;
    }

    private void setMessage(String message) {
        this.message = message;
        if (this.message == null) {
            this.message = "";
        }
    }

    private void setError(ErrorDetail error) {
        this.error = error;
    }

    private void setExtra(Map<String, Object> extra) {
        if (PatchProxy.isSupport(new Object[]{extra}, this, changeQuickRedirect, false, "fdb4d1de77784846874798aa4cfe436a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{extra}, this, changeQuickRedirect, false, "fdb4d1de77784846874798aa4cfe436a");
            return;
        }
        // A null map keeps the empty map from the constructor. Otherwise the entries are copied,
        // so later changes to the caller's map do not reach this result.
        if (extra != null) {
            this.extra.clear();
            this.extra.putAll(extra);
        }
    }

    public static Builder newBuilder() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "619ba2650b698d145f916dbca2b1bccb", 4611686018427387904L)) {
            return (Builder) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "619ba2650b698d145f916dbca2b1bccb");
        }
        return new Builder();
    }

    /**
     * Declares no members; a MonitorResult refers to it through the error field, which serializes
     * under "error".
     */
    public static class ErrorDetail {
    }

    /**
     * Builder
     */
    public static class Builder {

        /*PatchedByRobust*/
        public static ChangeQuickRedirect changeQuickRedirect;
        private String name;
        private int code;
        private String message;
        private MonitorResult.ErrorDetail error;
        private Map<String, Object> extra;

        public Builder() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a91b3a0f91f979d0b0f7d4ee7d8067ca", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a91b3a0f91f979d0b0f7d4ee7d8067ca");
                return;
            }
            // All values start unset. build() maps a null name or message to "" and a null extra
            // to an empty map.
            this.name = null;
            this.code = 0;
            this.message = null;
            this.error = null;
            this.extra = null;
        }

        public MonitorResult.Builder setName(String name) {
            this.name = name;
            return this;
        }

        public MonitorResult.Builder setCode(int code) {
            this.code = code;
            return this;
        }

        public MonitorResult.Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Each call creates a new MonitorResult from the builder's current values. Example:
         * setName(null).setCode(-1).build() gives name "", code -1, message "" and an empty extra
         * map.
         */
        public MonitorResult build() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "04d03524580644fe1f24de454ff8e26a", 4611686018427387904L)) {
                return (MonitorResult) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "04d03524580644fe1f24de454ff8e26a");
            }
            final MonitorResult result = new MonitorResult();
            result.setName(name);
            result.setCode(code);
            result.setMessage(message);
            result.setError(error);
            result.setExtra(extra);
            return result;
        }
    }
}
