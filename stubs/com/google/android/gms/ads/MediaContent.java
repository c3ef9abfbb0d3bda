// Stand-in for Google Mobile Ads' MediaContent (see MobileAds): the placeholder has no video.
package com.google.android.gms.ads;

public interface MediaContent {
    VideoController getVideoController();
}
