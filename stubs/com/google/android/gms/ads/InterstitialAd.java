// Stand-in for the ads SDK's InterstitialAd: never loads, so the listener is never called and show() does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) { }
    public void setAdUnitId(String id) { }
    public void setAdListener(AdListener listener) { }
    public void loadAd(AdRequest request) { }
    public void show() { }
}
