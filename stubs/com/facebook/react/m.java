// Stands in for the maker's React Native fork additions (MRN root view, app package type).
package com.facebook.react;

/**
 * A React package (native modules and view managers) that the app registers for its MRN pages.
 */
public interface m extends ReactPackage {
}
