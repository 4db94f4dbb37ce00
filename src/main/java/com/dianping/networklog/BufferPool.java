/*
 * Keeps a bounded pool of reusable byte arrays: recycle hands a buffer back and take returns one
 * of at least the requested length. Each pooled array sits in two lists at once. recentArrays
 * keeps recycle order so the oldest can be evicted first, and arraysBySize keeps ascending length
 * so the smallest fitting array can be found. currentSize is the sum of the pooled lengths, and
 * trimToSize evicts until that sum is at most sizeLimit. All changes to this state happen inside
 * methods synchronized on the pool.
 */
package com.dianping.networklog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class BufferPool {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Lengths are never negative, so the subtraction cannot overflow.
     */
    protected static final Comparator<byte[]> sizeComparator = new Comparator<byte[]>() {
        public int compare(byte[] array1, byte[] array2) {
            return array1.length - array2.length;
        }
    };

    private List<byte[]> recentArrays;
    private List<byte[]> arraysBySize;
    private int         currentSize;
    private int         sizeLimit;

    public BufferPool(int sizeLimit) {
        Object[] args = {new Integer(sizeLimit)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "4822bb69cbe8713abae5c2dffeb13d60", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "4822bb69cbe8713abae5c2dffeb13d60");
            return;
        }
        recentArrays = new LinkedList<byte[]>();
        arraysBySize = new ArrayList<byte[]>(64);
        currentSize = 0;
        this.sizeLimit = sizeLimit;
    }

    private synchronized void trimToSize() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "b0a16cd05bc719dce7b4450a98460a12", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "b0a16cd05bc719dce7b4450a98460a12");
            return;
        }
        // Removes from the front of recentArrays, which holds the least recently recycled array.
        // Example: with sizeLimit 4096, recycling 3000 and then 2000 bytes gives currentSize 5000,
        // so the 3000-byte array is dropped and 2000 remains.
        while (currentSize > sizeLimit) {
            byte[] array = recentArrays.remove(0);
            arraysBySize.remove(array);
            currentSize -= array.length;
        }
    }

    public synchronized void recycle(byte[] array) {
        Object[] args = {array};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "934f06029450c080d3278a08481d9adb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "934f06029450c080d3278a08481d9adb");
            return;
        }
        if (array == null) {
            return;
        }
        // An array longer than sizeLimit could never stay in the pool, so it is simply not kept.
        if (array.length <= sizeLimit) {
            recentArrays.add(array);
            // binarySearch returns -(insertion point)-1 when no array of equal length exists.
            // Converting that value keeps arraysBySize sorted, and an equal length is inserted
            // beside its match.
            int pos = Collections.binarySearch(arraysBySize, array, sizeComparator);
            if (pos < 0) {
                pos = -pos - 1;
            }
            arraysBySize.add(pos, array);
            currentSize += array.length;
            trimToSize();
        }
    }

    public synchronized byte[] take(int len) {
        Object[] args = {new Integer(len)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "0f6bf278cc4614272eca3b2588f73447", 4611686018427387904L)) {
            return (byte[]) PatchProxy.accessDispatch(args, this, redirect, false, "0f6bf278cc4614272eca3b2588f73447");
        }
        // The first match in the ascending list is the smallest array with enough room, and its
        // old contents are not cleared. On a miss, a new array of exactly len bytes is returned
        // and the pool is left unchanged.
        for (int i = 0; i < arraysBySize.size(); i++) {
            byte[] array = arraysBySize.get(i);
            if (array.length >= len) {
                currentSize -= array.length;
                arraysBySize.remove(i);
                recentArrays.remove(array);
                return array;
            }
        }
        return new byte[len];
    }
}
