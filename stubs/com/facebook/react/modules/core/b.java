// Stands in for the MRN SDK's addition to React Native's core modules: the listener a page hands
// out for its own closing.
package com.facebook.react.modules.core;

public interface b {
    void close();
}
