/*
 * Marks an object that can be asked to refresh itself.
 */
package com.dianping.shield.dynamic.protocols;

public interface Refreshable {

    void refresh();
}
