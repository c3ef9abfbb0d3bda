// Stand-in for Google Mobile Ads' RequestConfiguration (see MobileAds): holds what the app sets.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the settings, but unlike the SDK class it offers no getters to read them back.
 */
public class RequestConfiguration {
    public static final String MAX_AD_CONTENT_RATING_PG = "PG";

    private final List<String> testDeviceIds;
    private final String maxAdContentRating;

    private RequestConfiguration(Builder builder) {
        this.testDeviceIds = builder.testDeviceIds;
        this.maxAdContentRating = builder.maxAdContentRating;
    }

    public static class Builder {
        private List<String> testDeviceIds = new ArrayList<>();
        private String maxAdContentRating = "";

        public Builder setTestDeviceIds(List<String> ids) {
            this.testDeviceIds = new ArrayList<>(ids);
            return this;
        }

        public Builder setMaxAdContentRating(String rating) {
            this.maxAdContentRating = rating;
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration(this);
        }
    }
}
