package com.facebook.react.log;

/**
 * A React page that the page stack (ReactPageManager) keeps while it is shown.
 */
public interface b {
}
