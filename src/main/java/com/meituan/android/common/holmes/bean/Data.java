/*
 * Collects one piece of diagnostic output under an id and a type tag, along with whatever payload
 * that type uses: network code and response, thread and stack trace, text, trace logs, object
 * snapshots, key-value maps or links. Errors, infos and timing entries build up through add
 * methods, while the rest is filled by setters. The constructor creates the collections that the
 * add methods write to, and objects and links are created on first use. Getters for the remaining
 * payload fields return null until set.
 */
package com.meituan.android.common.holmes.bean;

import com.meituan.android.common.holmes.util.StackTraceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class Data {

    /**
     * These are the values a caller may pass as the type argument, and the TYPE annotation marks
     * parameters expected to hold one of them.
     */
    public static final String TYPE_DEFAULT = "default";
    public static final String TYPE_TEXT = "text";
    public static final String TYPE_TRACE = "trace";
    public static final String TYPE_OBJECT = "object";
    public static final String TYPE_NETWORK = "network";
    public static final String TYPE_LOGCAT = "logcat";
    public static final String TYPE_LINK = "link";
    public static final String TYPE_DB = "db";
    public static final String TYPE_SP = "sp";
    public static final String TYPE_PERMISSION = "permission";

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Source-only marker that is discarded before runtime and checks nothing by itself, so any
     * string is still accepted.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TYPE {}

    /**
     * Format version, set to 2 by the constructor; the field is public and can be reassigned.
     */
    public int version;

    private String id;
    private String type;
    /**
     * Boxed so that an unset code stays null and can be told apart from a real 0.
     */
    private Integer code;
    private String response;
    private String thread;
    private List<StackTraceElement> stackTrace;
    private String text;
    private List<List<TraceLog>> traceLog;
    private Set<String> blackSet;
    private Map<String, HolmesObject> objects;
    private List<Map<String, String>> mapList;
    private Map<String, String> resultMap;
    private List<String> links;

    private List<String> errors;
    private List<String> infos;

    /**
     * A TreeMap, so entries stay sorted by key and a repeated key replaces the earlier value.
     */
    private Map<String, Long> time;
    /**
     * Raw objects kept in insertion order for in-process use; transient, so serializers that honor
     * the modifier leave it out.
     */
    private transient Map<String, Object> originalObjects;

    public Data(String id, @TYPE String type) {
        // If PatchProxy reports a replacement for this constructor, the call is handed to it and
        // none of the collections below are created.
        if (PatchProxy.isSupport(new Object[]{id, type}, this, changeQuickRedirect, false, "9e910332e3fb647a3e5ae7e512da8c21", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{id, type}, this, changeQuickRedirect, false, "9e910332e3fb647a3e5ae7e512da8c21");
            return;
        }
        this.version = 2;
        this.errors = new ArrayList<>();
        this.infos = new ArrayList<>();
        this.time = new TreeMap<>();
        this.originalObjects = new LinkedHashMap<>();
        this.id = id;
        this.type = type;
    }

    public List<String> getErrors() {
        return errors;
    }

    public void addError(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "6efa7196bccb5aca4837deb8be1f2bc8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "6efa7196bccb5aca4837deb8be1f2bc8");
            return;
        }
        // The throwable is stored as the string StackTraceUtils produces, not as the object
        // itself.
        this.errors.add(StackTraceUtils.getStackTraceString(throwable));
    }

    public void addError(String error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "264c85935ae847f11ba3d7a3a7c1b561", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "264c85935ae847f11ba3d7a3a7c1b561");
            return;
        }
        // No filtering here: a null or empty string is appended as is, unlike addInfo.
        this.errors.add(error);
    }

    public List<String> getInfos() {
        return infos;
    }

    public void addInfo(String info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, "d91cd2816660d94770bcda4408b672dd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, "d91cd2816660d94770bcda4408b672dd");
            return;
        }
        // Null and empty strings are dropped, so addInfo("") leaves infos unchanged.
        if (info != null && info.length() > 0) {
            this.infos.add(info);
        }
    }

    public void addTime(String key, long value) {
        if (PatchProxy.isSupport(new Object[]{key, value}, this, changeQuickRedirect, false, "ee8ca60913529355fc1afa29b8d94b86", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{key, value}, this, changeQuickRedirect, false, "ee8ca60913529355fc1afa29b8d94b86");
            return;
        }
        // Calling addTime("parse", 5) and then addTime("parse", 9) leaves a single entry, parse=9.
        time.put(key, value);
    }

    public Map<String, Long> getTime() {
        return time;
    }

    public void setTraceLog(List<List<TraceLog>> traceLog) {
        this.traceLog = traceLog;
    }

    public void setBlackSet(Set<String> blackSet) {
        this.blackSet = blackSet;
    }

    public void setResultMap(Map<String, String> resultMap) {
        this.resultMap = resultMap;
    }

    public void setMapList(List<Map<String, String>> list) {
        this.mapList = list;
    }

    public void addOriginalObject(String key, Object object) {
        if (PatchProxy.isSupport(new Object[]{key, object}, this, changeQuickRedirect, false, "475cee3e6f35d618d62dae6686172ef5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{key, object}, this, changeQuickRedirect, false, "475cee3e6f35d618d62dae6686172ef5");
            return;
        }
        // Reusing a key replaces the value but keeps the key's first insertion position.
        originalObjects.put(key, object);
    }

    public Map<String, Object> getOriginalObjects() {
        return originalObjects;
    }

    public Map<String, HolmesObject> getObjects() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2150a3ed6ce1386dcc2e9ef2666a064f", 4611686018427387904L)) {
            // When patched, the dispatched result is returned instead of the field.
            return (Map<String, HolmesObject>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2150a3ed6ce1386dcc2e9ef2666a064f");
        }
        // Created on demand, so callers can add into the returned map directly. After
        // setObjects(null), the next call creates a fresh empty map.
        if (objects == null) {
            objects = new LinkedHashMap<>();
        }
        return objects;
    }

    public void setStackTrace(List<StackTraceElement> stackTrace) {
        this.stackTrace = stackTrace;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getId() {
        return id;
    }

    public void setCode(int code) {
        if (PatchProxy.isSupport(new Object[]{code}, this, changeQuickRedirect, false, "bea6a63363f75fc773085e1d28aa308a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{code}, this, changeQuickRedirect, false, "bea6a63363f75fc773085e1d28aa308a");
            return;
        }
        // The int is boxed here, and since the field is private and this is its only writer, code
        // cannot go back to null once set.
        this.code = code;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public void setThread(String thread) {
        this.thread = thread;
    }


    public String getType() {
        return type;
    }

    public Integer getCode() {
        return code;
    }

    public String getResponse() {
        return response;
    }

    public List<List<TraceLog>> getTraceLog() {
        return traceLog;
    }

    public Set<String> getBlackSet() {
        return blackSet;
    }

    public Map<String, String> getResultMap() {
        return resultMap;
    }

    public List<Map<String, String>> getMapList() {
        return mapList;
    }

    public List<StackTraceElement> getStackTrace() {
        return stackTrace;
    }

    public String getThread() {
        return thread;
    }

    public String getText() {
        return text;
    }

    public void setObjects(Map<String, HolmesObject> objects) {
        this.objects = objects;
    }

    public void addLink(String link) {
        if (PatchProxy.isSupport(new Object[]{link}, this, changeQuickRedirect, false, "c9918ecc17a7d1f32c2f755b15f23fb6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{link}, this, changeQuickRedirect, false, "c9918ecc17a7d1f32c2f755b15f23fb6");
            return;
        }
        // links has no setter and starts null, so getLinks returns null until the first addLink.
        if (links == null) {
            links = new ArrayList<>();
        }
        links.add(link);
    }

    public List<String> getLinks() {
        return links;
    }
}
