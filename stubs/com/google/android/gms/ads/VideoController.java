// Stand-in for Google Mobile Ads' VideoController (see MobileAds): the placeholder has no video.
package com.google.android.gms.ads;

public final class VideoController {
}
