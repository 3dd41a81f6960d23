package com.brareto.magicimage;

/**
 * Resource file.
 */
public final class R {
  private R() {
  }

  public static final class color {
    /**
     * Resource file.
     */
    private color() {
    }

    public static final int black = 2131099716;

    public static final int purple_200 = 2131099990;

    public static final int purple_500 = 2131099991;

    public static final int purple_700 = 2131099992;

    public static final int teal_200 = 2131100008;

    public static final int teal_700 = 2131100009;

    public static final int white = 2131100048;
  }

  public static final class layout {
    /**
     * Resource file.
     */
    private layout() {
    }

    public static final int activity_main = 2131558439;
  }

  public static final class string {
    /**
     * Resource file.
     */
    private string() {
    }

    public static final int app_name = 2131886163;
  }

  public static final class xml {
    /**
     * Resource file.
     */
    private xml() {
    }

    public static final int backup_rules = 2132082688;

    public static final int data_extraction_rules = 2132082689;
  }
}
