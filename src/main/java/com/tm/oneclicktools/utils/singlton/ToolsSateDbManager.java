/*
 * Holds one shared DatabaseHelper and reads or upserts the single settings row whose id is
 * DBConfiguration.COLUMN_ID. getInstance must be called first, and each later call replaces the
 * helper; with a null helper, reads return null and writes are skipped.
 */
package com.tm.oneclicktools.utils.singlton;

import com.tm.oneclicktools.db.DBConfiguration;
import com.tm.oneclicktools.db.DatabaseHelper;
import com.tm.oneclicktools.utils.models.SettingsTable;

import java.sql.SQLException;

public class ToolsSateDbManager {

    private static ToolsSateDbManager instance;
    private DatabaseHelper databaseHelper;

    private ToolsSateDbManager(DatabaseHelper databaseHelper) {
        this.databaseHelper = databaseHelper;
    }

    /**
     * The first call builds the instance; later calls keep it but swap in the given helper, even a
     * null one.
     */
    public static ToolsSateDbManager getInstance(DatabaseHelper databaseHelper) {
        if (instance == null) {
            instance = new ToolsSateDbManager(databaseHelper);
        } else {
            instance.setDatabaseHelper(databaseHelper);
        }

        return instance;
    }

    public DatabaseHelper getDatabaseHelper() {
        return databaseHelper;
    }

    public void setDatabaseHelper(DatabaseHelper databaseHelper) {
        this.databaseHelper = databaseHelper;
    }

    public SettingsTable getToolsConfig() throws SQLException {
        SettingsTable config = null;

        if (databaseHelper != null) {
            // Looks up the row by the fixed id; returns null when no helper is set.
            config = databaseHelper.getSettingsTableDAO().queryForId(DBConfiguration.COLUMN_ID);
        }

        return config;
    }

    public void updateToolsConfig(final SettingsTable config) {

        try {
            if (databaseHelper != null && config != null) {
                // Updates when a row with the fixed id exists, otherwise creates one; a null
                // helper or config skips the write, and a SQLException is printed, not rethrown.
                boolean isExistsId = databaseHelper.getSettingsTableDAO().idExists(DBConfiguration.COLUMN_ID);
                if (isExistsId) {
                    //update with id
                    databaseHelper.getSettingsTableDAO().update(config);
                } else {
                    //create one
                    databaseHelper.getSettingsTableDAO().create(config);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
