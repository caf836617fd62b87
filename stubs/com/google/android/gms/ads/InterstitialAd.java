// Stand-in for the ad SDK's InterstitialAd (the SDK is not served here). It fetches nothing: loadAd
// counts as a load that succeeds, a() then answers true, and b() (show) shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    /** Whether an ad has loaded. */
    public boolean a() {
        return loaded;
    }

    /** Show: the stand-in has nothing to show. */
    public void b() {
    }
}
