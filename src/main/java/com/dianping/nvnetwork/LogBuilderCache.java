/*
 * Lets separate code paths add fields to the same log line by sharing one LogBuilder per string
 * key, then read the accumulated text with build(). getBuilder creates a builder the first time a
 * key is seen and returns that same instance afterwards, and removeBuilder drops it so the next
 * getBuilder starts from an empty buffer. Time-stamped fields go through appendWithTime and
 * integer fields through appendField, and every append returns the builder so calls can be
 * chained. Before running its own body, each method and constructor first offers the call to
 * PatchProxy.
 */
package com.dianping.nvnetwork;

import com.dianping.nvnetwork.tunnel2.TunnelConnection;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps one {@link LogBuilder} per key, each collecting "|"-separated log fields.
 */
public class LogBuilderCache {

    /**
     * Read by the two static methods, getBuilder and removeBuilder; when PatchProxy.isSupport
     * accepts it, the result comes from PatchProxy.accessDispatch and the local body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Guarded by the class lock in getBuilder and removeBuilder, so checking for a key and then
     * inserting it happens as one step.
     */
    private static ConcurrentHashMap<String, LogBuilder> builderCache = new ConcurrentHashMap();

    public static class LogBuilder {
        /**
         * Read by the constructor and every LogBuilder method for the same PatchProxy check the
         * outer class does.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Each builder has its own formatter, used only by formatTime.
         */
        private SimpleDateFormat dateFormat;
        private String name;
        /**
         * A StringBuffer locks each append on its own, so a single field's pieces are never torn,
         * but fields from two threads sharing one builder can still interleave.
         */
        private StringBuffer buffer;

        public LogBuilder(String builderName) {
            ChangeQuickRedirect redirect = changeQuickRedirect;
            // If the call is dispatched, the fields stay null, and any later local append would
            // fail on the null buffer.
            if(PatchProxy.isSupport(new Object[]{builderName}, this, redirect, false, "", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{builderName}, this, redirect, false, "");
            } else {
                this.dateFormat = new SimpleDateFormat("");
                this.buffer = new StringBuffer();
                this.name = builderName;
            }
        }

        /**
         * Writes the label, then the current time, then the separator, all as one chained append.
         */
        private void appendWithTime(String label) {
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if(PatchProxy.isSupport(new Object[]{label}, this, redirect, false, "", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{label}, this, redirect, false, "");
            } else {
                // The time is formatted before the try block, so an exception from formatTime is
                // not swallowed and reaches the caller.
                String time = this.formatTime();

                // Throwables from the append are caught and ignored, so logging never interrupts
                // the caller; a failure partway through can leave a field without its separator.
                try {
                    this.buffer.append(label).append(time).append("|");
                } catch (Throwable ignored) {
                    ;
                }

            }
        }

        /**
         * Shared integer writer: for example, a label plus 42 becomes the label, then "42", then
         * "|".
         */
        private void appendField(String label, int value) {
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if(PatchProxy.isSupport(new Object[]{label, Integer.valueOf(value)}, this, redirect, false, "", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{label, Integer.valueOf(value)}, this, redirect, false, "");
            } else {
                try {
                    this.buffer.append(label).append(value).append("|");
                } catch (Throwable ignored) {
                    ;
                }

            }
        }

        /**
         * The addTimestamp* methods all record the current time as a field through appendWithTime,
         * each with its own label.
         */
        public LogBuilder addTimestamp() {
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if(PatchProxy.isSupport(new Object[0], this, redirect, false, "", 4611686018427387904L)) {
                return (LogBuilder)PatchProxy.accessDispatch(new Object[0], this, redirect, false, "");
            } else {
                this.appendWithTime("");
                return this;
            }
        }

        public LogBuilder addTimestampSeparator() {
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if(PatchProxy.isSupport(new Object[0], this, redirect, false, "", 4611686018427387904L)) {
                return (LogBuilder)PatchProxy.accessDispatch(new Object[0], this, redirect, false, "");
            } else {
                this.appendWithTime("");
                return this;
            }
        }

        public LogBuilder addTimestampMarker() {
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if(PatchProxy.isSupport(new Object[0], this, redirect, false, "", 4611686018427387904L)) {
                return (LogBuilder)PatchProxy.accessDispatch(new Object[0], this, redirect, false, "");
            } else {
                this.appendWithTime("");
                return this;
            }
        }

        /**
         * Unlike the other appenders, this one has no try/catch, so an exception from the buffer
         * reaches the caller.
         */
        public LogBuilder appendText(String text) {
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if(PatchProxy.isSupport(new Object[]{text}, this, redirect, false, "", 4611686018427387904L)) {
                return (LogBuilder)PatchProxy.accessDispatch(new Object[]{text}, this, redirect, false, "");
            } else {
                this.buffer.append("");
                this.buffer.append(text);
                this.buffer.append("|");
                return this;
            }
        }

        /**
         * The flag is boxed as a Byte, 1 or 0, only for the PatchProxy argument array; locally it
         * just picks the label passed to appendWithTime.
         */
        public LogBuilder appendFlag(boolean flag) {
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if(PatchProxy.isSupport(new Object[]{Byte.valueOf((byte)(flag?1:0))}, this, redirect, false, "", 4611686018427387904L)) {
                return (LogBuilder)PatchProxy.accessDispatch(new Object[]{Byte.valueOf((byte)(flag?1:0))}, this, redirect, false, "");
            } else {
                this.appendWithTime(flag?"":"");
                return this;
            }
        }

        public LogBuilder addTimestampTail() {
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if(PatchProxy.isSupport(new Object[0], this, redirect, false, "", 4611686018427387904L)) {
                return (LogBuilder)PatchProxy.accessDispatch(new Object[0], this, redirect, false, "");
            } else {
                this.appendWithTime("");
                return this;
            }
        }

        public LogBuilder addTimestampHead() {
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if(PatchProxy.isSupport(new Object[0], this, redirect, false, "", 4611686018427387904L)) {
                return (LogBuilder)PatchProxy.accessDispatch(new Object[0], this, redirect, false, "");
            } else {
                this.appendWithTime("");
                return this;
            }
        }

        public LogBuilder addTimestampGap() {
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if(PatchProxy.isSupport(new Object[0], this, redirect, false, "", 4611686018427387904L)) {
                return (LogBuilder)PatchProxy.accessDispatch(new Object[0], this, redirect, false, "");
            } else {
                this.appendWithTime("");
                return this;
            }
        }

        /**
         * appendInt, appendNumber and appendCode each write one integer field through appendField.
         */
        public LogBuilder appendInt(int value) {
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if(PatchProxy.isSupport(new Object[]{Integer.valueOf(value)}, this, redirect, false, "", 4611686018427387904L)) {
                return (LogBuilder)PatchProxy.accessDispatch(new Object[]{Integer.valueOf(value)}, this, redirect, false, "");
            } else {
                this.appendField("", value);
                return this;
            }
        }

        public LogBuilder appendNumber(int value) {
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if(PatchProxy.isSupport(new Object[]{Integer.valueOf(value)}, this, redirect, false, "", 4611686018427387904L)) {
                return (LogBuilder)PatchProxy.accessDispatch(new Object[]{Integer.valueOf(value)}, this, redirect, false, "");
            } else {
                this.appendField("", value);
                return this;
            }
        }

        public LogBuilder appendIfNotOne(int value) {
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if(PatchProxy.isSupport(new Object[]{Integer.valueOf(value)}, this, redirect, false, "", 4611686018427387904L)) {
                return (LogBuilder)PatchProxy.accessDispatch(new Object[]{Integer.valueOf(value)}, this, redirect, false, "");
            } else {
                // A value of 1 writes nothing at all, neither label nor separator, so the field is
                // missing from the line; 0, 2 or -1 are written in full.
                if(value != 1) {
                    this.appendField("", value);
                }

                return this;
            }
        }

        /**
         * Writes every connection as one field: a leading label, then "*key_value" for each entry,
         * then one separator, so two connections a/1 and b/2 give "*a_1*b_2|" after the label.
         */
        public LogBuilder appendTunnels(List<TunnelConnection> connections) {
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if(PatchProxy.isSupport(new Object[]{connections}, this, redirect, false, "", 4611686018427387904L)) {
                return (LogBuilder)PatchProxy.accessDispatch(new Object[]{connections}, this, redirect, false, "");
            } else {
                try {
                    this.buffer.append("");
                    // Locking the list itself makes the iteration wait for any other code that
                    // also synchronizes on this list while it changes it.
                    synchronized(connections) {
                        Iterator iterator = connections.iterator();

                        while(iterator.hasNext()) {
                            TunnelConnection connection = (TunnelConnection)iterator.next();
                            // If getLogKey or getLogValue throws, the entries already written stay
                            // in the buffer and the closing separator below is skipped.
                            this.buffer.append("*").append(connection.getLogKey()).append("_").append(connection.getLogValue());
                        }
                    }

                    this.buffer.append("|");
                } catch (Throwable ignored) {
                    ;
                }

                return this;
            }
        }

        public LogBuilder appendCode(int value) {
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if(PatchProxy.isSupport(new Object[]{Integer.valueOf(value)}, this, redirect, false, "", 4611686018427387904L)) {
                return (LogBuilder)PatchProxy.accessDispatch(new Object[]{Integer.valueOf(value)}, this, redirect, false, "");
            } else {
                this.appendField("", value);
                return this;
            }
        }

        /**
         * Returns everything appended so far without clearing the buffer, so calling it twice
         * returns the same text plus any fields added in between; the builder's name is not part
         * of the result.
         */
        public String build() {
            ChangeQuickRedirect redirect = changeQuickRedirect;
            return PatchProxy.isSupport(new Object[0], this, redirect, false, "", 4611686018427387904L)?(String)PatchProxy.accessDispatch(new Object[0], this, redirect, false, ""):this.buffer.toString();
        }

        /**
         * Formats the moment of the call with this builder's own formatter; appendWithTime calls
         * it once for each time-stamped field.
         */
        public String formatTime() {
            ChangeQuickRedirect redirect = changeQuickRedirect;
            return PatchProxy.isSupport(new Object[0], this, redirect, false, "", 4611686018427387904L)?(String)PatchProxy.accessDispatch(new Object[0], this, redirect, false, ""):this.dateFormat.format(new Date());
        }
    }

    /**
     * Get-or-create under the class lock: the same key returns the same builder until
     * removeBuilder is called for it. ConcurrentHashMap rejects null keys, so a null key throws
     * NullPointerException.
     */
    public static synchronized LogBuilder getBuilder(String key) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if(PatchProxy.isSupport(new Object[]{key}, (Object)null, redirect, true, "", 4611686018427387904L)) {
            return (LogBuilder)PatchProxy.accessDispatch(new Object[]{key}, (Object)null, redirect, true, "");
        } else {
            // Both conditions lead to a fresh builder named after the key, which then replaces
            // whatever was stored under that key.
            if(!builderCache.containsKey(key) || builderCache.get(key) == null) {
                LogBuilder builder = new LogBuilder(key);
                builderCache.put(key, builder);
            }

            // Read back from the map, so the caller gets the same instance that was stored.
            return (LogBuilder)builderCache.get(key);
        }
    }

    /**
     * Uses the same class lock as getBuilder, so a removal cannot happen between its check and its
     * insert.
     */
    public static synchronized void removeBuilder(String key) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if(PatchProxy.isSupport(new Object[]{key}, (Object)null, redirect, true, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{key}, (Object)null, redirect, true, "");
        } else {
            // A caller still holding the old builder can keep appending to it, but getBuilder will
            // no longer return it.
            builderCache.remove(key);
        }
    }
}
