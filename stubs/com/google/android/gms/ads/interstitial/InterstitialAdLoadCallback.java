// Stand-in for Google Mobile Ads' InterstitialAdLoadCallback (see com.google.android.gms.ads.MobileAds).
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class InterstitialAdLoadCallback extends AdLoadCallback<InterstitialAd> {
}
