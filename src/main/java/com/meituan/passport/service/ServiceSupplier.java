/*
 * Supplies an ActionView on demand through its single get method.
 */
package com.meituan.passport.service;

public interface ServiceSupplier {
    ActionView get();
}
