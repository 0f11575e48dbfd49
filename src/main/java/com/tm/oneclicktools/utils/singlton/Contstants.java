/*
 * Shared constants for the ads switch and the test device id used by ad requests.
 */
package com.tm.oneclicktools.utils.singlton;

public interface Contstants {

  static final boolean SHOW_ADS = false ;
  static final String TEST_DEVIECE = "YOUR_TEST_DEVICE_ID";

}
