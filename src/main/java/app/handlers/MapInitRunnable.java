/*
 * A Runnable with two jobs chosen by taskType, which the constructor takes as alpha. For 0 it
 * takes a Main_Activity and its SupportMapFragment and requests the map with a MapReadyCallback;
 * for any other value it takes a Pay_Activity and a price string, shows the string and turns it
 * into a rounded number in price. target and extra must match the taskType or the casts fail.
 */
package app.handlers;

import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.LifecycleDelegate;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import java.util.Objects;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.Pay_Activity;

// taskType 0: haritayı hazırlar; diğer: fiyat metnini gösterip sayıya çevirir
public final class MapInitRunnable implements Runnable {
    public final int taskType;
    public final Object target;
    public final Object extra;

    public MapInitRunnable(androidx.fragment.app.FragmentActivity activity, Object argument, int alpha) {
        this.taskType = alpha;
        this.target = activity;
        this.extra = argument;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0:
                Main_Activity activity = (Main_Activity) this.target;
                SupportMapFragment mapFragment = (SupportMapFragment) this.extra;
                Objects.requireNonNull(activity);
                MapReadyCallback callback = new MapReadyCallback(activity);
                Objects.requireNonNull(mapFragment);
                SupportMapFragment supportMapFragment = mapFragment;
                // Throws unless run on the main thread, so this Runnable must be posted there.
                Preconditions.checkMainThread("getMapAsync must be called on the main thread.");
                j4.j_2 mapFragmentDelegate = supportMapFragment.lifecycleHelper;
                LifecycleDelegate mapInterface = mapFragmentDelegate.delegate;
                // When the fragment's delegate exists the request goes to it at once; otherwise
                // the callback is queued in pendingCallbacks.
                if (mapInterface != null) {
                    j4.i_2 mapInterfaceDelegate = (j4.i_2) mapInterface;
                    try {
                        mapInterfaceDelegate.delegate.getMapAsync(new j4.h_2(callback));
                        return;
                    } catch (RemoteException e) {
                        throw new RuntimeRemoteException(e);
                    }
                } else {
                    mapFragmentDelegate.pendingCallbacks.add(callback);
                    return;
                }
            default:
                Pay_Activity payActivity = (Pay_Activity) this.target;
                String str = (String) this.extra;
                // The raw string is shown even when it is empty or fails to parse.
                payActivity.price1MonthTextView.setText(str);

                if (!str.equals("")) {
                    Pay_Activity payActivity2 = (Pay_Activity) this.target;
                    try {
                        // Cleaning keeps digits, '?', '!', '.' and ',', then drops one trailing
                        // and one leading dot: "USD 4.99." becomes "4.99". If parsePrice then
                        // returns 4.987, price is Math.round(498.7) / 100.0 = 4.99.
                        payActivity2.price = (double) Math.round(payActivity2.parsePrice(str.replaceAll("[^0-9?!.,]", "").replaceAll("\\.$", "").replaceAll("^\\.", "")) * 100.0) / 100.0;
                    } catch (NumberFormatException e2) {
                        // On a parse failure price keeps its old value; the tag and raw text are
                        // stored before PayErrorTask starts, since the task gets only the
                        // activity.
                        Pay_Activity payActivity3 = (Pay_Activity) this.target;
                        payActivity3.errorTag = "NumberFormatException_1111";
                        payActivity3.priceText = str;
                        new Pay_Activity.PayErrorTask((Pay_Activity) this.target).execute(new Void[0]);
                    }
                }

        }
    }
}
