package com.valritor.judas.interfaces;

/**
 * Position and visibility data for one exposed module; depth, index and offset locate it in the
 * layout.
 */
public interface ExposeInfo {

  /**
   * @return 模块深度
   */
  int getDepth();

  /**
   * 是否可见
   *
   * @return 是否可见
   */
  boolean isVisible();

  /**
   * @return index
   */
  int getIndex();

  /**
   * @return offset
   */
  int getOffset();

  /**
   * Name of the module this info belongs to.
   */
  String getName2();
}
