/*
 * Handles messages on the decoder thread's looper. For each frame it tries the native QR reader on
 * the cropped luminance data. If that fails, it downsizes the frame to 400x400 when it is larger,
 * turns it a quarter turn and tries the 1D reader. Each outcome is posted to the host's handler.
 * Corner data from the QR pass drives an automatic zoom.
 */
package com.google.zxing.client.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import net.sourceforge.zbar.JniUtil;

public final class DecodeHandler extends Handler {
	private static final String TAG = "e";
	private int decodeCount = 0;
	private int darkFrames = 0;
	private int brightFrames = 0;
	private boolean running = true;
	private final DecodeHost host;

	DecodeHandler(DecodeHost host) {
		this.host = host;
		// Runs once, when the handler is built on the decoder thread, before any frame arrives.
		host.getCameraManager().prepare();
		boolean isContext = host instanceof Context;
	}

	@Override
	public void handleMessage(Message message) {
		// After quit, every later message is dropped, including frames that are already queued.
		if (!running) {
			return;
		}
		switch (message.what) {
		case R.id.decode:
			decode((byte[]) message.obj, message.arg1, message.arg2);
			break;
		case R.id.quit:
			running = false;
			Looper.myLooper().quit();
			break;
		}
	}


	private void decode(byte[] data, int width, int height) {
		host.drawViewfinder();
		String resultText = null;
		String resultFormat = null;
		DecodeResult.Corners corners1 = null;
		if (data == null) {
			sendResult(null, null, null);
			return;
		}

		PlanarYUVLuminanceSource source = host.getCameraManager().buildLuminanceSource(data, width, height);
		if (source == null) {
			// When no luminance source is built, the frame is reported as a decode failure.
			sendResult(null, null, null);
			return;
		}

		byte[] newData = source.getMatrix();

		int newWidth = source.getWidth();
		int newHeight = source.getHeight();

		JniUtil jniUtil = new JniUtil();
		// computeScale reads this array even when the QR pass fails: entry 0 is treated as the
		// number of x,y pairs that follow it.
		int[] corners = new int[300];
		resultText = jniUtil.MTQRcodeReader(newWidth, newHeight, newData, corners);
		resultFormat = jniUtil.getQRcodeFormat();

		// A QR success returns here, so zoom is adjusted only on frames where the QR pass found
		// nothing.
		if (!TextUtils.isEmpty(resultText)) {
			int[] points = jniUtil.GetQRcodeCorner();
			if (points != null && points.length >= 8) {
				corners1 = new DecodeResult.Corners();
				corners1.x0 = points[0];
				corners1.y0 = points[1];
				corners1.x1 = points[2];
				corners1.y1 = points[3];
				corners1.x2 = points[4];
				corners1.y2 = points[5];
				corners1.x3 = points[6];
				corners1.y3 = points[7];
			}
			sendResult(resultText, resultFormat, corners1);
			return;
		} else if (newHeight > 400 || newWidth > 400) {
			// A frame larger than 400 on either side is scaled to a fixed 400x400; e.g. 640x480
			// becomes 400x400, which changes its aspect ratio.
			byte[] mCameraData = new byte[400 * 400];
			jniUtil.resize(newWidth, newHeight, newData, 400, 400, mCameraData);
			newData = mCameraData;
			newWidth = 400;
			newHeight = 400;
		}

		jniUtil.rot90(newWidth, newHeight, newData);

		// Width and height are passed swapped because the buffer was just turned a quarter turn.
		resultText = jniUtil.MTOnedReader(newHeight, newWidth, newData, 999);
		resultFormat = jniUtil.getBarcodeFormat();

		float scale = 1.0f;
		if (corners[0] < corners.length) {
			scale = computeScale(corners, source);
		}
		adjustZoom(scale);

		decodeCount++;
		sendResult(resultText, resultFormat, null);
	}

	private void sendResult(String data, String format, DecodeResult.Corners points) {
		Handler handler = host.getHandler();
		if (data != null) {
			long end = System.currentTimeMillis();
            DecodeResult rawResult = new DecodeResult(data,
                    BarcodeFormatParser.parse(format), System.currentTimeMillis(),
                    points);

			// With no host handler nothing is posted, and handleDecode is not called.
			if (handler != null) {
				host.handleDecode();
				Message message = Message.obtain(handler, R.id.decode_succeeded, rawResult);
				message.sendToTarget();
			}
		} else {
			if (handler != null) {
				Message message = Message.obtain(handler, R.id.decode_failed);
				message.sendToTarget();
			}
		}
	}

	/**
	 * Returns the larger side of the points' bounding box as a fraction of the source size; e.g. x
	 * 100..220 in width 400 gives 0.3 and y 100..160 in height 400 gives 0.15, so the result is
	 * 0.3. With fewer than three points the loop is skipped and both ratios are 1.0.
	 */
	public float computeScale(int[] corners, PlanarYUVLuminanceSource source) {
		int xmin = source.getWidth();
		int xmax = 0;
		int ymin = source.getHeight();
		int ymax = 0;

		for (int i = 0; i < corners[0] && corners[0] >= 3 && i <= 150; i++) {
			if ((i * 2 + 1) < 300) {
				if (corners[(i * 2 + 1)] > xmax) xmax = corners[(i * 2 + 1)];
				if (corners[(i * 2 + 1)] < xmin) xmin = corners[(i * 2 + 1)];
			}
			if ((i * 2 + 2) < 300) {
				if (corners[(i * 2 + 2)] > ymax) ymax = corners[(i * 2 + 2)];
				if (corners[(i * 2 + 2)] < ymin) ymin = corners[(i * 2 + 2)];
			}
		}

		float scale1 = (float) Math.abs(xmax - xmin) / source.getWidth();
		float scale2 = (float) Math.abs(ymax - ymin) / source.getHeight();

		return scale1 > scale2 ? scale1 : scale2;
	}


	/**
	 * Five consecutive frames with a scale under 0.4 trigger one setZoom call with 50/scale (0.25
	 * gives 200), and then the count restarts. Exceptions from setZoom are caught and ignored.
	 */
	public void adjustZoom(float scale) {
		if (scale < 0.4) {
			darkFrames++;
		}else {
			darkFrames = 0;
		}
		if (darkFrames == 5) {
			darkFrames = 0;
			int expectWidth = (int) (50.0f / scale);
			try {
				host.getCameraManager().setZoom(expectWidth);
			} catch (Exception e1) {
			}
		}

		if (scale > 0.5 && scale < 1.0f) {
			brightFrames++;
		} else {
			brightFrames = 0;
		}

	}
}
