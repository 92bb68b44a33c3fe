// Stand-in for Mobile Ads' InterstitialAd (not the real SDK): a (load) never fills, so none is ever made; d = show.
package w2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class a_2 {
    private a_2() {
    }

    public static void a(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToLoad(new o2.l_2(o2.l_2.NO_FILL)));
    }

    public void d(Activity activity) {
    }
}
