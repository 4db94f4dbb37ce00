/*
 * Callback that receives one exposure's parameters as a name-to-value map.
 */
package com.valritor.judas.interfaces;

import java.util.Map;

public interface ExposeListener {

  void onExpose(Map<String, Object> params);
}
