/*
 * Base for command results, storing the command name, the set of ids the result covers, and
 * growing lists of error and info strings. Subclasses pass their ids to the constructor, and more
 * can be merged later through addIds.
 */
package com.meituan.android.common.holmes.bean;

import com.meituan.android.common.holmes.util.StackTraceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Result {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String commandName;
    /**
     * A HashSet, so merging the same id twice keeps one copy and iteration order is not defined.
     */
    private Set<String> ids;
    private List<String> errors;
    private List<String> infos;

    public Result(Collection<? extends String> ids, String commandName) {
        if (PatchProxy.isSupport(new Object[]{ids, commandName}, this, changeQuickRedirect, false, "bd6840e2f9f20ba5072b2411b9277212", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{ids, commandName}, this, changeQuickRedirect, false, "bd6840e2f9f20ba5072b2411b9277212");
            return;
        }

        // The set must exist before addIds below, which writes into it.
        this.ids = new HashSet<>();
        errors = new ArrayList<>();
        infos = new ArrayList<>();
        this.commandName = commandName;
        addIds(ids);
    }

    public String getCommandName() {
        return commandName;
    }

    public void addIds(Collection<? extends String> ids) {
        if (PatchProxy.isSupport(new Object[]{ids}, this, changeQuickRedirect, false, "3786c72e0460d60e668d436c7b713d7b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{ids}, this, changeQuickRedirect, false, "3786c72e0460d60e668d436c7b713d7b");
            return;
        }
        // addAll on a null collection throws NullPointerException, so callers must pass at least
        // an empty collection. For example, ids {a} merged with [a, b] gives {a, b}.
        this.ids.addAll(ids);
    }

    public Set<String> getIds() {
        return ids;
    }

    public List<String> getErrors() {
        return errors;
    }

    public void addError(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "2651dc749c971ca8d520ac415c1b89b2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "2651dc749c971ca8d520ac415c1b89b2");
            return;
        }
        // Errors are kept as text that StackTraceUtils builds from the throwable.
        this.errors.add(StackTraceUtils.getStackTraceString(throwable));
    }

    public List<String> getInfos() {
        return infos;
    }

    public void addInfo(String info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, "74e8e9f2f7ce5b1beec6bb55252d2bdb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, "74e8e9f2f7ce5b1beec6bb55252d2bdb");
            return;
        }
        // Null and empty strings are skipped, so infos never holds blank entries added here.
        if (info != null && info.length() > 0) {
            this.infos.add(info);
        }
    }
}
