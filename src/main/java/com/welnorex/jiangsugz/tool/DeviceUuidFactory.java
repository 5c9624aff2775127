package com.welnorex.jiangsugz.tool;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The device code sent with the token registration: a random UUID made on the first run and
 * kept in preferences, so it stays the same for the life of the installation.
 */
public class DeviceUuidFactory {

	private static final String PREFS_FILE = "device_id.xml";
	private static final String PREFS_DEVICE_ID = "device_id";

	private static volatile UUID uuid;

	public DeviceUuidFactory(Context context) {
		if (uuid == null) {
			synchronized (DeviceUuidFactory.class) {
				if (uuid == null) {
					SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
					String id = prefs.getString(PREFS_DEVICE_ID, null);
					UUID stored = null;
					if (id != null) {
						try {
							stored = UUID.fromString(id);
						} catch (IllegalArgumentException e) {
							stored = null;
						}
					}
					if (stored == null) {
						stored = UUID.randomUUID();
						prefs.edit().putString(PREFS_DEVICE_ID, stored.toString()).commit();
					}
					uuid = stored;
				}
			}
		}
	}

	public UUID getDeviceUuid() {
		return uuid;
	}
}
