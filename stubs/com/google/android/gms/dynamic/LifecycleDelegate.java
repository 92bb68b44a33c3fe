// Stand-in for GMS' LifecycleDelegate (not the real SDK).
package com.google.android.gms.dynamic;

public interface LifecycleDelegate {
}
