/*
 * Holds an immutable set of home-screen values (text, enabled flag, timestamp, code, count, type),
 * filled only through the nested Builder. Callers create a Builder with the text, chain its
 * setters and call build, which hands the builder to the constructor so every field is copied in
 * one step.
 */
package com.meituan.retail.android.ui.home;

import android.support.annotation.NonNull;

import com.meituan.retail.common.android.utils.FormatUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HomeInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String text;
    private boolean enabled;
    private long timestamp;
    private String code;
    private int count;
    private int type;

    /**
     * Copies the builder's fields once, so later setter calls on the same Builder do not change
     * this object. When PatchProxy.isSupport returns true, the call goes to accessDispatch instead
     * and the copy is skipped, leaving every field at its Java default.
     */
    public HomeInfo(Builder builder) {
        if (PatchProxy.isSupport(new Object[]{builder}, this, changeQuickRedirect, false, "2eff17702b482c2ebf59b07a2b7508ed", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{builder}, this, changeQuickRedirect, false, "2eff17702b482c2ebf59b07a2b7508ed");
            return;
        }
        // The -1 is overwritten below by builder.type, which also starts at -1 in the Builder
        // constructor, so a type that was never set still reads -1.
        type = -1;
        text = builder.text;
        enabled = builder.enabled;
        timestamp = builder.timestamp;
        code = builder.code;
        count = builder.count;
        type = builder.type;
    }

    /**
     * Unlike getCode, which returns the raw field, this passes the text through
     * FormatUtils.nullToEmpty.
     */
    @NonNull
    public String getText() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "36c8d45f4cfaed06c34a852341fd41e5", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "36c8d45f4cfaed06c34a852341fd41e5");
        }
        return FormatUtils.nullToEmpty(text);
    }

    public boolean isEnabled() {
        return enabled;
    }

    @NonNull
    public String getCode() {
        return code;
    }

    public int getCount() {
        return count;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getType() {
        return type;
    }

    /**
     * Each setter returns this so calls can be chained, and repeated build calls on one Builder
     * give separate HomeInfo objects.
     */
    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String text;
        private boolean enabled;
        private String code;
        private long timestamp;
        private int count;
        private int type;

        /**
         * Only the text is given up front. enabled, code, timestamp and count keep their Java
         * defaults (false, null, 0, 0), and type stays -1 until a setter changes it.
         */
        public Builder(String text) {
            if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, "4c9b9e02e79f5849f090f88ac876849c", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, "4c9b9e02e79f5849f090f88ac876849c");
                return;
            }
            type = -1;
            this.text = text;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setCode(String code) {
            this.code = code;
            return this;
        }

        public Builder setTimestamp(long timestamp) {
            if (PatchProxy.isSupport(new Object[]{timestamp}, this, changeQuickRedirect, false, "6a4de33b8f2f51579024a74d78043732", 4611686018427387904L)) {
                return (Builder) PatchProxy.accessDispatch(new Object[]{timestamp}, this, changeQuickRedirect, false, "6a4de33b8f2f51579024a74d78043732");
            }
            this.timestamp = timestamp;
            return this;
        }

        public Builder setCount(int count) {
            this.count = count;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public HomeInfo build() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6910c0aa2ec7a3baf4aedc93720b4af0", 4611686018427387904L)) {
                return (HomeInfo) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6910c0aa2ec7a3baf4aedc93720b4af0");
            }
            return new HomeInfo(this);
        }
    }
}
