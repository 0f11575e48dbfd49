/*
 * Checks that onUpgrade wipes both tables. Rows created before the upgrade can no longer be found
 * by their ids, and the settings table still accepts an insert afterwards.
 */
package com.tm.oneclicktools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.tm.oneclicktools.db.DatabaseHelper;
import com.tm.oneclicktools.utils.models.AppConfigTable;
import com.tm.oneclicktools.utils.models.SettingsTable;

import org.junit.Test;

public class DatabaseHelperTest extends AppTestBase {

    @Test
    public void upgradeDropsAndRecreatesBothTables() throws Exception {
        DatabaseHelper helper = db();
        helper.getSettingsTableDAO().create(new SettingsTable());
        helper.getAppConfigTableDAO().create(new AppConfigTable());

        // The version numbers are arbitrary, since onUpgrade does not read them.
        helper.onUpgrade(helper.getWritableDatabase(), helper.getConnectionSource(), 1, 2);
        assertNull(helper.getSettingsTableDAO().queryForId("settings"));
        assertNull(helper.getAppConfigTableDAO().queryForId("app_settings"));
        // create returns the number of rows inserted, so 1 shows the recreated table is usable.
        assertEquals(1, helper.getSettingsTableDAO().create(new SettingsTable()));
    }
}
