// Stand-in for Google Mobile Ads, which no registry here serves: it serves no ad, every load reports failure.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class AdLoader {
    private final AdListener listener;

    private AdLoader(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Calls onAdFailedToLoad at once, on the calling thread, before loadAd returns. The real
     * loadAd requests an ad in the background and reports the result later.
     */
    public void loadAd(AdRequest request) {
        if (listener != null) {
            listener.onAdFailedToLoad(LoadAdError.NO_AD);
        }
    }

    /**
     * Fixed false, while the real isLoading is true while a request is under way.
     */
    public boolean isLoading() {
        return false;
    }

    public static class Builder {
        private AdListener listener;

        /**
         * Ignores the context and ad unit id, which the real builder uses for the request.
         */
        public Builder(Context context, String adUnitId) {
        }

        /**
         * Drops onLoaded, where the real builder calls it with each native ad that loads.
         */
        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener onLoaded) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(listener);
        }
    }
}
