/* Stand-in for the Fabric crash-reporting SDK (not served): a plain stand-in that lets the app start with its kits. */
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
