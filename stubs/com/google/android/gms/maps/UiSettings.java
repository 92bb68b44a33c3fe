// Stand-in for Google Maps' UiSettings (not the real SDK): holds its delegate.
package com.google.android.gms.maps;

public final class UiSettings {
    public final k4.e_2 delegate;

    public UiSettings(k4.e_2 delegate) {
        this.delegate = delegate;
    }
}
