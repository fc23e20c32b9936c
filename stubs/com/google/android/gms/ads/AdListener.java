// Stand-in for the ads SDK's AdListener: an empty callback.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdLoaded() { }
}
