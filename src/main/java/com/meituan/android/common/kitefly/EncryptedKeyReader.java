/*
 * Reads the whole asset file kitefly_des.key into a byte array and returns it. A patch registered
 * through PatchProxy takes precedence over the body, and any I/O failure, such as a missing asset,
 * propagates as an exception.
 */
package com.meituan.android.common.kitefly;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.DataInputStream;

public class EncryptedKeyReader {
	public static ChangeQuickRedirect changeQuickRedirect;

	public EncryptedKeyReader() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "89f275d8e4088acbdc8e4b5c5c1a4ff5", 4611686018427387904L, new Class[0], void.class)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "89f275d8e4088acbdc8e4b5c5c1a4ff5", new Class[0], void.class);
		}
	}

	// 从assets读取密钥文件内容
	public static byte[] getEncryptKey(Context context) throws Exception {
		if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "0c64ead80e9287e594a6a7d2a5044d82", 4611686018427387904L, new Class[]{Context.class}, byte[].class)) {
			return (byte[]) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "0c64ead80e9287e594a6a7d2a5044d82", new Class[]{Context.class}, byte[].class);
		}
		DataInputStream inputStream;
		inputStream = new DataInputStream(context.getAssets().open("kitefly_des.key"));
		// The buffer is sized by available(), so the read relies on the asset stream reporting its
		// full remaining length up front.
		byte[] buffer = new byte[inputStream.available()];
		// readFully throws EOFException if the stream ends before the buffer is filled.
		inputStream.readFully(buffer);
		inputStream.close();
		return buffer;
	}
}
