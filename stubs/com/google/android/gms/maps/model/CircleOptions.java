// Stand-in for Google Maps' CircleOptions (not the real SDK): the circle's centre, radius, stroke width and colours.
package com.google.android.gms.maps.model;

public final class CircleOptions {
    public LatLng center;
    public double radius;
    public float strokeWidth = 10f;
    public int strokeColor = 0xff000000, fillColor;
}
