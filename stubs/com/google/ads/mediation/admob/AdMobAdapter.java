// Stand-in for Google Mobile Ads' AdMob mediation adapter class: AdRequest.Builder.addNetworkExtrasBundle
// takes it as the key for its extras (see com.google.android.gms.ads.MobileAds).
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
    private AdMobAdapter() {
    }
}
