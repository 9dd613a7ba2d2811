// Stand-in for Google Mobile Ads, which no registry here serves: it serves no ad, every load reports failure.
// The banner view stays empty and takes no room.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Always zero, so the banner takes no room.
        setMeasuredDimension(0, 0);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize size) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        if (listener != null) {
            // Fails at once and synchronously, unlike the library, which loads asynchronously.
            listener.onAdFailedToLoad(LoadAdError.NO_AD);
        }
    }
}
