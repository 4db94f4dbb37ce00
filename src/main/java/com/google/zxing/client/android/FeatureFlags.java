/*
 * A single global boolean switch that is true by default and writable by any code.
 */
package com.google.zxing.client.android;

public final class FeatureFlags {

  public static boolean enabled = true;

}
