// Stand-in for the ads SDK: onAdClosed() is called when an ad closes.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdClosed() {
    }
}
