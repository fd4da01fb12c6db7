// Stand-in for MoPub's SDK (com.mopub.common.SdkInitializationListener), which no registry serves.
package com.mopub.common;

public interface SdkInitializationListener {
    void onInitializationFinished();
}
