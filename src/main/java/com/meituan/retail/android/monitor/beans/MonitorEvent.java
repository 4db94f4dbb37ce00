/*
 * Describes one monitoring event by category, name, optional detail and error. Callers get an
 * EventBuilder from builder(), set fields by chaining and call build. build hands the builder to
 * the private constructor, which copies each field through the static categoryOf, nameOf, errorOf
 * and detailOf accessors. MonitorReporter builds these in its report(name, category, detail)
 * overload and passes them to its Uploader.
 */
package com.meituan.retail.android.monitor.beans;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MonitorEvent {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * There are no setters, so the fields are fixed once the constructor returns.
     */
    private String category;

    private String name;

    private Throwable error;

    private String detail;

    public static final class EventBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;

        private String category;

        private String name;

        private Throwable error;

        private String detail;

        /**
         * Static accessors that the MonitorEvent constructor uses to read the builder's private
         * fields.
         */
        public static String categoryOf(EventBuilder eventBuilder) {
            return eventBuilder.category;
        }

        public static String nameOf(EventBuilder eventBuilder) {
            return eventBuilder.name;
        }

        public static Throwable errorOf(EventBuilder eventBuilder) {
            return eventBuilder.error;
        }

        public static String detailOf(EventBuilder eventBuilder) {
            return eventBuilder.detail;
        }

        public EventBuilder() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "4501834aa4afa324470c753b38f918d6", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "4501834aa4afa324470c753b38f918d6");
                return;
            }
            // Both start as "unknown", so a built event always has a non-null category and name.
            this.category = "unknown";
            this.name = "unknown";
        }

        public EventBuilder setCategory(@NonNull String category) {
            Object[] objArr = {category};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "321b96435ec435ca71c57de4c62d26fd", 4611686018427387904L)) {
                return (EventBuilder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "321b96435ec435ca71c57de4c62d26fd");
            }
            // Null or empty input is ignored and the previous value stays; for example
            // setCategory("") on a fresh builder leaves "unknown".
            if (!TextUtils.isEmpty(category)) {
                this.category = category;
            }
            return this;
        }

        public EventBuilder setName(@NonNull String name) {
            Object[] objArr = {name};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "1def0fc0eb0d6a52f3fd1a005ac84a9d", 4611686018427387904L)) {
                return (EventBuilder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "1def0fc0eb0d6a52f3fd1a005ac84a9d");
            }
            // Same rule as setCategory: only a non-empty name replaces the current one.
            if (!TextUtils.isEmpty(name)) {
                this.name = name;
            }
            return this;
        }

        /**
         * Unlike the name and category setters, this stores any value as given, null included.
         */
        public EventBuilder setDetail(@Nullable String detail) {
            this.detail = detail;
            return this;
        }

        public MonitorEvent build() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a7eb6fa97b89af1c3e2842a7f77a3bfc", 4611686018427387904L)) {
                return (MonitorEvent) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a7eb6fa97b89af1c3e2842a7f77a3bfc");
            }
            // Each build makes a new event from the builder's current values, so changing the
            // builder afterwards does not alter events already built.
            MonitorEvent monitorEvent = new MonitorEvent(this);
            return monitorEvent;
        }
    }

    /**
     * Private, so events can be created only through EventBuilder.build.
     */
    private MonitorEvent(EventBuilder eventBuilder) {
        Object[] objArr = {eventBuilder};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "6c346fa80c72766e39054c5fc16ba0eb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "6c346fa80c72766e39054c5fc16ba0eb");
            return;
        }
        this.category = EventBuilder.categoryOf(eventBuilder);
        this.name = EventBuilder.nameOf(eventBuilder);
        this.error = EventBuilder.errorOf(eventBuilder);
        this.detail = EventBuilder.detailOf(eventBuilder);
    }

    @Nullable
    public Throwable getError() {
        return this.error;
    }

    @NonNull
    public String getDetail() {
        return this.detail;
    }

    @NonNull
    public String getCategory() {
        return this.category;
    }

    @NonNull
    public String getName() {
        return this.name;
    }

    /**
     * Each call returns a fresh builder with the "unknown" defaults.
     */
    public static EventBuilder builder() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "a895b4283682e449e28f9bc5aa57c597", 4611686018427387904L)) {
            return (EventBuilder) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "a895b4283682e449e28f9bc5aa57c597");
        }
        return new EventBuilder();
    }
}
