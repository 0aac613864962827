// Stand-in for Google's ads (play-services-ads is not served here): just the members Text Manager calls.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
