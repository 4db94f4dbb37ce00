/*
 * Declares no methods; getModule returns every monitor module as this type.
 */
package com.meituan.passport.exception.skyeyemonitor.module;

public interface MonitorModule2 {

}
