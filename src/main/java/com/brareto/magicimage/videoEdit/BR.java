/*
 * Fixed integer ids for this module's binding variables. The mapper's name table pairs 7 with
 * title and 9 with vm, so these values must stay in step with it.
 */
package com.brareto.magicimage.videoEdit;

/**
 * Variable ids for binding variables; 0 (_all) addresses every variable.
 */
public class BR {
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
