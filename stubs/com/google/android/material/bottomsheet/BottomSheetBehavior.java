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
    public int G = STATE_COLLAPSED; // state
    public final ArrayList<c_2> callbacks = new ArrayList<>();

    // BottomSheetCallback
    public abstract static class c_2 {
        public abstract void b(View bottomSheet, int newState); // onStateChanged

        public abstract void a(View bottomSheet, float slideOffset); // onSlide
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
        if (state == G) return;
        G = state;
        apply();
        for (c_2 callback : new ArrayList<>(callbacks)) callback.b(view, state);
    }

    // setState(int)
    public void B(int state) {
        setState(state);
    }

    public void addBottomSheetCallback(c_2 callback) {
        callbacks.add(callback);
    }

    void apply() {
        view.setVisibility(G == STATE_HIDDEN ? View.GONE : View.VISIBLE);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null && G != STATE_HIDDEN) {
            params.height = G == STATE_EXPANDED ? height : peekHeight;
            view.setLayoutParams(params);
        }
    }
}
