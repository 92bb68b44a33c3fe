/*
 * Builds a banner ad in the main screen's R.id.adsmain container and starts loading it, but only
 * while the activity is not finishing. It converts an 11 dp margin to pixels and gives the
 * container a centered gravity. It then creates an AdView on the activity's bannerView field,
 * picks the ad unit from the device hash, adds the view, sets the size, loads with the activity's
 * adRequest, and finally attaches a MainLoadCallback listener.
 */
package app.handlers;

import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import tat.example.ildar.seer.MainLoadCallback;
import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;

public final class AdBannerSetupTask implements Runnable {
    public final Main_Activity activity;
    public AdBannerSetupTask(final Main_Activity activity) {
        this.activity = activity;
    }
    @Override
    public final void run() {
        // A NullPointerException anywhere in this block, such as from a missing container view,
        // ends the task silently. Steps already done stay as they are.
        try {
            if (!activity.isFinishing()) {
                final float jamb = activity.getResources().getDisplayMetrics().density;
                // The dp value is rounded to whole pixels: at density 2.75, 11 × 2.75 + 0.5 =
                // 30.75, which truncates to 30 pixels.
                int p11 = (int) (11 * jamb + 0.5f);
                final LinearLayout linearLayout = activity.findViewById(R.id.adsmain);
                linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) linearLayout.getLayoutParams();
                // Only the top and bottom margins are set, and both are equal; the edited params
                // are set back on the container after the banner is added.
                layoutParams.setMargins(0, p11, 0, p11);

                activity.bannerView = new AdView(activity);

                String adId;

                // Test devices get the test ad unit
                if (activity.getDeviceHash().equals("9776ADEC9DFDEE7256FDF345A15DA224") || activity.getDeviceHash().equals("FB32F29BB77FFF23943DA67307F8E24F")) {
                    adId = "ca-app-pub-3940256099942544/6300978111";
                } else {
                    adId = "YOUR_AD_UNIT_ID";
                }
                activity.bannerView.setAdUnitId(adId);
                linearLayout.addView(activity.bannerView);
                linearLayout.setLayoutParams(layoutParams);
                activity.bannerView.setAdSize(AdSize.BANNER);
                // Finishing is checked again just before the request; if it is now true, the view
                // stays in the layout but no ad is requested.
                if (!activity.isFinishing()) activity.bannerView.loadAd(activity.adRequest);

                // The listener is attached only after loadAd has been called.
                activity.bannerView.setAdListener(new MainLoadCallback(activity));
            }
        } catch (NullPointerException e) { }
    }
}
