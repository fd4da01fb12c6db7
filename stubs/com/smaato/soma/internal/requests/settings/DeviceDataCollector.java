/* Stand-in for the Smaato SOMA ad SDK (not served by any registry): a plain placeholder, only the members the project calls. */
package com.smaato.soma.internal.requests.settings;

public final class DeviceDataCollector {
    private static final DeviceDataCollector INSTANCE = new DeviceDataCollector();

    public static DeviceDataCollector getInstance() { return INSTANCE; }

    /** There are no Play services here, so the advertising id stays unknown. */
    public void doGoogleAdvertisingId() {
    }
}
