// Stand-in for Material's BottomSheetBehavior (not the real library): keeps the state of one sheet view; expanded shows it at its layout height, collapsed at the peek height, hidden hides it; tells the callbacks.
package com.google.android.material.bottomsheet;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.WeakHashMap;

public class BottomSheetBehavior<V extends View> {
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_COLLAPSED = 4;
    public static final int STATE_HIDDEN = 5;
    static final WeakHashMap<View, BottomSheetBehavior<?>> behaviors = new WeakHashMap<>();

    public final V view;
    public final int height; // the sheet's layout height, shown when expanded
    public int peekHeight;
    public int state = STATE_COLLAPSED;
    public final ArrayList<BottomSheetCallback> callbacks = new ArrayList<>();

    public abstract static class BottomSheetCallback {
        public abstract void onStateChanged(View bottomSheet, int newState);

        public abstract void onSlide(View bottomSheet, float slideOffset);
    }

    BottomSheetBehavior(V view) {
        this.view = view;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        height = params == null ? ViewGroup.LayoutParams.WRAP_CONTENT : params.height;
        peekHeight = (int) (64 * view.getResources().getDisplayMetrics().density);
        apply();
    }

    @SuppressWarnings("unchecked")
    public static <V extends View> BottomSheetBehavior<V> from(V view) {
        BottomSheetBehavior<V> behavior = (BottomSheetBehavior<V>) behaviors.get(view);
        if (behavior == null) {
            behavior = new BottomSheetBehavior<>(view);
            behaviors.put(view, behavior);
        }
        return behavior;
    }

    public void setState(int state) {
        if (state == this.state) return;
        // The state jumps at once, while the library animates, reports STATE_SETTLING first and
        // calls onSlide, which is never called here.
        this.state = state;
        apply();
        for (BottomSheetCallback callback : new ArrayList<>(callbacks)) callback.onStateChanged(view, state);
    }

    public void addBottomSheetCallback(BottomSheetCallback callback) {
        callbacks.add(callback);
    }

    void apply() {
        view.setVisibility(state == STATE_HIDDEN ? View.GONE : View.VISIBLE);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null && state != STATE_HIDDEN) {
            params.height = state == STATE_EXPANDED ? height : peekHeight;
            view.setLayoutParams(params);
        }
    }
}
