/*
 * Runs a looper thread that owns the DecodeHandler. run creates the handler on this thread and
 * then releases the latch, so getHandler blocks until it exists. If the wait is interrupted,
 * getHandler may return null.
 */
package com.google.zxing.client.android;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;

public final class DecoderThread extends Thread {

  private final DecodeHost host;
  private Handler handler;
  private final CountDownLatch handlerLatch;

  DecoderThread(DecodeHost host) {
    this.host = host;
    handlerLatch = new CountDownLatch(1);
  }

  public Handler getHandler() {
    try {
      handlerLatch.await();
    } catch (InterruptedException ie) {
      // continue?
    }
    return handler;
  }

  @Override
  public void run() {
    Looper.prepare();
    handler = new DecodeHandler(host);
    handlerLatch.countDown();
    Looper.loop();
  }

}
