/*
 * Assigns three names fixed, distinct integer ids counting up from zero.
 */
package com.lanletec.bloodsugar.tracker;

public class BR {
  public static final int _all = 0;

  public static final int arrayList = 1;

  public static final int model = 2;
}
