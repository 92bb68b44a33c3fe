// Stand-in for Mobile Ads' AdView (not the real SDK): an empty view; b (loadAd) never fills, so the listener
// hears c (failed, no fill) on the main looper.
package o2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.ads.AdRequest;

public class h_2 extends View {
    public c_2 listener;

    public h_2(Context context) {
        super(context);
    }

    public void setAdUnitId(String id) { }
    public void setAdSize(g_2 size) { }
    public void setAdListener(c_2 l) { listener = l; }

    public void b(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.c(new l_2(l_2.NO_FILL));
        });
    }
}
