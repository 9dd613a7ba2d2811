// Stand-in for Google Mobile Ads, which no registry here serves: it serves no ad, every load reports failure.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    /**
     * NO_AD exists only in this stub.
     */
    public static final LoadAdError NO_AD = new LoadAdError("no ad: this build has no ad service");

    public LoadAdError(String message) {
        super(message);
    }
}
