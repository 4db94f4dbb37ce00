/*
 * Copies a native library out of the app's APK files into a target file. extractLibrary asks
 * findLibEntry to open each APK path from getApkPaths, the base APK first and then any split APKs,
 * and to look for lib/<abi>/<name> under each given ABI in order; the first match comes back
 * together with its open ZipFile. The entry is then streamed into the target with copyStream,
 * synced to disk and checked against the file's length, and the ZipFile is closed when extraction
 * ends. I/O failures along the way lead to another attempt rather than an exception.
 */
package com.meituan.android.mrn.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class NativeLibExtractor {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Pairs a matched entry with the ZipFile it came from; the ZipFile stays open so the entry can
     * still be read, and extractLibrary closes it.
     */
    public static class LibEntry {
        public ZipFile zipFile;

        public ZipEntry entry;

        public LibEntry(ZipFile zipFile, ZipEntry zipEntry) {
            this.zipFile = zipFile;
            this.entry = zipEntry;
        }
    }

    /**
     * ABIs are tried in the order given, so the first ABI in the array that has the library wins.
     * Throws FileNotFoundException when no APK holds the library; when every attempt fails with
     * I/O errors it returns normally, so the outcome shows only in the target file.
     */
    public static void extractLibrary(Context context, String[] strArr, String str, File file) throws
            FileNotFoundException {
        Object[] objArr = {context, strArr, str, file};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "e399a9ce24e27c30e844dd4eb44f2c8f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "e399a9ce24e27c30e844dd4eb44f2c8f");
            return;
        }
        LibEntry libEntry = null;
        try {
            libEntry = findLibEntry(context, strArr, str);
            if (libEntry == null) {
                throw new FileNotFoundException(str);
            }
            // Up to five attempts; I/O failures are retried, other errors are rethrown.
            for (int attempt = 0; attempt < 5; attempt++) {
                try {
                    // A missing target is created first; if creation returns false or throws, that
                    // attempt is used up and the next one starts.
                    if (!file.exists() && !file.createNewFile()) {
                        continue;
                    }
                } catch (IOException ignored) {
                    continue;
                }
                InputStream inputStream = null;
                FileOutputStream fileOutputStream = null;
                long copied;
                long length;
                try {
                    inputStream = libEntry.zipFile.getInputStream(libEntry.entry);
                    fileOutputStream = new FileOutputStream(file);
                    // copyStream returns the number of bytes read from the entry, which is
                    // compared below with the size on disk.
                    copied = copyStream(inputStream, fileOutputStream);
                    // sync forces the written bytes to storage before file.length() is read for
                    // the size check.
                    fileOutputStream.getFD().sync();
                    length = file.length();
                } catch (IOException ignored) {
                    closeQuietly(inputStream);
                    closeQuietly(fileOutputStream);
                    continue;
                } catch (Throwable th) {
                    closeQuietly(inputStream);
                    closeQuietly(fileOutputStream);
                    throw th;
                }
                closeQuietly(inputStream);
                closeQuietly(fileOutputStream);
                // Success requires the copied byte count to equal the file length, for example
                // 4096 + 1200 = 5296 bytes read and a 5296-byte file. On a mismatch the loop goes
                // on to another attempt, and FileOutputStream truncates the file so it is
                // rewritten from the start.
                if (copied == length) {
                    // Read and execute are granted to everyone (ownerOnly is false); write access
                    // stays with the owner only.
                    file.setReadable(true, false);
                    file.setExecutable(true, false);
                    file.setWritable(true);
                    return;
                }
            }
        } finally {
            // Runs on every exit path, including the FileNotFoundException, so the APK opened by
            // findLibEntry is closed.
            try {
                if (libEntry != null && libEntry.zipFile != null) {
                    libEntry.zipFile.close();
                }
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Returns sourceDir first, followed by splitSourceDirs in their order when running on Lollipop
     * or later and splits exist. For example, a base APK plus two splits gives a three-element
     * array with the base at index 0.
     */
    private static String[] getApkPaths(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "bae0673cdecfa089f4d4bf08826cddec", 4611686018427387904L)) {
            return (String[]) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "bae0673cdecfa089f4d4bf08826cddec");
        }
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && applicationInfo.splitSourceDirs != null && applicationInfo.splitSourceDirs.length != 0) {
            int length = applicationInfo.splitSourceDirs.length;
            String[] strArr = new String[(length + 1)];
            strArr[0] = applicationInfo.sourceDir;
            System.arraycopy(applicationInfo.splitSourceDirs, 0, strArr, 1, length);
            return strArr;
        }
        return new String[]{applicationInfo.sourceDir};
    }

    /**
     * For each APK path, opening a ZipFile is attempted up to five times. Once the ZipFile is
     * open, entries are looked up as lib/<abi>/<name> for each ABI in array order, and the first
     * hit is returned. Null means no APK contained the library.
     */
    private static LibEntry findLibEntry(Context context, String[] strArr, String str) {
        Object[] objArr = {context, strArr, str};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "e600f6fc56158570b0b55c8ded59569f", 4611686018427387904L)) {
            return (LibEntry) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "e600f6fc56158570b0b55c8ded59569f");
        }
        ZipFile zipFile = null;
        for (String str2 : getApkPaths(context)) {
            int i = 0;
            while (true) {
                int i2 = i + 1;
                if (i >= 5) {
                    break;
                }
                try {
                    // Mode 1 is ZipFile.OPEN_READ, so the APK is opened read-only.
                    zipFile = new ZipFile(new File(str2), 1);
                    break;
                } catch (IOException unused) {
                    i = i2;
                }
            }
            if (zipFile != null) {
                int i3 = 0;
                while (true) {
                    int i4 = i3 + 1;
                    if (i3 >= 5) {
                        break;
                    }
                    for (String str3 : strArr) {
                        // Builds the entry path with File.separatorChar, which is '/' on Android
                        // and matches the separator used in zip entry names; for example, the ABI
                        // armeabi-v7a and the name libfoo.so give lib/armeabi-v7a/libfoo.so.
                        StringBuilder sb = new StringBuilder();
                        sb.append("lib");
                        sb.append(File.separatorChar);
                        sb.append(str3);
                        sb.append(File.separatorChar);
                        sb.append(str);
                        ZipEntry entry = zipFile.getEntry(sb.toString());
                        if (entry != null) {
                            return new LibEntry(zipFile, entry);
                        }
                    }
                    i3 = i4;
                }
            }
        }
        return null;
    }

    /**
     * Copies in 4096-byte chunks until read returns -1 and keeps the total in a long, so entries
     * larger than 2 GB do not overflow the count; the output is flushed but not closed.
     */
    private static long copyStream(InputStream inputStream, OutputStream outputStream) throws IOException {
        Object[] objArr = {inputStream, outputStream};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "954301a2b900e05767ff52739a5b75d8", 4611686018427387904L)) {
            return ((Long) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "954301a2b900e05767ff52739a5b75d8")).longValue();
        }
        long j = 0;
        byte[] bArr = new byte[4096];
        while (true) {
            int read = inputStream.read(bArr);
            if (read == -1) {
                outputStream.flush();
                return j;
            }
            outputStream.write(bArr, 0, read);
            j += (long) read;
        }
    }

    /**
     * Accepts null and swallows IOException on close, so cleanup never replaces the outcome of the
     * copy.
     */
    private static void closeQuietly(Closeable closeable) {
        Object[] objArr = {closeable};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "9f629c2875aa8c7d4b1b19315683a5a0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "9f629c2875aa8c7d4b1b19315683a5a0");
            return;
        }
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException unused) {
        }
    }
}
