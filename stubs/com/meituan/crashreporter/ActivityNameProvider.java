// Stands in for the maker's crash reporting SDK: an activity that names its page class.
package com.meituan.crashreporter;

/**
 * Implemented by an activity whose crashes are filed under another class than its own.
 */
public interface ActivityNameProvider {

    Class getActivityClass();
}
