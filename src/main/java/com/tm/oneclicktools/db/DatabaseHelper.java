/*
 * Opens the app's SQLite database through ORMLite and creates the settings and app-config tables
 * on first open. A version bump drops both tables and recreates them empty, so every stored row is
 * lost on upgrade. The two getters hand out DAOs with String ids for those tables.
 */
package com.tm.oneclicktools.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.tm.oneclicktools.utils.models.AppConfigTable;
import com.tm.oneclicktools.utils.models.SettingsTable;

import java.sql.SQLException;

/**
 * ORMLite helper for the two single-row settings tables; an upgrade drops and recreates both.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    public DatabaseHelper(Context context) {
        super(context, DBConfiguration.DATABASE_NAME, null, DBConfiguration.DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, SettingsTable.class);
            TableUtils.createTable(connectionSource, AppConfigTable.class);
        } catch (SQLException e) {
            // The overridden callback cannot throw SQLException, so a failed table creation is
            // rethrown unchecked.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // The true flag tells ORMLite to ignore errors, so the upgrade still goes ahead if a
            // table is missing.
            TableUtils.dropTable(connectionSource, SettingsTable.class, true);
            TableUtils.dropTable(connectionSource, AppConfigTable.class, true);
            // Reusing onCreate keeps the recreated schema identical to a fresh install's.
            onCreate(database, connectionSource);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    public Dao<SettingsTable, String> getSettingsTableDAO() throws SQLException {
        return getDao(SettingsTable.class);
    }

    public Dao<AppConfigTable, String> getAppConfigTableDAO() throws SQLException {
        return getDao(AppConfigTable.class);
    }
}
