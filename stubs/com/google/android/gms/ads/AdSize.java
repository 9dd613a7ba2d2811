// Stand-in for Google Mobile Ads, which no registry here serves: it serves no ad, every load reports failure.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    /**
     * Ignores both arguments, unlike the library, which sizes the banner from the width.
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize();
    }
}
