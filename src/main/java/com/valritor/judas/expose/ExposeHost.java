/*
 * Empty interface that declares no methods or constants.
 */
package com.valritor.judas.expose;

public interface ExposeHost {
}
