/*
 * Decides whether a targeting rule matches the device. It counts the groups in rule.versions that
 * have at least one installed package and compares that count with rule.version. When rule.enabled
 * is set and the advertising id lookup succeeded with ad tracking limited, the rule matches
 * without any package check.
 */
package app.attribution;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.spot.rule.attribute.TargetVersionsAttribute;

import java.util.List;

public class PackageMatcher {

	/**
	 * With more groups than this, all installed packages are listed once instead of each name
	 * being looked up separately.
	 */
	public static int MAX_PACKAGES = 50;

	public static boolean matchesInstalledPackages(Context context, TargetVersionsAttribute rule, DeviceInfo deviceInfo) {

		long start = Flags.debugEnabled ? System.currentTimeMillis() : 0L;

		//handle incorrect input
		if (rule == null ||
				rule.version == 0 ||
				rule.versions == null ||
				rule.versions.size() == 0) {
			// A zero threshold also returns false here, even though the final count check alone
			// would accept it.
			return false;
		}

		//with limited ad tracking the rule matches
		if (rule.enabled) {
			deviceInfo.fetchAdvertisingId();
			if (deviceInfo.adIdAvailable) {
				deviceInfo.fetchAdvertisingId();
				if (deviceInfo.limitAdTracking) return true;
			}
		}

		PackageManager packageManager = context.getPackageManager();
		List<PackageInfo> packages = null;

		// Example: with 60 groups, more than 50, one getInstalledPackages call replaces a lookup
		// for each listed name.
		if (rule.versions.size() > MAX_PACKAGES) {
			packages = packageManager.getInstalledPackages(PackageManager.GET_META_DATA);
		}

		int countInstalledVersions = 0;
		for (List<String> versions : rule.versions) {

			// check if any package from the group is installed on device
			boolean exist = false;
			// Null or empty groups never count toward the threshold.
			if (versions != null && !versions.isEmpty()) {
				if (packages == null) {
					for (String packageName : versions) {
						try {
							packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA);
							exist = true;
							break;
						} catch (PackageManager.NameNotFoundException e) {
						}
					}
				} else {
					for (PackageInfo p : packages) {
						if (versions.contains(p.packageName)) {
							exist = true;
							break;
						}
					}
				}
			}

			// increase count if packages exist
			if (exist) countInstalledVersions += 1;

			// stop once the required count is reached
			if (countInstalledVersions >= rule.version) break;
		}

		if (Flags.debugEnabled) {
			Object[] elapsed = {System.currentTimeMillis() - start};
		}

		return countInstalledVersions >= rule.version;
	}
}
