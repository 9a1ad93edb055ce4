// Stand-in for the ad SDK's listener (ads are a service that isn't rebuilt): no ad ever loads.
package com.google.android.gms.ads;

public class AdListener {

    public void onAdLoaded() {
    }
}
