package com.garrivo.jiachebaodian;

/**
 * Binding variable ids of the data-bound layouts: 0 stands for every field, 1 is "page".
 */
public class BR {
  public static final int _all = 0;

  public static final int page = 1;
}
