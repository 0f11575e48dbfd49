package com.tm.oneclicktools.db;

public class DBConfiguration {

 /**
  * General database properties
  */
 public static final String DATABASE_NAME    = "onetoucktools.db";
 /**
  * Raising this is what makes the helper run its upgrade path on existing installs.
  */
 public static final int DATABASE_VERSION = 1;

 /**
  * Fixed row ids of the settings tables
  */
 public static final String COLUMN_ID         = "settings";
 /**
  * Each settings table holds a single row under one of these constant keys.
  */
 public static final String APP_COLUMN_ID = "app_settings";

}
