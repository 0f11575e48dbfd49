/*
 * Process-wide singleton that reads and writes the single app config row, keyed by APP_COLUMN_ID,
 * through the DatabaseHelper's AppConfigTable DAO. Every getInstance call swaps in the helper it
 * is given, so later reads and writes use the most recent one.
 */
package com.tm.oneclicktools.utils.singlton;

import com.tm.oneclicktools.db.DBConfiguration;
import com.tm.oneclicktools.db.DatabaseHelper;
import com.tm.oneclicktools.utils.models.AppConfigTable;

import java.sql.SQLException;

public class AppConfigManager {

  private static AppConfigManager instance ;
  private DatabaseHelper databaseHelper;

  private AppConfigManager(DatabaseHelper databaseHelper){
      this.databaseHelper = databaseHelper;
  }

  /**
   * The first call creates the instance; later calls keep it but replace the helper, so passing
   * null makes reads return null and writes do nothing.
   */
  public static AppConfigManager getInstance(DatabaseHelper databaseHelper){
      if(instance == null){
          instance = new AppConfigManager(databaseHelper);
      }else{
          instance.setDatabaseHelper(databaseHelper);
      }
      return instance ;
  }

  public DatabaseHelper getDatabaseHelper() {
    return databaseHelper;
  }

  public void setDatabaseHelper(DatabaseHelper databaseHelper) {
    this.databaseHelper = databaseHelper;
  }

  /**
   * Returns null when no helper is set or when no row with APP_COLUMN_ID exists; database errors
   * are thrown to the caller.
   */
  public AppConfigTable getAppConfigTable() throws SQLException {
      AppConfigTable appConfigTable = null ;
      if(databaseHelper != null){
          appConfigTable = databaseHelper.getAppConfigTableDAO().queryForId(DBConfiguration.APP_COLUMN_ID);
      }
      return appConfigTable ;
  }

  /**
   * Inserts or updates: the existence check always uses APP_COLUMN_ID, while update and create use
   * the id held in the given object. A null argument is ignored, and SQLException is printed and
   * swallowed.
   */
  public void updateAppConfigTable(AppConfigTable appConfigTable){
      try {
        if(databaseHelper != null && appConfigTable != null){
            boolean  isExsist = databaseHelper.getAppConfigTableDAO().idExists(DBConfiguration.APP_COLUMN_ID);
            if(isExsist == true){
                databaseHelper.getAppConfigTableDAO().update(appConfigTable);
            }else{
                databaseHelper.getAppConfigTableDAO().create(appConfigTable);
            }
        }
      } catch (SQLException e) {
        e.printStackTrace();
      }
  }

}
