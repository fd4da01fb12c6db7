/*
 * Callback that receives the SDK configuration once it has loaded.
 */
package app.config2;

public interface ConfigListener {

    void onConfigLoaded(SdkConfig sdkConfig);
}
