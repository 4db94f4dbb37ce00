/*
 * Appends each log to one file, kitefly_holmes/log.txt, under the app's files directory. Each log
 * is stored as DataOutputStream UTF records: the log text is DES-encrypted, wrapped by
 * LogConvertor, deflate-compressed and Base64-encoded. process sends every log to
 * justcachingHolmesFile. That method resolves the key, refuses to write when the data partition
 * has 8 MB or less free, creates the file on demand, and trims the oldest records once the file
 * passes 8 MB. The key material lives in static fields, so all instances share one copy.
 */
package com.meituan.android.common.kitefly;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Base64;

import com.meituan.android.common.kitefly.utils.CommonUtils;
import com.meituan.android.common.kitefly.utils.DESUtils;
import com.meituan.android.common.kitefly.utils.Logw;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.Deflater;

public class LogPickupProcessorHolmes extends LogProcessor {
    /**
     * 8 * 1024 * 1024 = 8388608 bytes. It is both the free-space floor for the data partition and
     * the file size that triggers trimToSize.
     */
    private static final int FILEMAXSIZE = 8 * 1024 * 1024;

    /**
     * Built lazily by prepareFile and reused afterwards. It stays null until a write first reaches
     * prepareFile.
     */
    private File file;
    /**
     * Filled by fillInDesKey only while it is still empty, so a failed recovery is retried on the
     * next log.
     */
    private static String DES_KEY = "";
    private static byte[] publicKey;
    private static byte[] encryptKey;

    public LogPickupProcessorHolmes(Context context, LogCacher logCacher, LogUploader logUploader) {
        super(context, logCacher, logUploader);
    }

    @Override
    public boolean process(Log log) {
        return justcachingHolmesFile(log);
    }


    /**
     * 创建文件
     */
    private void prepareFile() throws IOException {
        // The File object is built once, but the existence check below runs on every call, so a
        // file deleted between writes is recreated.
        if (file == null) {
            File dir = new File(mContext.getFilesDir() + "/kitefly_holmes");
            file = new File(dir, "log.txt");
        }
        if (!file.exists()) {
            File dir = new File(mContext.getFilesDir() + "/kitefly_holmes");
            // The directory must exist before createNewFile, which throws an IOException when the
            // parent is missing.
            dir.mkdirs();
            file.createNewFile();
        }
    }

    /**
     * 数据分区可用容量不大于8m时，不再继续添加日志
     */
    private boolean isOverSize() {
        File path = Environment.getDataDirectory();
        //数据分区中一个块的大小(字节)
        long blockSize;
        //数据分区中可用块的数量
        long availableBlocks;

        StatFs statFs = new StatFs(path.getPath());
        blockSize = statFs.getBlockSize();
        availableBlocks = statFs.getAvailableBlocks();
        // Example: 4096-byte blocks with 2048 available gives 8388608 bytes, equal to FILEMAXSIZE,
        // so writing is refused; one more free block allows it.
        if (blockSize * availableBlocks <= FILEMAXSIZE) {
            return true;
        }
        return false;
    }

    private void fillInDesKey() throws Exception {
        if (TextUtils.isEmpty(DES_KEY)) {
            // publicKey and encryptKey are cached separately, so a later retry does not reread
            // whichever one already loaded.
            if (publicKey == null) {
                publicKey = PublicKeyReader.get(mContext).getEncoded();
            }

            if (encryptKey == null) {
                encryptKey = EncryptedKeyReader.getEncryptKey(mContext);
            }

            DES_KEY = new String(EncryptUtils.decryptByPublicKey(encryptKey, publicKey), "UTF-8");
        }
    }

    private boolean justcachingHolmesFile(Log log) {
        boolean result = false;
        BufferedOutputStream bufferedOutputStream = null;
        DataOutputStream dataOutputStream;
        FileOutputStream fileOutputStream;
        try {
            // The key is resolved before the space check, so a key failure is reported through
            // reportSelf even when the disk is full.
            fillInDesKey();

            /**
             * 可用空间不足时不再写入
             */
            if (isOverSize()) {
                // Returning here skips the trim check after the try block.
                return false;
            }
            prepareFile();

            fileOutputStream = new FileOutputStream(file,
                    true); //如果原文件不为空，则在文件末尾追加写入
            dataOutputStream = new DataOutputStream(fileOutputStream);
            // Writes go to dataOutputStream. The buffered wrapper is kept so that closing it in
            // finally also closes the data and file streams beneath it.
            bufferedOutputStream = new BufferedOutputStream(dataOutputStream);
            // Overwrites the caller's log.log with the encrypted text before LogConvertor builds
            // the record from the Log.
            log.log = DESUtils.encrypt(log.log, DES_KEY);
            String ll = LogConvertor.populateLocalLog(mContext, log);
            final byte[] byteData = ll.getBytes("UTF-8");
            final int datalen = byteData.length;
            // writeUTF rejects strings whose modified UTF-8 form exceeds 65535 bytes, so large
            // payloads are cut into 49000-byte slices after a split header. Example: datalen
            // 100000 gives part 2 and header split:2, then slices 0-48999, 49000-97999 and a final
            // 2000 bytes. An exact multiple such as 98000 ends with a zero-length slice.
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
            // Set only after every record was written and flushed; any exception leaves it false.
            result = true;
        } catch (Throwable e) {
            // Every failure, including key recovery, is reported here instead of reaching the
            // caller.
            reportSelf(e);
        } finally {
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
        // Runs after the streams are closed, so trimToSize sees every byte written. The null check
        // covers a failure that happened before prepareFile ever assigned file.
        if (file != null && file.exists() && file.length() > FILEMAXSIZE) {
            trimToSize(file);
        }
        return result;
    }

    /**
     * Skips the first 31 records (index 0 through 30), copies the rest to log.txt.backup, then
     * renames that copy over the original. A split header counts as one record, so a file of 100
     * records keeps its last 69.
     */
    private void trimToSize(File file) {
        Logw.d("FLY_DEBUG", "trimToSize::" + file.length());
        File file1 = new File(file.getAbsolutePath() + ".backup");
        DataInputStream input = null;
        DataOutputStream output = null;
        int index = 0;
        try {
            if (file1.exists()) {
                // A leftover backup is removed so the copy starts from an empty file.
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
            // renameTo signals failure through its boolean result rather than by throwing; that
            // result is not read here.
            file1.renameTo(file);
        } catch (Throwable e) {
        }
    }
}
