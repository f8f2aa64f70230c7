// Stand-in for the ads SDK's interstitial: no network; an ad counts as loaded once loadAd is called.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public void setAdListener(AdListener adListener) {
    }

    // Whether an ad has loaded
    public boolean a() {
        return loaded;
    }
}
