/*
 * Keeps a native library in a per-process folder under the app's private files directory, checks
 * it against an MD5 digest stored beside it, loads it with System.load and swaps in newer copies.
 * When a downloaded zip arrives, onNewZipDownloaded extracts its .so into an update slot and its
 * digest into the verify file, leaving the library in use untouched. updateNativeLib later renames
 * the update file over the live one, and loadNativeLibrary verifies and loads it. A boolean in the
 * shared config preferences carries a delete request across starts: it is set when a download
 * lacks the library and cleared once deleteSoIfMarked acts or an extraction succeeds.
 */
package com.meituan.android.common.locate.megrez;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.common.locate.provider.ProcessInfoProvider;
import com.meituan.android.common.locate.reporter.CollectorJarManager;
import com.meituan.android.common.locate.reporter.ConfigCenter;
import com.meituan.android.common.locate.util.FakeMainThread;
import com.meituan.android.common.locate.util.LogUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * megrez的native库manager，初始化时的时候检测是否需要加载native库并进行加载工作，
 * 提供读取native库md5并校验和native库更新过程的具体逻辑。
 */
public class MegrezNativeLibManager {
    /**
     * Ends with a space so that concatenated log messages read as "MegrezNativeLibManager
     * <message>".
     */
    public static final String TAG = "MegrezNativeLibManager ";

    /**
     * Base name of the live library; getFileObj joins it with the suffix to give collectNative.so.
     */
    public static final String SO_NAME = "collectNative";
    public static final String SO_SUFFIX_NAME = ".so";

    /**
     * Name of the update slot that extraction writes into; updateNativeLib later renames it over
     * the live file.
     */
    public static final String SO_UPDATE_NAME = "collectNativeNew";
    public static final String SO_UPDATE_SUFFIX_NAME = ".so";

    /**
     * Text file whose first line holds the expected digest of the live library.
     */
    public static final String SO_VERIFY_NAME = "nativeVerify";
    public static final String SO_VERIFY_SUFFIX = ".txt";

    /**
     * Key in the ConfigCenter shared preferences; a missing key reads as false, so no deletion is
     * pending by default.
     */
    public static final String PREF_KEY_NEED_DELETE_SO_FILE_WHEN_INIT = "is_need_delete_so_file";

    public MegrezNativeLibManager() {
    }

    /**
     * Deletes only the live .so; the verify file and the update file stay. The mark is cleared
     * only when the path resolves, so a null path leaves the request in place for the next call.
     */
    public static void deleteSoIfMarked(Context context) {
        if (ConfigCenter.getConfigSharePreference(context)
                .getBoolean(PREF_KEY_NEED_DELETE_SO_FILE_WHEN_INIT, false)) {
            File soFile = getMegrezNativeFile(context);
            if (null != soFile) {
                deleteFileIfExist(soFile);
                removeDeleteMark(context);
            }
        }
    }

    /**
     * apply() writes to disk in the background, but later reads through the same preferences
     * object see the new value at once.
     */
    private static void markNeedDeleteSoFileOnSdkStart(final Context context) {
        ConfigCenter.getConfigSharePreference(context)
                .edit()
                .putBoolean(PREF_KEY_NEED_DELETE_SO_FILE_WHEN_INIT, true)
                .apply();
    }

    private static void removeDeleteMark(final Context context) {
        ConfigCenter.getConfigSharePreference(context)
                .edit()
                .putBoolean(PREF_KEY_NEED_DELETE_SO_FILE_WHEN_INIT, false)
                .apply();
    }

    /**
     * replace the old collectNative.so with the new one ,if necessary.
     */
    public static void updateNativeLib(Context context) {
        // getFileObj returns null when resolving the path throws, so a null here ends the update
        // with nothing changed.
        File oldSoFile = getMegrezNativeFile(context);
        if (null == oldSoFile) {
            return;
        }
        File newSoFile = getMegrezNativeUpdateFile(context);
        if (null == newSoFile) {
            return;
        }
        // The old file is deleted first because File.renameTo onto an existing file is not
        // guaranteed to replace it on every platform.
        if (newSoFile.exists()) {
            deleteFileIfExist(oldSoFile);
            newSoFile.renameTo(oldSoFile);
            LogUtils.d(TAG + "rename and update so file success");
        } else {
            LogUtils.d(TAG + "new so file not exist");
        }
    }

    /**
     * @param context the context used to locate the native lib files
     * @return true: load the native lib success
     */
    @SuppressLint("UnsafeDynamicallyLoadedCode")
    public static boolean loadNativeLibrary(Context context) {
        // Single-pass loop: each failed step sets false and breaks, and the final break ends it
        // after one load attempt.
        boolean result = true;
        while (true) {
            if (!checkSoFileExist(context)) {
                LogUtils.d(TAG + "loadNativeLibrary so file not exist");
                result = false;
                break;
            }
            // A missing, empty or mismatching digest makes the check fail; every library file and
            // the collector jar are then removed, so only a fresh download can restore them.
            if (!checkSoMD5(context)) {
                dealInvalidSo(context);
                LogUtils.d(TAG + "md5 verify failed,delete all file");
                result = false;
                break;
            } else {
                LogUtils.d(TAG + "md5 check ok");
            }

            File soFile = getMegrezNativeFile(context);
            if (null == soFile) {
                result = false;
                break;
            }
            try {
                System.load(soFile.getAbsolutePath());
                LogUtils.d(TAG + "load native lib success");
            } catch (Throwable throwable) {
                result = false;
                LogUtils.log(MegrezNativeLibManager.class, throwable);
            }
            break;
        }
        return result;
    }

    /**
     * True only when the path resolves and the file exists; its contents are not examined here.
     */
    private static boolean checkSoFileExist(Context context) {
        boolean result = true;
        while (true) {
            File soFile = getMegrezNativeFile(context);
            if (null == soFile) {
                result = false;
                break;
            }
            if (!soFile.exists()) {
                LogUtils.d(TAG + "checkSoFileExist so file not exist");
                result = false;
                break;
            }
            break;
        }
        return result;
    }

    /**
     * Returns true when the file is already absent. The boolean from File.delete is not read, so
     * the result is false only for a null file or a delete call that throws.
     */
    private static boolean deleteFileIfExist(File file) {
        boolean result = true;
        while (true) {
            if (null == file) {
                result = false;
                break;
            }
            if (!file.exists()) {
                break;
            }
            try {
                file.delete();
            } catch (Throwable throwable) {
                LogUtils.log(MegrezNativeLibManager.class, throwable);
                result = false;
                break;
            }
            LogUtils.d(TAG + "delete existed old so file");
            break;
        }
        return result;
    }

    private static void dealInvalidSo(final Context context) {

        //delete old so file
        File soFile = getMegrezNativeFile(context);
        if (null != soFile) {
            deleteFileIfExist(soFile);
        }
        //delete old so verify md5 file
        File verifyMD5File = getMegrezNativeVerifyFile(context);
        if (null != verifyMD5File) {
            deleteFileIfExist(verifyMD5File);
        }
        //delete old so update so file
        File updateSoFile = getMegrezNativeUpdateFile(context);
        if (null != updateSoFile) {
            deleteFileIfExist(updateSoFile);
        }

        // Also has CollectorJarManager remove its jar, so the stored files and the jar are cleared
        // together.
        CollectorJarManager.getInstance(context).removeJarFile(context);
    }

    /**
     * check md5 of the so file
     *
     * @param context the context to work on
     * @return true: check md5 ok
     */
    private static boolean checkSoMD5(Context context) {
        // Starts false; only the MD5Utils.checkMD5 call further down can set it true.
        boolean result = false;
        while (true) {
            File verifyFile = getMegrezNativeVerifyFile(context);
            if (null == verifyFile) {
                break;
            }
            // A zero-length verify file counts as missing, since it cannot hold a digest.
            if (!verifyFile.exists() || (verifyFile.length() == 0)) {
                LogUtils.d(TAG + "verify file not valid");
                break;
            }
            String fileMD5 = null;
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(verifyFile);
                BufferedReader reader = new BufferedReader(new InputStreamReader(fis));
                // Only the first line is read, and readLine strips its line terminator, so a file
                // with one digest line and a trailing newline yields the bare digest.
                fileMD5 = reader.readLine();
            } catch (FileNotFoundException fileNotFound) {
                LogUtils.log(fileNotFound);
            } catch (Throwable throwable) {
                LogUtils.log(throwable);
            } finally {
                // Closing the FileInputStream releases the file handle that the reader wraps.
                if (null != fis) {
                    try {
                        fis.close();
                    } catch (Throwable throwable) {
                        LogUtils.log(throwable);
                    }
                }
            }
            // Both a read that threw (fileMD5 still null) and an empty first line end here with
            // false.
            if (TextUtils.isEmpty(fileMD5)) {
                LogUtils.d(TAG + "checkSoMD5 null md5");
                break;
            }
            LogUtils.d("file read md5 is:" + fileMD5);
            File soFile = getMegrezNativeFile(context);
            if (null == soFile) {
                break;
            }
            result = MD5Utils.checkMD5(fileMD5, soFile);
            break;
        }
        return result;
    }

    /**
     * 当jar下载完毕后调用，传入的file为下载好的jar包完整路径
     *
     * @param context the context to work on
     * @param jarFile the jar you just downloaded
     */
    public static void onNewZipDownloaded(final Context context, final File jarFile) {

        LogUtils.d(TAG + "onNewZipDownloaded");
        // A download without both a .so and a .txt entry extracts nothing and requests deletion of
        // the live library on the next call to deleteSoIfMarked.
        if (!isZipContainsSoAndMD5(jarFile)) {
            LogUtils.d(TAG + "jar not contain so and MD5");
            markNeedDeleteSoFileOnSdkStart(context);
            return;
        }

        LogUtils.d(TAG + "the jar contains megrez so");
        //note: do not touch the old and using collectNative.so file
        if (!unZipSoAndMD5File(context, jarFile)) {
            LogUtils.d(TAG + "the megrez so unzip failed");
            //if new so file is partially unzip,it must be wrong,so delete it.
            File newSoFile = getMegrezNativeUpdateFile(context);
            if (null != newSoFile) {
                deleteFileIfExist(newSoFile);
            }
            return;
        }

        LogUtils.d(TAG + "the megrez so unzip success");
        // A successful extraction cancels any deletion requested by an earlier download.
        removeDeleteMark(context);
        // MegrezManager.ensureInit is posted to the FakeMainThread handler, so it runs on that
        // handler's thread after this method has returned, not inline.
        FakeMainThread.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                MegrezManager.ensureInit(context);
            }
        });
    }

    /**
     * check whether the zip contains so and its md5 file
     *
     * @param downloadFile the zip file
     * @return true: zip contains so
     */
    private static boolean isZipContainsSoAndMD5(File downloadFile) {
        // Both flags must become true for the result to be true; an unreadable or missing file
        // gives false.
        boolean result = false;
        boolean isContainsSo = false;
        boolean isContainsSoVerify = false;
        ZipFile zipFile = null;
        while (true) {
            if (null == downloadFile || !downloadFile.exists()) {
                break;
            }

            try {
                zipFile = new ZipFile(downloadFile);
                Enumeration<? extends ZipEntry> entries = zipFile.entries();
                while (entries.hasMoreElements()) {
                    ZipEntry entry = entries.nextElement();
                    String entryName = entry.getName();
                    // Only suffixes are matched, in any folder, so entries such as lib/a.so and
                    // notes.txt are enough to pass.
                    if (entryName.endsWith(SO_SUFFIX_NAME)) {
                        isContainsSo = true;
                    }
                    if (entryName.endsWith(SO_VERIFY_SUFFIX)) {
                        isContainsSoVerify = true;
                    }
                }
            } catch (ZipException zipE) {
                LogUtils.d("collectorjar zip format exception");
                break;
            } catch (Throwable throwable) {
                LogUtils.log(throwable);
                break;
            }

            if (isContainsSo && isContainsSoVerify) {
                result = true;
            }
            break;
        }
        // Closes the ZipFile whenever it was opened, including after an exception during
        // enumeration.
        if (null != downloadFile && null != zipFile) {
            try {
                zipFile.close();
            } catch (Throwable throwable) {
                LogUtils.log(throwable);
            }
        }
        return result;
    }

    /**
     * Returns false only on an IOException or an unresolvable path; a readable zip with no
     * matching entries still returns true and writes nothing.
     */
    private static boolean unZipSoAndMD5File(Context context, File downloadFile) {
        boolean result = true;
        byte buffer[] = new byte[4096];
        try {
            ZipInputStream zipInputStream = new ZipInputStream(new BufferedInputStream(new
                    FileInputStream(downloadFile)));
            ZipEntry entry;
            while ((entry = zipInputStream.getNextEntry()) != null) {

                String name = entry.getName();
                // Entries whose names contain "../" are skipped; matching entries are written to
                // fixed paths anyway, whatever their stored names.
                if (name.contains("../")) {
                    continue;
                }

                // Every .so entry goes to the same update file, so when there are several, the
                // last one in the archive wins.
                if (name.endsWith(SO_SUFFIX_NAME)) {
                    LogUtils
                            .d(TAG + "find so file in zip.now unzipping file to:" + SO_UPDATE_NAME + SO_UPDATE_SUFFIX_NAME);
                    File unzippedFile = getMegrezNativeUpdateFile(context);
                    if (null == unzippedFile) {
                        return false;
                    }

                    // FileOutputStream truncates any existing update file before writing.
                    FileOutputStream outputStream = new FileOutputStream(unzippedFile);
                    int count;
                    // ZipInputStream.read returns -1 at the end of the current entry, not of the
                    // archive; a 10000-byte entry is copied as 4096, 4096 and 1808 bytes.
                    while ((count = zipInputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, count);
                    }
                    outputStream.close();
                }
                // A separate check, not else-if; the two suffixes differ, so no name can match
                // both.
                if (name.endsWith(SO_VERIFY_SUFFIX)) {
                    LogUtils.d(TAG + "find so verify in zip.now unzipping file to:" + SO_VERIFY_NAME + SO_VERIFY_SUFFIX);
                    File unzippedFile = getMegrezNativeVerifyFile(context);
                    if (null == unzippedFile) {
                        return false;
                    }

                    FileOutputStream outputStream = new FileOutputStream(unzippedFile);
                    int count;
                    while ((count = zipInputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, count);
                    }
                    outputStream.close();
                }

                // Skips any unread rest of this entry so that getNextEntry starts at the next one.
                zipInputStream.closeEntry();
            }
            zipInputStream.close();
        } catch (IOException e) {
            LogUtils.log(e);
            result = false;
        }
        return result;
    }

    /**
     * All three path helpers resolve into the same per-process directory, so the live, update and
     * verify files always sit side by side.
     */
    private static File getMegrezNativeFile(final Context context) {
        return getFileObj(context, SO_NAME, SO_SUFFIX_NAME);
    }

    private static File getMegrezNativeVerifyFile(final Context context) {
        return getFileObj(context, SO_VERIFY_NAME, SO_VERIFY_SUFFIX);
    }

    private static File getMegrezNativeUpdateFile(final Context context) {
        return getFileObj(context, SO_UPDATE_NAME, SO_UPDATE_SUFFIX_NAME);
    }

    private static File getFileObj(final Context context, String nameWithoutSuffix, String suffix) {
        File file = null;
        try {
            // Path is filesDir + "/repo/megrez/" + the dir-safe process name, giving each process
            // its own copies of the files.
            String sufix = "/repo/megrez/"
                    + ProcessInfoProvider.getInstance(context).getDirSafeProcessName();
            File dir = new File(context.getFilesDir() + sufix);
            // Creates the directory as a side effect, so a caller can open a FileOutputStream on
            // the returned file straight away; the result of mkdirs is not checked.
            if (!dir.exists()) {
                dir.mkdirs();
            }
            file = new File(dir, nameWithoutSuffix + suffix);
        } catch (Throwable throwable) {
            // no op
        }
        // Null when anything above threw, for example when the process name lookup fails; every
        // caller checks for null.
        return file;
    }

}
