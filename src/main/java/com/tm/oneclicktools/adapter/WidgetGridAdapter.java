/*
 * Backs a grid of one-tap system toggles, where each cell's position (0 to 11) picks the tool it
 * controls. On every bind, getView reads the live state of most tools through SystemToolsManager,
 * or through Torch for the light. It then shows the selected or plain icon and writes the matching
 * flag into the SettingsTable from getToolsConfig, saving it with updateToolsConfig. A tap, after
 * a shared one-second debounce, goes to a per-tool method that reads that stored flag, flips it,
 * swaps the icon, asks SystemToolsManager to apply it and saves the table again. The toggles
 * therefore rely on getView having synced the flags first.
 */
package com.tm.oneclicktools.adapter;

import android.media.AudioManager;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tm.oneclicktools.R;
import com.tm.oneclicktools.ToolSetActivity;
import com.tm.oneclicktools.utils.models.GridDTO;
import com.tm.oneclicktools.utils.models.SettingsTable;
import com.tm.oneclicktools.utils.singlton.FontManager;
import com.tm.oneclicktools.utils.singlton.SystemToolsManager;
import com.tm.oneclicktools.utils.singlton.ToolsSateDbManager;
import com.tm.oneclicktools.utils.torch.Torch;

import java.sql.SQLException;
import java.util.List;

public class WidgetGridAdapter extends BaseAdapter {

	/**
	 * Items in grid order; the item at position N must be the tool handled by case N in both
	 * switches of getView, because the switches go by position and never look at the item.
	 */
	private List<GridDTO> data;
	private ToolsSateDbManager dbManager;
	private LayoutInflater inflater;
	private ToolSetActivity toolSetActivity;
	private SystemToolsManager systemToolsManager;
	private Animation animVibrate;
	/**
	 * One value shared by every cell's listener, so a tap on any cell blocks taps on all cells for
	 * the next 1000 ms, not only on the same cell.
	 */
	private long mLastClickTime = 0;

	public WidgetGridAdapter(ToolSetActivity toolSetActivity, List<GridDTO> data, ToolsSateDbManager dbManager, SystemToolsManager systemToolsManager) {
		super();
		this.data = data;
		this.toolSetActivity = toolSetActivity;
		this.inflater = this.toolSetActivity.getLayoutInflater();
		this.dbManager = dbManager;
		this.systemToolsManager = systemToolsManager;
		// Loaded once here and started on each cell's icon at every bind, so all icons share this
		// one Animation instance.
		animVibrate = AnimationUtils.loadAnimation(toolSetActivity, R.anim.vibrate);
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return data.size();
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int location) {
		return data.get(location);
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int location) {
		// Ids are the positions themselves, so they stay stable only while the list order doesn't
		// change.
		return location;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(final int position,final View view, ViewGroup parent) {
		ViewHolder viewHolder;
		final View grid;
		if(view==null)
		{
			// New cell: inflated without attaching, since the grid attaches it; the looked-up
			// views go into the tag so recycled cells skip findViewById.
			grid = inflater.inflate(R.layout.col_grid, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.image = (ImageView) grid.findViewById(R.id.icon);
			viewHolder.title = (TextView) grid.findViewById(R.id.tvTitle);
			grid.setTag(viewHolder);
		}
		else
		{
			grid=view;
			viewHolder=(ViewHolder) grid.getTag();
		}
		GridDTO dto = data.get(position);
		viewHolder.title.setText(dto.getName());
		// Resets a recycled icon to the plain image first. Cases that change nothing keep it: 6 or
		// 7 with flag 0, 3 with an unmatched mode, and positions past 11.
		viewHolder.image.setImageResource(dto.getUnSelectedImage());
		viewHolder.title.setTypeface(FontManager.getFontManagerinstance().getRegularTypeface(toolSetActivity));
		viewHolder.image.startAnimation(animVibrate);
		try {
		// Unlike in the toggle methods, this result is not null-checked before use.
		SettingsTable settingsTable = dbManager.getToolsConfig();
		// Syncs stored flags with the device. For example, with Wi-Fi already on at position 1,
		// the icon becomes wifi_s and the wifi flag 1, so the next tap takes the turn-off branch
		// of wifiSettings.
		switch (position) {
			case 0:
				if(Torch.getTorch()!=null )
				{
					viewHolder.image.setImageResource(R.drawable.torch_s);
					settingsTable.setTourch(1);
				}else{
					viewHolder.image.setImageResource(R.drawable.torch);
					settingsTable.setTourch(0);
				}
				break;
			case 1:
				if(systemToolsManager.isWifiEnable())
				{
					viewHolder.image.setImageResource(R.drawable.wifi_s);
					settingsTable.setWifi(1);
				}else{
					viewHolder.image.setImageResource(R.drawable.wifi);
					settingsTable.setWifi(0);
				}
				break;
			case 2:
				// A failing data-connection check is treated as off: plain icon, flag 0 and a
				// toast, and the bind carries on to save the table.
				try {
						if(systemToolsManager.isGPRSEnable())
						{
							viewHolder.image.setImageResource(R.drawable.edge_s);
							settingsTable.setEdge(1);
						}else{
							viewHolder.image.setImageResource(R.drawable.edge);
							settingsTable.setEdge(0);
						}
				} catch (Exception e) {
					e.printStackTrace();
					viewHolder.image.setImageResource(R.drawable.edge);
					settingsTable.setEdge(0);
					toolSetActivity.showToast("Sim data connection not available");
				}
				break;
			case 3:
				// Maps ringer mode to the code volumSettings cycles through: silent 0, vibrate 1,
				// normal 2. The mode is fetched again for each test.
				if(systemToolsManager.getVolumProfiles() == AudioManager.RINGER_MODE_SILENT)
				{
					viewHolder.image.setImageResource(R.drawable.sound);
					settingsTable.setVolum(0);
				}else if(systemToolsManager.getVolumProfiles() == AudioManager.RINGER_MODE_VIBRATE)
				{
					viewHolder.image.setImageResource(R.drawable.vibration);
					settingsTable.setVolum(1);
				}else if(systemToolsManager.getVolumProfiles() == AudioManager.RINGER_MODE_NORMAL){
					viewHolder.image.setImageResource(R.drawable.sound_s);
					settingsTable.setVolum(2);
				}
				break;
			case 4:
				if(systemToolsManager.isAirplaneModeOn())
				{
					viewHolder.image.setImageResource(R.drawable.airplane_s);
					settingsTable.setAirplane(1);
				}else{
					viewHolder.image.setImageResource(R.drawable.airplane);
					settingsTable.setAirplane(0);
				}
				break;
			case 5:
				if(systemToolsManager.checkBrightnessType() == 1)
				{
					viewHolder.image.setImageResource(R.drawable.bright_s);
					settingsTable.setBrightness(1);
				}else{
					viewHolder.image.setImageResource(R.drawable.bright);
					settingsTable.setBrightness(0);
				}
				break;
			case 6:
				// Screen timeout has no device check; only the stored flag decides, and a stored 1
				// is written back unchanged.
				if(settingsTable.getScreenTimeOut() == 1)
				{
					viewHolder.image.setImageResource(R.drawable.screen_time_setting_s);
					settingsTable.setScreenTimeOut(1);
				}
				break;
			case 7:
				// A stored lock flag of 1 is reset to 0 while the icon becomes the lock image.
				if(settingsTable.getScreenLock() == 1)
				{
					viewHolder.image.setImageResource(R.drawable.screen_lock);
					settingsTable.setScreenLock(0);
				}
				break;
			case 8:
				if(systemToolsManager.isBluetoothOn())
				{
					viewHolder.image.setImageResource(R.drawable.bt_s);
					settingsTable.setBlueTooth(1);
				}else{
					viewHolder.image.setImageResource(R.drawable.bt);
					settingsTable.setBlueTooth(0);
				}
				break;
			case 9:
				if(systemToolsManager.isAutoRotateonOn())
				{
					viewHolder.image.setImageResource(R.drawable.rotation_s);
					settingsTable.setRotation(1);
				}else {
					viewHolder.image.setImageResource(R.drawable.rotation);
					settingsTable.setRotation(0);
				}
				break;
			case 10:
				if(systemToolsManager.isDataSyncOn())
				{
					viewHolder.image.setImageResource(R.drawable.sync_s);
					settingsTable.setSync_data(1);
				}else{
					viewHolder.image.setImageResource(R.drawable.sync);
					settingsTable.setSync_data(0);
				}
				break;
			case 11:
				if(systemToolsManager.isGpsOn())
				{
					viewHolder.image.setImageResource(R.drawable.gps_s);
					settingsTable.setGps(1);
				}else{
					viewHolder.image.setImageResource(R.drawable.gps);
					settingsTable.setGps(0);
				}
				break;
		}	
		// Saves the synced flags once per bind, so scrolling the grid writes the table again for
		// each cell shown.
		dbManager.updateToolsConfig(settingsTable);
		} catch (SQLException e) {
			e.printStackTrace();
		}

		// A new listener is set at every bind so that a recycled cell calls the method for its
		// current position, not the one it was inflated for.
		grid.setOnClickListener(new View.OnClickListener() {
			

			@Override
			public void onClick(View v) {
				// ignore clicks arriving within a second of the previous one
				if (SystemClock.elapsedRealtime() - mLastClickTime < 1000)
					return;
				else
					mLastClickTime = SystemClock.elapsedRealtime();
				// The clicked view is the cell itself, so its tag is the ViewHolder set when it
				// was inflated.
				ViewHolder viewHolder = (ViewHolder) v.getTag();
				switch (position) {
					case 0:
						tourchSettings(viewHolder.image);
						break;
					case 1:
						wifiSettings(viewHolder.image);
						break;
					case 2:
						edgeSettings(viewHolder.image);
						break;
					case 3:
						volumSettings(viewHolder.image);
						break;
					case 4:
						airplaceSettings(viewHolder.image);
						break;
					case 5:
						brightness(viewHolder.image);
						break;
					case 6:
						screenTimeOutSettings(viewHolder.image);
						break;
					case 7:
						lockSecreenSettings(viewHolder.image);
						break;
					case 8:
						blueToothSettings(viewHolder.image);
						break;
					case 9:
						rotationSettings(viewHolder.image);
						break;
					case 10:
						dataSyncSetting(viewHolder.image);
						break;
					case 11:
						gpsSetting(viewHolder.image);
						break;
			}	
			}
		});
		return grid;
	}
	
	/**
	 * Flips the stored mobile-data flag and asks SystemToolsManager to match it; the icon changes
	 * at once, before the device reports anything. The toggles below follow the same order: read,
	 * flip, apply, then save.
	 */
	private void edgeSettings(ImageView image) {
		try {
		SettingsTable settingsTable = dbManager.getToolsConfig();
		if(settingsTable!=null)
		{
			
			if(settingsTable.getEdge()==0)
			{
				image.setImageResource(R.drawable.edge_s);
				settingsTable.setEdge(1);
				systemToolsManager.setGprson(true);
			}else{
				image.setImageResource(R.drawable.edge);
				settingsTable.setEdge(0);
				systemToolsManager.setGprson(false);
			}
			dbManager.updateToolsConfig(settingsTable);
		}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stored 0 turns auto-rotation on and stores 1; stored 1 turns it off and stores 0. A null
	 * config skips both the change and the save.
	 */
	private void rotationSettings(ImageView image) {
		try {
		SettingsTable settingsTable = dbManager.getToolsConfig();
		if(settingsTable!=null)
		{
			
			if(settingsTable.getRotation()==0)
			{
				image.setImageResource(R.drawable.rotation_s);
				settingsTable.setRotation(1);
				systemToolsManager.setAutoOrientationEnabled(true);
			}else{
				image.setImageResource(R.drawable.rotation);
				settingsTable.setRotation(0);
				systemToolsManager.setAutoOrientationEnabled(false);
			}
			dbManager.updateToolsConfig(settingsTable);
		}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Either stored value leads to the same result: the lock icon, flag 0 and a lockScreen() call.
	 */
	private void lockSecreenSettings(ImageView image) {
		try {
		SettingsTable settingsTable = dbManager.getToolsConfig();
		if(settingsTable!=null)
		{
			
			if(settingsTable.getScreenLock()==0)
			{
				image.setImageResource(R.drawable.screen_lock);
				settingsTable.setScreenLock(0);
				systemToolsManager.lockScreen();
			}else{
				image.setImageResource(R.drawable.screen_lock);
				settingsTable.setScreenLock(0);
				systemToolsManager.lockScreen();
			}
			dbManager.updateToolsConfig(settingsTable);
		}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Flips the sync flag and passes the new state to setDataSync as the matching boolean.
	 */
	private void dataSyncSetting(ImageView image) {
		try {
		SettingsTable settingsTable = dbManager.getToolsConfig();
		if(settingsTable!=null)
		{
			
			if(settingsTable.getSync_data()==0)
			{
				image.setImageResource(R.drawable.sync_s);
				settingsTable.setSync_data(1);
				systemToolsManager.setDataSync(true);
			}else{
				image.setImageResource(R.drawable.sync);
				settingsTable.setSync_data(0);
				systemToolsManager.setDataSync(false);
			}
			dbManager.updateToolsConfig(settingsTable);
		}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses separate on and off calls rather than a boolean; the branch follows the stored flag,
	 * which getView last synced from isAirplaneModeOn.
	 */
	private void airplaceSettings(ImageView image) {
		try {
		SettingsTable settingsTable = dbManager.getToolsConfig();
		if(settingsTable!=null)
		{
			if(settingsTable.getAirplane()==0){
				image.setImageResource(R.drawable.airplane_s);
				settingsTable.setAirplane(1);
				systemToolsManager.setAirPlanemodeOn();
			}else{
				image.setImageResource(R.drawable.airplane);
				settingsTable.setAirplane(0);
				systemToolsManager.setAirPlanemodeOff();
			}
			dbManager.updateToolsConfig(settingsTable);
		}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * A failed load changes nothing. A failed save leaves the device and icon changed but the
	 * stored flag as it was, until the next bind re-syncs it from isBluetoothOn.
	 */
	private void blueToothSettings(ImageView image) {
		try {
		SettingsTable settingsTable = dbManager.getToolsConfig();
		if(settingsTable!=null)
		{
			
			if(settingsTable.getBlueTooth()==0)
			{
				image.setImageResource(R.drawable.bt_s);
				settingsTable.setBlueTooth(1);
				systemToolsManager.setBluetoothOn(true);
			}else{
				image.setImageResource(R.drawable.bt);
				settingsTable.setBlueTooth(0);
				systemToolsManager.setBluetoothOn(false);
			}
			dbManager.updateToolsConfig(settingsTable);
		}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Both branches open the GPS settings screen rather than switching GPS. The flipped flag and
	 * icon therefore follow the tap, not the user's choice there, and the next bind re-reads
	 * isGpsOn.
	 */
	private void gpsSetting(ImageView image) {
		try {
		SettingsTable settingsTable = dbManager.getToolsConfig();
		if(settingsTable!=null)
		{
			
			if(settingsTable.getGps()==0)
			{
				image.setImageResource(R.drawable.gps_s);
				settingsTable.setGps(1);
				systemToolsManager.launchGpsSettings();
			}else{
				image.setImageResource(R.drawable.gps);
				settingsTable.setGps(0);
				systemToolsManager.launchGpsSettings();
			}
			dbManager.updateToolsConfig(settingsTable);
		}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stored 0 enables Wi-Fi and stores 1; any other stored value disables it and stores 0.
	 */
	private void wifiSettings(ImageView image) {
		try {
		SettingsTable settingsTable = dbManager.getToolsConfig();
		if(settingsTable!=null)
		{
			if(settingsTable.getWifi()==0)
			{
				image.setImageResource(R.drawable.wifi_s);
				settingsTable.setWifi(1);
				systemToolsManager.setWifiEnable(true);
			}else{
				image.setImageResource(R.drawable.wifi);
				settingsTable.setWifi(0);
				systemToolsManager.setWifiEnable(false);
			}
			dbManager.updateToolsConfig(settingsTable);
		}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Turning on calls turnOnFlashLight(). Turning off resets the flag and icon and closes the open
	 * Torch screen, which turns the light off; the next bind reads Torch.getTorch() for the state.
	 */
	private void tourchSettings(ImageView image) {
		// Turning off only calls finish when Torch.getTorch() is non-null, so an off tap with no
		// torch open just clears the flag and icon.
		try {
		SettingsTable settingsTable = dbManager.getToolsConfig();
		if(settingsTable!=null)
		{
			if(settingsTable.getTourch()==0)
			{
				image.setImageResource(R.drawable.torch_s);
				settingsTable.setTourch(1);
				systemToolsManager.turnOnFlashLight();
			}else{
				image.setImageResource(R.drawable.torch);
				settingsTable.setTourch(0);
				if(Torch.getTorch()!=null) Torch.getTorch().finish();
			}
			dbManager.updateToolsConfig(settingsTable);
		}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Cycles the code 0, 1, 2, 0 and passes the new code to setVolumProfiles. For example, a
	 * stored 2 shows the sound icon, stores 0 and calls setVolumProfiles(0); any value other than
	 * 0 or 1 takes that last branch.
	 */
	private void volumSettings(ImageView image) {
		try {
		SettingsTable settingsTable = dbManager.getToolsConfig();
		if(settingsTable!=null)
		{
			if(settingsTable.getVolum()==0)
			{
				image.setImageResource(R.drawable.vibration);
				settingsTable.setVolum(1);
				systemToolsManager.setVolumProfiles(1);
			}
			else if(settingsTable.getVolum()==1){
				image.setImageResource(R.drawable.sound_s);
				settingsTable.setVolum(2);
				systemToolsManager.setVolumProfiles(2);
			}
			else{
				image.setImageResource(R.drawable.sound);
				settingsTable.setVolum(0);
				systemToolsManager.setVolumProfiles(0);
			}
			dbManager.updateToolsConfig(settingsTable);
		}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows the toast first, then only flips the stored flag and icon; no device setting is
	 * changed here.
	 */
	private void screenTimeOutSettings(ImageView image) {
		toolSetActivity.showToast(toolSetActivity.getString(R.string.under_dev));
		try {
		SettingsTable settingsTable = dbManager.getToolsConfig();
		if(settingsTable!=null)
		{
			
			if(settingsTable.getScreenTimeOut()==0)
			{
				image.setImageResource(R.drawable.screen_time_setting_s);
				settingsTable.setScreenTimeOut(1);
			}else{
				image.setImageResource(R.drawable.screen_time_setting);
				settingsTable.setScreenTimeOut(0);
			}
			dbManager.updateToolsConfig(settingsTable);
		}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stored 0 calls adjustBrightness(1) and stores 1, matching getView, where a
	 * checkBrightnessType() of 1 means flag 1. Each branch ends with its own toast.
	 */
	private void brightness(ImageView image) {
		try {
		SettingsTable settingsTable = dbManager.getToolsConfig();
		if(settingsTable!=null)
		{
			if(settingsTable.getBrightness()==0)
			{
				image.setImageResource(R.drawable.bright_s);
				settingsTable.setBrightness(1);
				systemToolsManager.adjustBrightness(1);
				toolSetActivity.showToast(toolSetActivity.getString(R.string.auto_brightness_no));
			}else{
				image.setImageResource(R.drawable.bright);
				settingsTable.setBrightness(0);
				systemToolsManager.adjustBrightness(0);
				toolSetActivity.showToast(toolSetActivity.getString(R.string.m_brightness_no));
			}
			dbManager.updateToolsConfig(settingsTable);
		}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Holds the two views looked up once per inflated cell and kept as that cell's tag.
	 */
	static class ViewHolder
	{
		ImageView image;
		TextView title;
	}
	
}
