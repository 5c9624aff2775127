/*
 * Declares the app's custom permission name as a string constant.
 */
package com.welnorex.jiangsugz;

public final class Manifest {
  public static final class permission {
    public static final String jiangsugz="baidu.push.permission.WRITE_PUSHINFOPROVIDER.com.welnorex.jiangsugz";
  }
}
