/*
 * Holds the application and app settings for the SDK; start passes this object to the SDK's init
 * call, so the public fields should be set before it.
 */
package app.config2;

import android.app.Application;

import com.brivirel.android.BrivirelSdk;

public class SdkConfig {

    public Application application;
    public String environment;
    public String appKey;
    public String appVersion;

    public SdkConfig(Application application) {
        this.application = application;
    }

    public void start() {
        BrivirelSdk.init(this);
    }
}
