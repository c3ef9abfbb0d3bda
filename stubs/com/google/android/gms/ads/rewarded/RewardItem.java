// Stand-in for Google Mobile Ads' RewardItem (see com.google.android.gms.ads.MobileAds).
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    /** The placeholder ad's reward. */
    RewardItem DEFAULT = new RewardItem() {
        @Override
        public int getAmount() {
            return 1;
        }

        @Override
        public String getType() {
            return "reward";
        }
    };

    int getAmount();

    String getType();
}
