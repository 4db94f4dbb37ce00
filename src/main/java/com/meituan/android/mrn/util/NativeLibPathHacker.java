/*
 * Lists the native library directories that a class loader searches, by reading the loader's
 * internal fields through FieldFinder. getNativeLibPaths hands off to selectPathsBySdk, which
 * picks a reader by platform level: PathListV25 for 7.1 previews and newer releases, PathListV23
 * from 6.0, PathListV21 from 4.0, and LegacyLibPathLoader for anything older. The two newest
 * readers fall back to the next older reader when they throw. Each reader builds and returns a new
 * list of File objects.
 */
package com.meituan.android.mrn.util;

import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class NativeLibPathHacker {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Any Throwable from the reflection is printed to System.out and turned into null, so callers
     * must handle a null list. The finally block prints the loader whether or not the lookup
     * succeeded.
     */
    public static List<File> getNativeLibPaths(ClassLoader classLoader) {
        Object[] objArr = {classLoader};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "6ecb9c1879372bc7ac7ef2f1407871f0", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "6ecb9c1879372bc7ac7ef2f1407871f0");
        } else {
            try {
                return selectPathsBySdk(classLoader);
            } catch (Throwable th) {
                System.out.print("installNativeLibraryPath fail:" + th);
                return null;
            } finally {
                System.out.print("after hack classloader:" + classLoader.toString());
            }
        }
    }

    private static List<File> selectPathsBySdk(ClassLoader classLoader) throws Throwable {
        Object[] objArr = {classLoader};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "7d1cff9f3a12ac46f06be361ce06ba73", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "7d1cff9f3a12ac46f06be361ce06ba73");
        } else if ((Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1 && Build.VERSION.PREVIEW_SDK_INT != 0) || Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            try {
                return PathListV25.getNativeLibPaths(classLoader);
            } catch (Throwable th) {
                // If the V25 read throws, the V23 reader is tried next; a failure there propagates
                // to getNativeLibPaths.
                System.out.print(String.format("installNativeLibraryPath, v25 fail, sdk: %d, error: %s, try to fallback to V23", Integer.valueOf(Build.VERSION.SDK_INT), th.getMessage()));
                return PathListV23.getNativeLibPaths(classLoader);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                return PathListV23.getNativeLibPaths(classLoader);
            } catch (Throwable th2) {
                // If the V23 read throws, PathListV21 is tried next, and a failure there also
                // propagates.
                System.out.print(String.format("installNativeLibraryPath, v23 fail, sdk: %d, error: %s, try to fallback to V14", Integer.valueOf(Build.VERSION.SDK_INT), th2.getMessage()));
                return PathListV21.getNativeLibPaths(classLoader);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return PathListV21.getNativeLibPaths(classLoader);
        } else {
            // Below API 14 the loader is read through its libPath and libraryPathElements fields
            // instead of pathList.
            return LegacyLibPathLoader.getNativeLibPaths(classLoader);
        }
    }

    /**
     * Reads the loader's pathList object, then joins its nativeLibraryDirectories and
     * systemNativeLibraryDirectories lists with the app directories first; either list may be null
     * and is then skipped.
     */
    public static final class PathListV25 {
        public static ChangeQuickRedirect patchRedirect;

        /**
         * Only forwards to collectPathList, where the PatchProxy check sits; the other readers
         * follow the same pattern.
         */
        public static List getNativeLibPaths(ClassLoader classLoader) throws Throwable {
            return collectPathList(classLoader);
        }

        private static List<File> collectPathList(ClassLoader classLoader) throws Throwable {
            Object[] objArr = {classLoader};
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "7d375a7990a31597b8839913abbdb8e0", 4611686018427387904L)) {
                return (List) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "7d375a7990a31597b8839913abbdb8e0");
            }
            ArrayList arrayList = new ArrayList();
            Object obj2 = FieldFinder.findField(classLoader, "pathList").get(classLoader);
            List list = (List) FieldFinder.findField(obj2, "nativeLibraryDirectories").get(obj2);
            if (list != null) {
                arrayList.addAll(list);
            }
            List list2 = (List) FieldFinder.findField(obj2, "systemNativeLibraryDirectories").get(obj2);
            if (list2 != null) {
                arrayList.addAll(list2);
            }
            return arrayList;
        }
    }

    /**
     * Does the same reads as PathListV25; it is the reader from 6.0 through final 7.1 releases and
     * the fallback when the V25 read throws.
     */
    public static final class PathListV23 {
        public static ChangeQuickRedirect patchRedirect;

        public static List getNativeLibPaths(ClassLoader classLoader) throws Throwable {
            return collectPathList(classLoader);
        }

        private static List<File> collectPathList(ClassLoader classLoader) throws Throwable {
            Object[] objArr = {classLoader};
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "178960d9e73944d5974007a3eda11c87", 4611686018427387904L)) {
                return (List) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "178960d9e73944d5974007a3eda11c87");
            }
            ArrayList arrayList = new ArrayList();
            Object obj2 = FieldFinder.findField(classLoader, "pathList").get(classLoader);
            List list = (List) FieldFinder.findField(obj2, "nativeLibraryDirectories").get(obj2);
            if (list != null) {
                arrayList.addAll(list);
            }
            List list2 = (List) FieldFinder.findField(obj2, "systemNativeLibraryDirectories").get(obj2);
            if (list2 != null) {
                arrayList.addAll(list2);
            }
            return arrayList;
        }
    }

    /**
     * Here nativeLibraryDirectories is read as a File array rather than a List, and no system
     * directories are added.
     */
    public static final class PathListV21 {
        public static ChangeQuickRedirect patchRedirect;

        public static List getNativeLibPaths(ClassLoader classLoader) throws Throwable {
            return collectPathList(classLoader);
        }

        private static List<File> collectPathList(ClassLoader classLoader) throws Throwable {
            Object[] objArr = {classLoader};
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "59d8a8474e7eef112655a9b189c72f92", 4611686018427387904L)) {
                return (List) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "59d8a8474e7eef112655a9b189c72f92");
            }
            ArrayList arrayList = new ArrayList();
            Object obj2 = FieldFinder.findField(classLoader, "pathList").get(classLoader);
            File[] fileArr = (File[]) FieldFinder.findField(obj2, "nativeLibraryDirectories").get(obj2);
            arrayList.addAll(Arrays.asList(fileArr));
            return arrayList;
        }
    }

    /**
     * Reader for loaders below API 14, which keep their search path in fields of the loader
     * itself.
     */
    public static final class LegacyLibPathLoader {
        public static ChangeQuickRedirect patchRedirect;

        public static List getNativeLibPaths(ClassLoader classLoader) throws Throwable {
            return collectPathList(classLoader);
        }

        /**
         * Gathers directories from two loader fields: the colon-separated libPath string, split
         * into one File per entry, then each string in libraryPathElements. For example, libPath
         * "/a:/b" gives /a and /b ahead of the element entries. Directories present in both
         * sources appear twice.
         */
        private static List<File> collectPathList(ClassLoader classLoader) throws Throwable {
            Object[] objArr = {classLoader};
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "6c4abbc4904ed5869e49111ab53b393b", 4611686018427387904L)) {
                return (List) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "6c4abbc4904ed5869e49111ab53b393b");
            }
            ArrayList arrayList = new ArrayList();
            String str = (String) FieldFinder.findField(classLoader, "libPath").get(classLoader);
            if (str != null) {
                // A leading or doubled colon yields an empty string from split, which becomes a
                // File with an empty path.
                for (String str2 : str.split(":")) {
                    arrayList.add(new File(str2));
                }
            }
            List list = (List) FieldFinder.findField(classLoader, "libraryPathElements").get(classLoader);
            if (list != null) {
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    arrayList.add(new File((String) it.next()));
                }
            }
            return arrayList;
        }
    }
}
