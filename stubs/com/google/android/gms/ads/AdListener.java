// Stand-in for the ad SDK's AdListener (the SDK is not served here): a() is the loaded callback.
package com.google.android.gms.ads;

public abstract class AdListener {

    /** Called when an ad has loaded. */
    public void a() {
    }
}
