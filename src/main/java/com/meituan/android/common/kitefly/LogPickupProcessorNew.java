/*
 * Caches logs whose status is 2 in a per-day file held by a FileCountLimitedDiscCache under
 * kitefly_pickup; every other log goes to the base class. It uses the same encrypt, wrap,
 * compress, Base64 and writeUTF record format, the same 8 MB free-space floor and the same
 * 31-record trim as the Holmes processor. The constructor installs a LogPickupProcessorHolmes in
 * mNext, builds the shared cache once and picks the file named for the current date. DES key
 * material is cached in this class's own static fields, separate from the Holmes copies.
 */
package com.meituan.android.common.kitefly;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Base64;

import com.meituan.android.common.kitefly.utils.CommonUtils;
import com.meituan.android.common.kitefly.utils.DESUtils;
import com.meituan.android.common.kitefly.utils.FileCountLimitedDiscCache;
import com.meituan.android.common.kitefly.utils.Logw;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.zip.Deflater;

public class LogPickupProcessorNew extends LogProcessor {
    private static final int FILEMAXSIZE = 8 * 1024 * 1024;

    /**
     * Shared by all instances and created once by init. If creation throws, it stays null.
     */
    private static FileCountLimitedDiscCache limitFileCaches;
    /**
     * Chosen once in the constructor, so an instance keeps writing to the file of the day it was
     * created, even after the date changes.
     */
    private File file;
    private static String DES_KEY = "";
    private static byte[] publicKey;
    private static byte[] encryptKey;

    public LogPickupProcessorNew(Context context, LogCacher logCacher, LogUploader logUploader) {
        super(context, logCacher, logUploader);
        mNext = new LogPickupProcessorHolmes(context, logCacher, logUploader);
        init();
        // The pattern yyyy_MM_dd followed by v2.txt names the file, giving each calendar day its
        // own file.
        SimpleDateFormat date = new SimpleDateFormat("yyyy_MM_dd", Locale.CHINA);
        String current = date.format(new Date());
        Logw.i("FLY_DEBUG", "current time " + current);
        file = limitFileCaches.get(current + "v2.txt");
        Logw.i("FLY_DEBUG", "init file::" + file.length());
        if (!file.exists()) {
            // The file is registered with the cache only when it is not yet on disk, and the key
            // is the date string without the v2.txt suffix.
            limitFileCaches.put(current, file);
        }
    }

    private void init() {
        try {
            // Only the first instance builds the cache; later instances reuse the static one.
            if (limitFileCaches == null) {
                File dir = new File(mContext.getFilesDir() + "/kitefly_pickup");
                limitFileCaches = new FileCountLimitedDiscCache(dir);
                Logw.d("FLY_DEBUG", "limitFileCaches is null, file exist::" + dir.exists());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean process(Log log) {
        // Only status 2 is written to disk here; every other status goes to LogProcessor.process.
        if (log.status == 2) {
            return justcachingLogsFile(log);
        }
        return super.process(log);
    }


    private boolean justcachingLogsFile(Log log) {
        boolean result = false;
        DataOutputStream dataOutputStream = null;
        FileOutputStream fileOutputStream;
        try {
            // The key is recovered lazily into this class's statics, only while DES_KEY is empty.
            // publicKey and encryptKey are each kept once loaded.
            if (TextUtils.isEmpty(DES_KEY)) {
                if (publicKey == null) {
                    publicKey = PublicKeyReader.get(mContext).getEncoded();
                }

                if (encryptKey == null) {
                    encryptKey = EncryptedKeyReader.getEncryptKey(mContext);
                }

                DES_KEY = new String(EncryptUtils.decryptByPublicKey(encryptKey, publicKey), "UTF-8");
            }

            File path = Environment.getDataDirectory();
            //数据分区中一个块的大小(字节)
            long blockSize;
            //数据分区中可用块的数量
            long availableBlocks;

            StatFs statFs = new StatFs(path.getPath());
            blockSize = statFs.getBlockSize();
            availableBlocks = statFs.getAvailableBlocks();
            // At 8388608 free bytes or fewer nothing is written, and this return also skips the
            // trim check.
            if (blockSize * availableBlocks <= FILEMAXSIZE) {
                return false;
            }
            // Rechecked on every write, so a file removed between calls is recreated along with
            // its directory.
            if (!file.exists()) {
                File dir = new File(mContext.getFilesDir() + "/kitefly_pickup");
                dir.mkdirs();
                file.createNewFile();
            }
            fileOutputStream = new FileOutputStream(file,
                    true); //如果原文件不为空，则在文件末尾追加写入
            dataOutputStream = new DataOutputStream(fileOutputStream);
            // Encrypts in place, so the caller's Log keeps the ciphertext in log.log.
            log.log = DESUtils.encrypt(log.log, DES_KEY);
            String ll = LogConvertor.populateLocalLog(mContext, log);
            final byte[] byteData = ll.getBytes("UTF-8");
            final int datalen = byteData.length;
            // Payloads of 49000 bytes or more are split to respect writeUTF's 65535-byte limit per
            // record. The output is a split:N header, then N slices of 49000 bytes and one slice
            // of datalen - 49000*N bytes. Example: 60000 bytes gives split:1, then slices of 49000
            // and 11000.
            if (datalen >= 49000) {
                int part = datalen / 49000;
                dataOutputStream.writeUTF("split:" + part);
                for (int i = 0; i <= part; i++) {
                    if (i == part) {
                        byte[] newBytes = new byte[datalen - 49000 * i];
                        System.arraycopy(byteData, i * 49000, newBytes, 0, newBytes.length);
                        dataOutputStream.writeUTF(
                                Base64.encodeToString(CommonUtils.deflateCompress(newBytes, Deflater.BEST_COMPRESSION),
                                        Base64.DEFAULT));
                        dataOutputStream.flush();
                        continue;
                    } else {
                        byte[] newBytes = new byte[49000];
                        System.arraycopy(byteData, i * 49000, newBytes, 0, newBytes.length);
                        dataOutputStream.writeUTF(
                                Base64.encodeToString(CommonUtils.deflateCompress(newBytes, Deflater.BEST_COMPRESSION),
                                        Base64.DEFAULT));
                        dataOutputStream.flush();
                    }
                }
            } else {
                // 返回zip后字符串是可打印字符串的字节数组
                dataOutputStream.writeUTF(Base64.encodeToString(
                        CommonUtils.deflateCompress(ll.getBytes("UTF-8"), Deflater.BEST_COMPRESSION), Base64.DEFAULT));
                dataOutputStream.flush();
            }
            result = true;
        } catch (Throwable e) {
            reportSelf(e);
        } finally {
            // Closing the data stream also closes the file stream under it. This happens before
            // the size check, so trimToSize reads every byte just written.
            if (dataOutputStream != null) {
                try {
                    dataOutputStream.close();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached after any outcome except the low-space return. A file over 8388608 bytes loses
        // its 31 oldest records.
        if (file != null && file.exists() && file.length() > FILEMAXSIZE) {
            trimToSize(file);
        }
        return result;
    }

    /**
     * Records 0 through 30 are skipped and the rest are copied to a .backup file, which then
     * replaces the original. With 40 records, the last 9 survive.
     */
    private void trimToSize(File file) {
        Logw.d("FLY_DEBUG", "trimToSize::" + file.length());
        File file1 = new File(file.getAbsolutePath() + ".backup");
        DataInputStream input = null;
        DataOutputStream output = null;
        int index = 0;
        try {
            if (file1.exists()) {
                file1.delete();
            }
            file1.createNewFile();

            input = new DataInputStream(new FileInputStream(file));
            output = new DataOutputStream(new FileOutputStream(file1, true));
            Logw.d("FLY_DEBUG", "trimToSize available::" + input.available());
            // available() serves as the end-of-data test. A read failure ends the loop through the
            // catch, and the partial copy is still renamed.
            while (input.available() > 0) {
                if (index <= 30) {
                    input.readUTF();
                    index++;
                    continue;
                }
                String result = input.readUTF();
                if (result != null) {
                    output.writeUTF(result);
                    output.flush();
                }

            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            if (output != null) {
                try {
                    output.close();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
        try {
            // renameTo returns false rather than throwing when it cannot replace the file; that
            // result is not read.
            file1.renameTo(file);
        } catch (Throwable e) {
        }
    }
}
