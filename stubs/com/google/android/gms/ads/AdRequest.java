/*
 * Stand-in for the Google Mobile Ads SDK's AdRequest (ads are not rebuilt here): only the members
 * this app calls. No ad server exists, so a request carries nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        /**
         * The id is dropped here, while the SDK's builder records it as a test device.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
