// Stand-in for the InMobi ad SDK, which is not rebuilt here: only the members the app calls.
package com.inmobi.sdk;

public interface SdkInitializationListener {
    void onInitializationComplete(Error error);
}
