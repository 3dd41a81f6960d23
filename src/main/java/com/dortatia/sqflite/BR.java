package com.dortatia.sqflite;

/**
  * A data binding framework generated class to hold constant values for a specific module.
  */
public class BR {
  /**
   * Ids match the other BR classes: _all is 0, then 1 to 9 in alphabetical order.
   */
  public static final int _all = 0;

  public static final int bean = 1;

  public static final int dialogVm = 2;

  public static final int item = 3;

  public static final int mainVm = 4;

  public static final int model = 5;

  public static final int rightBtnText = 6;

  public static final int title = 7;

  public static final int type = 8;

  public static final int vm = 9;
}
