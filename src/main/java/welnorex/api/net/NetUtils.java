/*
 * Answers connectivity questions from the active network that the system ConnectivityManager
 * reports, through one lazily created instance. Each query reads the active network again and
 * treats a null result as no connection.
 */
package welnorex.api.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtils {
	
	/**
	 * Volatile so that the double-checked creation in getInstance gives other threads a fully
	 * constructed object.
	 */
	private static volatile NetUtils instance = null;

	private NetUtils() {
		super();
	}

	public static NetUtils getInstance() {
		// The first check skips the lock once the instance exists. The second check, inside the
		// lock, stops two threads that both saw null from each creating an instance.
		if(instance == null) {
			synchronized (NetUtils.class) {
				if (instance == null) {
					instance = new NetUtils();
				}
			}
		}
		return instance;
	}
	
	
	public NetworkInfo getNetWorkInfo(Context c) {
		ConnectivityManager manager = (ConnectivityManager)
		          c.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Null when no network is active, which every caller checks for.
		return manager.getActiveNetworkInfo();
	}
	
	
	public boolean isNetworkOK(Context c) {
		NetworkInfo info = getNetWorkInfo(c);
		if (info != null) {
			 return info.isAvailable();
		}
		return false;
	}
	
	public static boolean hasNetwork(Context c) {
		return getInstance().isNetworkOK(c);
	}

	public boolean isUseWifi(Context c) {
		NetworkInfo info = getNetWorkInfo(c);
		if (info != null) {
			// Only the active network's type counts, so with wifi active isUseMobile returns
			// false.
			return info.getType() == ConnectivityManager.TYPE_WIFI;
		}
		return false;
	}
	
	public boolean isUseMobile(Context c) {
		NetworkInfo info = getNetWorkInfo(c);
		if (info != null) {
			return info.getType() == ConnectivityManager.TYPE_MOBILE;
		}
		return false;
	}
	
	/**
	 * Returns the subtype of the active mobile network, or -1 when the
	 * active network is missing or not a mobile one.
	 */
	public int getUseMobileSubType(Context c) {
		NetworkInfo info = getNetWorkInfo(c);
		if (info != null && info.getType() == ConnectivityManager.TYPE_MOBILE) {
			return info.getSubtype();
		}
		return -1;
	}
	
	
}
