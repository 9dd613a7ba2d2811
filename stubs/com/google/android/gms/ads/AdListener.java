// Stand-in for Google Mobile Ads, which no registry here serves: it serves no ad, every load reports failure.
package com.google.android.gms.ads;

/**
 * Only the two load callbacks exist here; the real AdListener also offers click, open, close and
 * impression callbacks.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
