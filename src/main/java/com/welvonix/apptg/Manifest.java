package com.welvonix.apptg;

public final class Manifest {
  public static final class permission {
    /**
     * The name starts with the application id com.welvonix.apptg.
     */
    public static final String JPUSH_MESSAGE = "com.welvonix.apptg.permission.JPUSH_MESSAGE";
  }
}
