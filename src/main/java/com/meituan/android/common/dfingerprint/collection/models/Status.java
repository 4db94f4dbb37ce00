/*
 * Parses a Linux /proc status file and extracts the numeric user and group ids from it. The text
 * comes from the ProcFile superclass, built from a file path or from a Parcel through CREATOR.
 * readField finds a "Name:" line in that text, and getUid and getGid parse the line's first value,
 * giving -1 on any failure. Each method first asks PatchProxy whether a redirect is installed and,
 * if so, returns the dispatched result instead of running its own body.
 */
package com.meituan.android.common.dfingerprint.collection.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.util.Locale;

public final class Status extends ProcFile {
    public static ChangeQuickRedirect changeRedirect;
    /**
     * Parcelable factory that rebuilds a Status through the Parcel constructor; newArray only
     * allocates an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<Status> CREATOR;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeRedirect, true, "9b97b000060a0982fcfd7a27db581016", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeRedirect, true, "9b97b000060a0982fcfd7a27db581016", new Class[0], Void.TYPE);
            // The patch handles initialization; the creator stays unset.
            CREATOR = null;
        } else {
            CREATOR = new Parcelable.Creator<Status>() {
                public ChangeQuickRedirect changeRedirect;

                @Override // android.os.Parcelable.Creator
                public Status createFromParcel(Parcel source) {
                    return PatchProxy.isSupport(new Object[]{source}, this, changeRedirect, false, "5a43d023d2f99220176869c06e83f42e", 4611686018427387904L, new Class[]{Parcel.class}, Status.class) ? (Status) PatchProxy.accessDispatch(new Object[]{source}, this, changeRedirect, false, "5a43d023d2f99220176869c06e83f42e", new Class[]{Parcel.class}, Status.class) : new Status(source);
                }

                @Override // android.os.Parcelable.Creator
                public Status[] newArray(int size) {
                    return new Status[size];
                }
            };
        }
    }

    public static Status forPid(int pid) throws IOException {
        // Builds the path /proc/<pid>/status, so pid 1234 gives /proc/1234/status. Locale.ENGLISH
        // keeps the digits ASCII whatever the device locale, and an IOException from the
        // constructor goes to the caller.
        return PatchProxy.isSupport(new Object[]{new Integer(pid)}, null, changeRedirect, true, "e20fa874ace2294710493bc0118f0d64", 4611686018427387904L, new Class[]{Integer.TYPE}, Status.class) ? (Status) PatchProxy.accessDispatch(new Object[]{new Integer(pid)}, null, changeRedirect, true, "e20fa874ace2294710493bc0118f0d64", new Class[]{Integer.TYPE}, Status.class) : new Status(String.format(Locale.ENGLISH, "/proc/%d/status", Integer.valueOf(pid)));
    }

    /**
     * The super constructor receives the path and is the only call here that can throw the
     * declared IOException, so a failure surfaces before the redirect check runs.
     */
    public Status(String cmdLine) throws IOException {
        super(cmdLine);
        if (PatchProxy.isSupport(new Object[]{cmdLine}, this, changeRedirect, false, "3b87bae914fe8213b86f7c0e101e5f55", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cmdLine}, this, changeRedirect, false, "3b87bae914fe8213b86f7c0e101e5f55", new Class[]{String.class}, Void.TYPE);
        }
    }

    public Status(Parcel in) {
        super(in);
        if (PatchProxy.isSupport(new Object[]{in}, this, changeRedirect, false, "233a668cae62905168abc0b146310f14", 4611686018427387904L, new Class[]{Parcel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{in}, this, changeRedirect, false, "233a668cae62905168abc0b146310f14", new Class[]{Parcel.class}, Void.TYPE);
        }
    }

    /**
     * Returns the trimmed text after "field:" on the first line that starts with it, or null if no
     * line does. For example, the line "Uid:\t10123\t10123\t10123\t10123" with field "Uid" gives
     * "10123\t10123\t10123\t10123". The prefix also serves as a regex in split, so field names
     * must not contain regex metacharacters.
     */
    private String readField(String field) {
        if (!PatchProxy.isSupport(new Object[]{field}, this, changeRedirect, false, "34c3de766d838a4b8244dff08bfcf745", 4611686018427387904L, new Class[]{String.class}, String.class)) {
            for (String line : this.content.split("\n")) {
                if (line.startsWith(field + ":")) {
                    // A line holding only "Name:" splits into one element, so index 1 throws
                    // ArrayIndexOutOfBoundsException here, which the callers below catch.
                    return line.split(field + ":")[1].trim();
                }
            }
            return null;
        }
        return (String) PatchProxy.accessDispatch(new Object[]{field}, this, changeRedirect, false, "34c3de766d838a4b8244dff08bfcf745", new Class[]{String.class}, String.class);
    }

    public int getUid() {
        if (!PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "e8be62a5d1c919095a6736bb4aa184ca", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            int id = -1;
            try {
                // Takes the first whitespace-separated token, which is 10123 in the readField
                // example. A null from readField, an empty value or a non-number all land in the
                // catch and leave -1.
                id = Integer.parseInt(readField("Uid").split("\\s+")[0]);
            } catch (Exception e) {
            }
            return id;
        }
        return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "e8be62a5d1c919095a6736bb4aa184ca", new Class[0], Integer.TYPE)).intValue();
    }

    public int getGid() {
        if (!PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "5a775d2dae2c27c903ad2edf713679c7", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            int id = -1;
            try {
                // Same parsing as getUid, applied to the Gid line.
                id = Integer.parseInt(readField("Gid").split("\\s+")[0]);
            } catch (Exception e) {
            }
            return id;
        }
        return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "5a775d2dae2c27c903ad2edf713679c7", new Class[0], Integer.TYPE)).intValue();
    }
}
