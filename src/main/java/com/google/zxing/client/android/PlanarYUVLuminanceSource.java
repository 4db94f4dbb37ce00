/*
 * Exposes a cropped rectangle of a camera frame's leading luminance bytes as a packed width*height
 * array. The constructor checks that the crop fits. When asked, it mirrors each cropped row in
 * place, which changes the caller's buffer. getMatrix then copies the rows out, or returns the
 * buffer itself when the crop covers the whole frame.
 */
package com.google.zxing.client.android;

/**
 * 此对象从相机预览帧中按水平行提取Y分量灰度数据，可裁剪并可水平翻转。
 */
public final class PlanarYUVLuminanceSource {
	private final byte[] yuvData; // 带Y的数据
	private final int dataWidth; // data宽度
	private final int dataHeight; // data高度
	private final int left;
	private final int top;
	
	private final int width;
	private final int height;

	/**
	 * PlanarYUVLuminanceSource
	 * @param yuvData 带Y的数据
	 * @param dataWidth data宽度
	 * @param dataHeight data高度
	 * @param left 左坐标
	 * @param top 上坐标
	 * @param width 宽度
	 * @param height  高度
	 * @param reverseHorizontal 是否倒转
	 */
	public PlanarYUVLuminanceSource(byte[] yuvData, int dataWidth, int dataHeight,
			int left, int top, int width, int height, boolean reverseHorizontal) {
		this.width = width;
		this.height = height;
		
		// Only the far edges are checked; e.g. with dataWidth 640, left 100 and width 600 the
		// right edge is 700 > 640, so it throws.
		if (left + width > dataWidth || top + height > dataHeight) {
			throw new IllegalArgumentException(
					"Crop rectangle does not fit within image data.");
		}

		this.yuvData = yuvData;
		this.dataWidth = dataWidth;
		this.dataHeight = dataHeight;
		this.left = left;
		this.top = top;

		if (reverseHorizontal) {
			// Must come after the field assignments above, because mirrorRows reads yuvData, top,
			// left and dataWidth.
			mirrorRows(width, height);
		}
	}
	
	public final int getWidth() {
		return width;
	}

	public final int getHeight() {
		return height;
	}

	public byte[] getMatrix() {
		int width = getWidth();
		int height = getHeight();

		if (width == dataWidth && height == dataHeight) {
			// A full-frame crop returns the backing array itself, not a copy, so the caller shares
			// it.
			return yuvData;
		}

		int area = width * height;
		byte[] matrix = new byte[area];
		int inputOffset = top * dataWidth + left;

		// Full-width rows form one contiguous run, copied in a single call; e.g. top 10 on a
		// 640-wide frame starts at offset 6400.
		if (width == dataWidth) {
			System.arraycopy(yuvData, inputOffset, matrix, 0, area);
			return matrix;
		}

		byte[] yuv = yuvData;
		// Otherwise each row is copied separately, and the input offset steps by dataWidth to skip
		// the bytes outside the crop.
		for (int y = 0; y < height; y++) {
			int outputOffset = y * width;
			System.arraycopy(yuv, inputOffset, matrix, outputOffset, width);
			inputOffset += dataWidth;
		}
		return matrix;
	}

	private void mirrorRows(int width, int height){
		byte[] yuvData = this.yuvData;
		int rowStart = top * dataWidth + left;
		
		for (int y = 0; y < height; y++) {
			// Swaps bytes from both ends toward the middle; with an odd width the centre byte
			// stays put, e.g. width 5 swaps offsets 0/4 and 1/3.
			int middle = rowStart + width / 2;
			for (int x1 = rowStart, x2 = rowStart + width - 1; x1 < middle; x1++, x2--) {
				byte temp = yuvData[x1];
				yuvData[x1] = yuvData [x2];
				yuvData[x2] = temp;
			}
			rowStart += dataWidth;
		}
		
	}
	

}
