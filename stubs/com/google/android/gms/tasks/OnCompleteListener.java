// Stand-in for Play services' OnCompleteListener (not the real SDK).
package com.google.android.gms.tasks;

public interface OnCompleteListener {
    void onComplete(Task task);
}
