/*
 * ORMLite-mapped row holding one Integer per setting, together with a String key. The key defaults
 * to DBConfiguration.COLUMN_ID, so new instances all address the same single row, and each setting
 * column carries a table-level default of 0. The getters and setters only read and write the
 * fields, leaving storage to the DAO reached through BaseDaoEnabled.
 */
package com.tm.oneclicktools.utils.models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.misc.BaseDaoEnabled;
import com.tm.oneclicktools.db.DBConfiguration;

import java.io.Serializable;

public class SettingsTable extends BaseDaoEnabled<Object, Object> implements Serializable {

 /**
  * The standard serial version UID.
  **/
 private static final long serialVersionUID = 1L;

 /**
  * Primary key supplied by the code, not generated; because every new instance starts with the
  * same id, creating a second row with it would clash with the existing key.
  */
 @DatabaseField(generatedId = false, id = true)
 private String id = DBConfiguration.COLUMN_ID;

 /**
  * Every setting column uses the same pattern: the table stores 0 when a row is inserted without
  * the value, while the Java Integer stays null until it is set or read back.
  */
 @DatabaseField(defaultValue = "0")
 private Integer wifi;

 @DatabaseField(defaultValue = "0")
 private Integer tourch;

 @DatabaseField(defaultValue = "0")
 private Integer volum;

 @DatabaseField(defaultValue = "0")
 private Integer brightness;

 @DatabaseField(defaultValue = "0")
 private Integer screenTimeOut;

 @DatabaseField(defaultValue = "0")
 private Integer gps;

 @DatabaseField(defaultValue = "0")
 private Integer blueTooth;

 @DatabaseField(defaultValue = "0")
 private Integer airplane;

 @DatabaseField(defaultValue = "0")
 private Integer sync_data;

 @DatabaseField(defaultValue = "0")
 private Integer screenLock;

 @DatabaseField(defaultValue = "0")
 private Integer rotation;

 @DatabaseField(defaultValue = "0")
 private Integer edge;


 /**
  * Each getter may return null for an instance that was neither loaded from the table nor given a
  * value.
  */
 public Integer getWifi() {
  return wifi;
 }

 public void setWifi(Integer wifi) {
  this.wifi = wifi;
 }

 public Integer getTourch() {
  return tourch;
 }

 public void setTourch(Integer tourch) {
  this.tourch = tourch;
 }

 public Integer getVolum() {
  return volum;
 }

 public void setVolum(Integer volum) {
  this.volum = volum;
 }

 public Integer getBrightness() {
  return brightness;
 }

 public void setBrightness(Integer brightness) {
  this.brightness = brightness;
 }

 public Integer getScreenTimeOut() {
  return screenTimeOut;
 }

 public void setScreenTimeOut(Integer screenTimeOut) {
  this.screenTimeOut = screenTimeOut;
 }

 public Integer getGps() {
  return gps;
 }

 public void setGps(Integer gps) {
  this.gps = gps;
 }

 public Integer getBlueTooth() {
  return blueTooth;
 }

 public void setBlueTooth(Integer blueTooth) {
  this.blueTooth = blueTooth;
 }

 public Integer getAirplane() {
  return airplane;
 }

 public void setAirplane(Integer airplane) {
  this.airplane = airplane;
 }

 public Integer getSync_data() {
  return sync_data;
 }

 public void setSync_data(Integer sync_data) {
  this.sync_data = sync_data;
 }

 public Integer getScreenLock() {
  return screenLock;
 }

 public void setScreenLock(Integer screenLock) {
  this.screenLock = screenLock;
 }

 public Integer getRotation() {
  return rotation;
 }

 public void setRotation(Integer rotation) {
  this.rotation = rotation;
 }

 public Integer getEdge() {
  return edge;
 }

 public void setEdge(Integer edge) {
  this.edge = edge;
 }

 /**
  * Lists every setting but leaves out the id.
  */
 @Override
 public String toString() {
  return "SettingsTable [wifi=" + wifi + ", tourch=" + tourch + ", volum="
    + volum + ", brightness=" + brightness + ", screenTimeOut="
    + screenTimeOut + ", gps=" + gps + ", blueTooth=" + blueTooth
    + ", airplane=" + airplane + ", sync_data=" + sync_data
    + ", screenLock=" + screenLock + ", rotation=" + rotation
    + ", edge=" + edge + "]";
 }
}
