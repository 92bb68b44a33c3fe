// Stand-in for Google Maps' SupportMapFragment (not the real SDK): shows a plain view, creates the stand-in map with it and
// hands the map to the pending callbacks (MapInitRunnable does getMapAsync through lifecycleHelper).
package com.google.android.gms.maps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {
    public final j4.j_2 lifecycleHelper = new j4.j_2();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (lifecycleHelper.delegate == null) {
            j4.i_2 delegate = new j4.i_2();
            lifecycleHelper.delegate = delegate;
            for (OnMapReadyCallback callback : lifecycleHelper.pendingCallbacks) delegate.deliver(callback);
            lifecycleHelper.pendingCallbacks.clear();
        }
        // Returns an empty view with no map drawn, unlike the real fragment.
        return new View(inflater.getContext());
    }
}
