/*
 * Lazily cached device and app facts, reached through the Holder singleton. Package info and the
 * advertising id are each loaded at most once, using double-checked locking on a separate lock
 * object for each. The volatile fields publish the loaded results to other threads.
 */
package app.attribution;

import android.content.ContextWrapper;
import android.content.pm.PackageInfo;
import android.os.Build;

import ads.session.AdsSdk;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;

public class DeviceInfo {

	public final Object packageLock = new Object();
	public final Object adIdLock = new Object();

	public volatile PackageInfo packageInfo;
	/**
	 * Stays null when ad tracking is limited or the lookup failed.
	 */
	public String advertisingId;
	public boolean limitAdTracking;
	public volatile boolean adIdFetched;
	public boolean adIdAvailable;

	private DeviceInfo() {
	}

	public String getAdvertisingId() {
		fetchAdvertisingId();
		return advertisingId;
	}

	public int getVersionCode() {
		loadPackageInfo();
		// Throws NullPointerException when the package lookup failed, because loadPackageInfo then
		// leaves packageInfo null.
		return packageInfo.versionCode;
	}

	public String getVersionName() {
		loadPackageInfo();
		return packageInfo.versionName;
	}

	public String getShortVersionName() {
		String versionName = getVersionName();
		// Cuts at the first hyphen, e.g. "2.4.1-beta" gives "2.4.1".
		int ind = versionName.indexOf('-');
		if (ind == -1) return versionName;
		return versionName.substring(0, ind);
	}

	public String getDeviceModel() {
		return Build.MODEL;
	}

	public String getLibraryVersion() {
		return "1.26.0";
	}

	public int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	public final void fetchAdvertisingId() {
		if (!adIdFetched) {
			synchronized (adIdLock) {
				if (!adIdFetched) {
					try {
						// A blocking Play services call, so it must run off the main thread.
						AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(AdsSdk.context);
						limitAdTracking = adInfo.isLimitAdTrackingEnabled();

						if (!limitAdTracking) {
							advertisingId = adInfo.getId();
						}

						adIdAvailable = true;
					} catch (GooglePlayServicesNotAvailableException gpsne) {
						adIdAvailable = false;
					} catch (Exception ignore) {
					}
					// Written after the other fields, so this volatile write publishes them to
					// threads that see it as true.
					adIdFetched = true;
				}
			}
		}
	}

	public final void loadPackageInfo() {
		if (packageInfo == null) {
			synchronized (packageLock) {
				if (packageInfo == null) {
					try {
						ContextWrapper ctx = AdsSdk.context;
						packageInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
					} catch (Exception ignore) {
					}
				}
			}
		}
	}


	public static class Holder {
		public static final DeviceInfo INSTANCE = new DeviceInfo();
	}
}
