// Stand-in for Mobile Ads' AdView (not the real SDK): an empty view; loadAd never fills, so the listener
// hears onAdFailedToLoad (no fill) on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {
    public AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    /**
     * Both setters ignore their argument, while the SDK keeps the ad unit id and size.
     */
    public void setAdUnitId(String id) { }
    public void setAdSize(AdSize size) { }
    public void setAdListener(AdListener l) { listener = l; }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onAdFailedToLoad(new LoadAdError(LoadAdError.NO_FILL));
        });
    }
}
