/*
 * Gives DecodeHandler its owner's result handler, viewfinder, success hook and camera controller.
 */
package com.google.zxing.client.android;

import android.os.Handler;

import com.google.zxing.client.android.camera.CameraController;

public interface DecodeHost {
	Handler getHandler();
	void drawViewfinder();
	void handleDecode();
	CameraController getCameraManager();
}
