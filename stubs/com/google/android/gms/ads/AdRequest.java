// Stand-in for the ads SDK's AdRequest (not served): carries nothing; no ad is ever requested.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        /** Names a test device; the stand-in has no devices. */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
