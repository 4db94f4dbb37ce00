package com.sankuai.meituan.location.collector.io.util;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

/**
 * Exclusive file locks between processes.
 */
public class FileLockUtil {

    /** A held lock; release frees it. */
    public static class LockHandle {
        private final RandomAccessFile file;
        private final FileLock lock;

        LockHandle(RandomAccessFile file, FileLock lock) {
            this.file = file;
            this.lock = lock;
        }

        public void release() {
            try {
                lock.release();
            } catch (Exception ignore) {
            }
            try {
                file.close();
            } catch (Exception ignore) {
            }
        }
    }

    /** Takes the file's lock without waiting; null when another holds it or it can't be taken. */
    public static LockHandle tryLock(File file) {
        if (file == null) {
            return null;
        }
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(file, "rw");
            FileChannel channel = raf.getChannel();
            FileLock lock = channel.tryLock();
            if (lock == null) {
                raf.close();
                return null;
            }
            return new LockHandle(raf, lock);
        } catch (Exception e) {
            if (raf != null) {
                try {
                    raf.close();
                } catch (Exception ignore) {
                }
            }
            return null;
        }
    }
}
