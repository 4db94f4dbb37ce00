/*
 * Runs an operation while holding an exclusive lock on a file, so processes sharing that path take
 * turns. Subclasses supply the lock path and operate(). perform() opens or creates the lock file,
 * blocks on channel.lock(), runs operate() and always releases the lock and closes the channel and
 * file. It returns lockFailure() when locking throws and failure() when operate() throws.
 */
package com.meituan.robust.assistant.ProcessSafe;

import com.squareup.okhttp.internal.Util;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

abstract class ProcessSafeOperateAbstract<T> {

    protected abstract T operate();

    protected abstract T failure();

    protected abstract T lockFailure();

    protected abstract String getLockPath();

    public T perform() throws IOException {
        String lockFilePath = getLockPath();
        File lockFile = new File(lockFilePath);
        // "rw" creates the lock file if absent. This sits outside the try, so an unusable path
        // throws straight to the caller.
        RandomAccessFile raFile = new RandomAccessFile(lockFile, "rw");
        FileChannel channel = null;

        // Exclusive lock on the lock file so that only one process runs the operation at a time
        FileLock lock = null;
        IOException throwExp = null;
        boolean lockAcquired = false;
        try {
            channel = raFile.getChannel();
            lock = channel.lock();
            lockAcquired = true;
            T result = operate();
            return result;
        } catch (Throwable e) {
            // Distinguishes a failed lock from a failed operate(). If operate() threw, the catch
            // falls through to failure() after cleanup.
            if (!lockAcquired) {
                return lockFailure();
            }
        } finally {
            if (lock != null) {
                try {
                    lock.release();
                } catch (IOException e) {
                    throwExp = e;
                }
            }
            if (channel != null) {
                Util.closeQuietly(channel);
            }
            Util.closeQuietly(raFile);
            // An exception thrown from finally replaces any result already being returned, so a
            // failed release surfaces as IOException even after a successful operate().
            if (throwExp != null) {
                throw throwExp;
            }

        }
        // operate() threw: report failure after the lock and file are released
        return failure();
    }
}
