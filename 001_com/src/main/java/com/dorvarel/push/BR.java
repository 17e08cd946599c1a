/*
 * Integer ids for bindable variables; InnerBrLookup maps them back to names.
 */
package com.dorvarel.push;

public class BR {
  public static final int _all = 0;

  public static final int onClickListener = 1;
}
