/*
 * ORMLite-mapped row for app-wide settings, whose id defaults to the fixed APP_COLUMN_ID so every
 * new instance addresses the one row AppConfigManager reads and writes.
 */
package com.tm.oneclicktools.utils.models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.misc.BaseDaoEnabled;
import com.tm.oneclicktools.db.DBConfiguration;

import java.io.Serializable;

public class AppConfigTable extends BaseDaoEnabled<Object, Object> implements
        Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Primary key supplied by the code rather than generated; setId changes which row update and
     * create target.
     */
    @DatabaseField(generatedId = false, id = true)
    private String id = DBConfiguration.APP_COLUMN_ID;

    /**
     * The 0 default applies in the table; the Java field stays null on a new instance until set or
     * loaded.
     */
    @DatabaseField(defaultValue = "0")
    private Integer widgetEnable;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getWidgetEnable() {
        return widgetEnable;
    }

    public void setWidgetEnable(Integer widgetEnable) {
        this.widgetEnable = widgetEnable;
    }

    @Override
    public String toString() {
        return "AppConfigTable [id=" + id + ", widgetEnable=" + widgetEnable
                + "]";
    }
}
