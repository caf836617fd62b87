// Stand-in for the ad SDK's AdSize (the SDK is not served here): a width and height in dp.
package com.google.android.gms.ads;

public final class AdSize {

    /** The standard banner, 320 by 50 dp. */
    public static final AdSize a = new AdSize(320, 50);

    final int width, height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
