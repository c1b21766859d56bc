package com.fennotor.data;

import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * The device's saved data that cloud save carries. The database maps it through the no-argument
 * constructor and the getters.
 */
public class UserData {
	private int maxlevel;

	public UserData() {
	}

	public int getMaxlevel() {
		return maxlevel;
	}

	/**
	 * Reads the device's data from the engine's saved values.
	 */
	public void getDeviceDate() {
		// A device with no saved value reads as level 0.
		maxlevel = Cocos2dxHelper.getIntegerForKey("maxlevel", 0);
	}

	public void saveToDevice() {
		// Writes under the same key getDeviceDate reads, so the two keys must change together.
		Cocos2dxHelper.setIntegerForKey("maxlevel", maxlevel);
	}
}
