/*
 * Custom permission names of the package, held as string constants; each is the package name, then
 * ".permission.", then an upper-case suffix.
 */
package com.dorvarel.push;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.dorvarel.push.permission.JPUSH_MESSAGE";

    public static final String MIPUSH_RECEIVE = "com.dorvarel.push.permission.MIPUSH_RECEIVE";

    public static final String PROCESS_PUSH_MSG = "com.dorvarel.push.permission.PROCESS_PUSH_MSG";

    public static final String PUSH_PROVIDER = "com.dorvarel.push.permission.PUSH_PROVIDER";

    public static final String PUSH_WRITE_PROVIDER = "com.dorvarel.push.permission.PUSH_WRITE_PROVIDER";
  }
}
