/*
 * Describes the outcome of a runtime permission request as a name plus granted and rationale
 * flags, either for one permission or merged from a list. The list constructor folds the entries
 * with RxJava: names are joined by comma and space, granted holds only if every entry is granted,
 * and the rationale flag is set if any entry has it. equals, hashCode and toString all read the
 * three public fields, which stay writable after construction. Each method first checks PatchProxy
 * and returns the dispatched result instead of its own body when a redirect applies.
 */
package com.meituan.retail.core.android.permissions;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

import rx.functions.Action2;
import rx.functions.Func0;
import rx.functions.Func1;

public class Permission {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Single permission name, or the joined names of a merged result. hashCode dereferences it,
     * and so does equals on the receiver, so a null name makes them throw NullPointerException.
     */
    public String name;
    public boolean granted;
    public boolean shouldShowRationale;

    public Permission(String name, boolean granted, boolean shouldShowRationale) {
        if (PatchProxy.isSupport(new Object[]{name, new Byte(granted ? (byte) 1 : (byte) 0), new Byte(shouldShowRationale ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "496df3d3f87d598579dbd736cf351a8a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{name, new Byte(granted ? (byte) 1 : (byte) 0), new Byte(shouldShowRationale ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "496df3d3f87d598579dbd736cf351a8a");
            return;
        }
        this.name = name;
        this.granted = granted;
        this.shouldShowRationale = shouldShowRationale;
    }

    /**
     * Merges a list. For example, CAMERA (granted, no rationale) plus RECORD_AUDIO (denied,
     * rationale) gives the name "CAMERA, RECORD_AUDIO", granted false and shouldShowRationale
     * true. An empty list gives an empty name, granted true and shouldShowRationale false,
     * following how collect, all and exists treat no items.
     */
    public Permission(List<Permission> permissions) {
        if (PatchProxy.isSupport(new Object[]{permissions}, this, patchRedirect, false, "c2f7385ad947c7467f21e25ba6b4e1c7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{permissions}, this, patchRedirect, false, "c2f7385ad947c7467f21e25ba6b4e1c7");
            return;
        }
        name = joinNames(permissions);
        granted = allGranted(permissions);
        shouldShowRationale = allShouldShowRationale(permissions);
    }

    /**
     * The getClass comparison means an instance of a subclass never equals a plain Permission. The
     * flags are compared before the name, and a difference in any of the three fields makes the
     * result false.
     */
    @Override
    public boolean equals(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, patchRedirect, false, "9eef7829693d4b95c1c595499d57b0b6", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{o}, this, patchRedirect, false, "9eef7829693d4b95c1c595499d57b0b6");
        }
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Permission that = (Permission) o;

        if (granted != that.granted) {
            return false;
        }
        if (shouldShowRationale != that.shouldShowRationale) {
            return false;
        }
        return name.equals(that.name);

    }

    /**
     * Uses the same three fields as equals, folded with multiplier 31. For name hash h, granted
     * true and rationale false, the result is 31*(31*h+1)+0 = 961h+31.
     */
    @Override
    public int hashCode() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "14a3b691e40093f00c36ad297515c654", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "14a3b691e40093f00c36ad297515c654");
        }
        int result = name.hashCode();
        result = 31 * result + (granted ? 1 : 0);
        result = 31 * result + (shouldShowRationale ? 1 : 0);
        return result;
    }

    /**
     * The rationale flag is printed under the label shouldShowRequestPermissionRationale, not
     * under the field name.
     */
    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "b456831424026843496f0261fba6a51e", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "b456831424026843496f0261fba6a51e");
        }
        return "Permission{" +
                "name='" + name + '\'' +
                ", granted=" + granted +
                ", shouldShowRequestPermissionRationale=" + shouldShowRationale +
                '}';
    }

    /**
     * Maps each entry to its name and collects the names into one StringBuilder. collect emits a
     * single item once the synchronous source completes, so toBlocking().first() returns it on the
     * calling thread. A null name is appended as the text "null".
     */
    private String joinNames(List<Permission> permissions) {
        if (PatchProxy.isSupport(new Object[]{permissions}, this, patchRedirect, false, "e1eab8f7ed5854f0c5aaebc9efbbeadb", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{permissions}, this, patchRedirect, false, "e1eab8f7ed5854f0c5aaebc9efbbeadb");
        }
        return rx.Observable.from(permissions)
                .map(new Func1<Permission, String>() {
                    @Override
                    public String call(Permission permission) {
                        return permission.name;
                    }
                })
                .collect(new Func0<StringBuilder>() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public StringBuilder call() {
                        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "0a58e29b73c706feb40f87aa2c2e500e", 4611686018427387904L)) {
                            return (StringBuilder) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "0a58e29b73c706feb40f87aa2c2e500e");
                        }
                        return new StringBuilder();
                    }
                }, new Action2<StringBuilder, String>() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void call(StringBuilder stringBuilder, String s) {
                        if (PatchProxy.isSupport(new Object[]{stringBuilder, s}, this, patchRedirect, false, "c1e601e4b053199d84f7708ee82bf94f", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{stringBuilder, s}, this, patchRedirect, false, "c1e601e4b053199d84f7708ee82bf94f");
                            return;
                        }
                        // Only the first name is appended bare and every later name gets a ", "
                        // prefix, so A then B yields "A, B" with no trailing separator.
                        if (stringBuilder.length() == 0) {
                            stringBuilder.append(s);
                        } else {
                            stringBuilder.append(", ").append(s);
                        }
                    }
                })
                .toBlocking().first()
                .toString();
    }

    /**
     * all emits one Boolean: false at the first entry that is not granted, and true when none
     * fail, including for an empty list. The result is unboxed when the constructor assigns it.
     */
    private Boolean allGranted(List<Permission> permissions) {
        if (PatchProxy.isSupport(new Object[]{permissions}, this, patchRedirect, false, "b0727b439ea241cad1eedd020fa43c90", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{permissions}, this, patchRedirect, false, "b0727b439ea241cad1eedd020fa43c90");
        }
        return rx.Observable.from(permissions).all(new Func1<Permission, Boolean>() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public Boolean call(Permission permission) {
                if (PatchProxy.isSupport(new Object[]{permission}, this, patchRedirect, false, "22fe937c5a111b055c5c190a6a62b9bd", 4611686018427387904L)) {
                    return (Boolean) PatchProxy.accessDispatch(new Object[]{permission}, this, patchRedirect, false, "22fe937c5a111b055c5c190a6a62b9bd");
                }
                return permission.granted;
            }
        }).toBlocking().first();
    }

    /**
     * exists emits true as soon as any entry has shouldShowRationale set. It emits false when none
     * do, including for an empty list.
     */
    private Boolean allShouldShowRationale(List<Permission> permissions) {
        if (PatchProxy.isSupport(new Object[]{permissions}, this, patchRedirect, false, "cc6ccb84cabf84634c40da99a952e22f", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{permissions}, this, patchRedirect, false, "cc6ccb84cabf84634c40da99a952e22f");
        }
        return rx.Observable.from(permissions).exists(new Func1<Permission, Boolean>() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public Boolean call(Permission permission) {
                if (PatchProxy.isSupport(new Object[]{permission}, this, patchRedirect, false, "241823886fc6eac5f02d6d75896755a8", 4611686018427387904L)) {
                    return (Boolean) PatchProxy.accessDispatch(new Object[]{permission}, this, patchRedirect, false, "241823886fc6eac5f02d6d75896755a8");
                }
                return permission.shouldShowRationale;
            }
        }).toBlocking().first();
    }
}
