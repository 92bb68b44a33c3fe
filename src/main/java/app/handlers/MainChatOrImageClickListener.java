/*
 * Click handler shared by two main-screen controls. index 0 opens chat, deferring through the
 * interstitial progress dialog in the same way as the medals and menu buttons. Any other index
 * acts on the selected marker according to markerIconMode. Mode 1 opens its large image, and mode
 * 2 starts picking an image from the gallery after a storage-permission check.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.Open_Image_Activity;
import tat.example.ildar.seer.R;

public final class MainChatOrImageClickListener implements View.OnClickListener {

    public final int index;
    public final Main_Activity activity;

    @Override
    public final void onClick(View view) {
        Main_Activity act = this.activity;
        int markerIconMode;
        if (index == 0) {
            act.playClickSound();
            // Chat needs an active location, which otherwise only produces a toast. With location
            // active but consent not yet answered, the click only plays the sound.
            if (act.locationActive) {
                if (act.consentAnswered) {
                    act.analytics.logEvent("open_chat_activity", act.analyticsParams);
                    act.headingEnabled = true;
                    // Chat waits for the dialog under the key "chat" only when billing failed, ads
                    // are not disabled and interstitialAd exists. pendingChat marks that wait.
                    // Every other combination opens chat at once.
                    if (act.billingFailed) {
                        if (!act.adsDisabled) {
                            if (act.interstitialAd != null) {
                                act.pendingChat = true;
                                act.progressDialog.setOnShowListener(new DialogShowListener(act, "chat"));
                                act.progressDialog.show();
                            }else{
                                act.openChat();
                            }
                        } else {
                            act.openChat();
                        }
                    } else {
                        act.openChat();
                    }
                }
            } else {
                act.showToast(act.getResources().getString(R.string.toast_not_location_with_open_chat));
            }
        } else {
            markerIconMode = act.markerIconMode;
            // Only modes 1 and 2 act. Any other value does nothing and plays no sound.
            if (markerIconMode == 1) {
                act.playClickSound();
                act.headingEnabled = true;
                Intent imageIntent = new Intent(act, Open_Image_Activity.class);
                // For example, markerId2 42 gives serverUrl + "images/marker/large/42.jpg".
                imageIntent.putExtra("image_url", act.serverUrl + "images/marker/large/" + act.markerId2 + ".jpg");
                act.startActivity(imageIntent);
            } else if (markerIconMode == 2) {
                // Distant markers cannot be edited, so isFarAway shows a toast instead of starting
                // the image pick.
                if (!act.isFarAway) {
                    // checkSelfPermission returns 0 when a permission is granted. Permissions are
                    // requested, with code 808, only when both storage permissions are missing. If
                    // either one is granted, the picker opens with request code 10.
                    if (ContextCompat.checkSelfPermission(act, "android.permission.READ_EXTERNAL_STORAGE") != 0 && ContextCompat.checkSelfPermission(act, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                        // A finishing activity cannot take part in the permission request, so the
                        // request is skipped then.
                        if (!act.isFinishing()) {
                            String[] permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
                            ActivityCompat.requestPermissions(act, permissions, 808);
                        }
                    } else {
                        Intent pickIntent = new Intent(Intent.ACTION_PICK);
                        pickIntent.setType("image/*");
                        act.startActivityForResult(pickIntent, 10);
                    }
                } else {
                    act.showToast(act.getResources().getString(R.string.sheet_distance_not_interact_toast));
                }
            }

        }
    }

    public MainChatOrImageClickListener(Main_Activity activity, int index) {
        this.index = index;
        this.activity = activity;
    }
}
