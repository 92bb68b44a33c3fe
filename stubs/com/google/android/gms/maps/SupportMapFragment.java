// Stand-in for Google Maps' SupportMapFragment (not the real SDK): shows a plain view, creates the stand-in map with it and
// hands the map to the callbacks waiting in l0.h (MapInitRunnable does getMapAsync through l0).
package com.google.android.gms.maps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {
    public final j4.j_2 l0 = new j4.j_2();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (l0.a == null) {
            j4.i_2 delegate = new j4.i_2();
            l0.a = delegate;
            for (j4.c_2 callback : l0.h) delegate.deliver(callback);
            l0.h.clear();
        }
        return new View(inflater.getContext());
    }
}
