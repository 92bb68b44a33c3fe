package app.handlers;

import android.app.PendingIntent;
import android.content.IntentSender;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.Objects;

import tat.example.ildar.seer.Main_Activity;

// Результат проверки настроек геолокации: при успехе продолжает работу, иначе при возможности показывает системный запрос (код 101).
public final class MainPlayServicesResultListener implements OnCompleteListener, GoogleMap.OnMapLoadedCallback {
    public final Main_Activity activity;

    public MainPlayServicesResultListener(Main_Activity activity) {
        this.activity = activity;
    }

    // The map has loaded: the energy mode and tilt apply to it, and the markers near the position show.
    @Override
    public void onMapLoaded() {
        activity.loadedMap = activity.googleMap;
        activity.applyMapSettings();
        activity.reloadMarkers();
    }

    @Override
    public void onComplete(Task task) {
        try {
            // A non-null result from getResult leads to checkLocationSettings. A thrown ApiException goes
            // to the handler below.
            if (task.getResult(ApiException.class) != null) {
                activity.checkLocationSettings();
            }
        } catch (ApiException exception) {
            // Only code 6 leads to the system prompt. It starts with request code 101, so the
            // answer arrives in onActivityResult under that code.
            if (exception.mStatus.statusCode == 6) {
                try {
                    ResolvableApiException resolvableApiException =
                            (ResolvableApiException) exception;
                    Status status =
                            resolvableApiException.mStatus;
                    if (status.hasResolution()) {
                        PendingIntent pendingIntent = status.pendingIntent;
                        Objects.requireNonNull(pendingIntent, "null reference");
                        activity.startIntentSenderForResult(
                                pendingIntent.getIntentSender(), 101, null, 0, 0, 0);
                    }
                } catch (IntentSender.SendIntentException |
                         ClassCastException ignored) {
                }
            }
        }
    }
}
