// Stand-in for the ad SDK's ad request: built and handed over, it asks for nothing.
package com.google.android.gms.ads;

public class AdRequest {

    /**
     * Offers no targeting setters.
     */
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
