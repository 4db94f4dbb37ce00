/*
 * Holds one decode result: the text, the format, the creation time and optional corner points. The
 * points stay null unless the QR pass returned at least eight corner values.
 */
package com.google.zxing.client.android;

/**
 * 封装了一个条形码扫描的结果。
 *
 */
public final class DecodeResult {

	private final String text;
	private final BarcodeFormat format;
	private final long timestamp;
	private Corners points;

	/**
	 * Four corner points stored as x,y pairs, filled from the first eight values of the native
	 * corner array.
	 */
	public static final class Corners {
		public int x0;
		public int y0;
		public int x1;
		public int y1;
		public int x2;
		public int y2;
		public int x3;
		public int y3;
	}

	/**
	 * @param text 条形码内容的字符串
	 * @param format 条形码格式
	 */
	public DecodeResult(String text, BarcodeFormat format) {
		this(text, format, System.currentTimeMillis());
	}

	public DecodeResult(String text, BarcodeFormat format, long timestamp) {
		this.text = text;
		this.format = format;
		this.timestamp = timestamp;
	}

	public DecodeResult(String text, BarcodeFormat format, long timestamp, Corners points) {
		this(text, format, timestamp);
		this.points = points;
	}

	/**
	 * @return 条形码编码的原始文本
	 */
	public String getText() {
		return text;
	}

	@Override
	public String toString() {
		return text;
	}

}
