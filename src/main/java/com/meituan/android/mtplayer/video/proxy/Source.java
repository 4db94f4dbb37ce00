package com.meituan.android.mtplayer.video.proxy;

/**
 * {@link Source} is source of information and reads it when needed.
 */
public interface Source {
    /**
     * @return length of source (in bytes)
     * @throws IOExceptionWrapper if any i/o error happened while reading length
     */
    long length() throws IOExceptionWrapper;

    /**
     * Reads data from the specified offset of the source.
     *
     * @param buffer   read bytes (output parameter).
     * @param position zero based position where data should be read.
     * @param limit    biggest number of bytes to read
     * @return size of chunk which has been read.
     * @throws IOExceptionWrapper if some i/o error occured.
     */
    int read(byte[] buffer, long position, int limit) throws IOExceptionWrapper;

    /**
     * Releases whatever the source opened; callers should call it after reading ends, including
     * when a read fails.
     */
    void close() throws IOExceptionWrapper;

    /**
     * Must be called before length, read or write are used.
     */
    void open() throws IOExceptionWrapper;

    /**
     * Reports whether the content is already held locally, so reads need not go to the remote
     * origin.
     */
    boolean isCached();

    /**
     * Appends the first bytes of buf to the source's storage.
     */
    void write(byte[] buf, int bytes) throws IOExceptionWrapper;
}
