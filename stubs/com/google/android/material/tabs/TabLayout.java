// Stand-in for Material's TabLayout (not the real library): a row of text tabs on a LinearLayout; a click on a tab selects it and tells the listeners.
package com.google.android.material.tabs;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class TabLayout extends LinearLayout {
    public final ArrayList<f_2> tabs = new ArrayList<>();
    public final ArrayList<d_2> listeners = new ArrayList<>();
    public f_2 selected;

    // OnTabSelectedListener
    public interface d_2 {
        void c(f_2 tab); // onTabSelected

        void a(f_2 tab); // onTabUnselected

        void b(f_2 tab); // onTabReselected
    }

    // Tab
    public static class f_2 {
        public final TabLayout parent;
        public final TextView view;
        public int d = -1; // position

        f_2(TabLayout parent) {
            this.parent = parent;
            view = new TextView(parent.getContext());
            view.setGravity(Gravity.CENTER);
            view.setMinHeight((int) (48 * parent.getResources().getDisplayMetrics().density));
            view.setOnClickListener(v -> select());
        }

        public f_2 setText(int resId) {
            view.setText(resId);
            return this;
        }

        public void select() {
            parent.j(this, true);
        }
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public f_2 newTab() {
        return new f_2(this);
    }

    // The first tab added is selected, as in the library.
    public void addTab(f_2 tab) {
        tab.d = tabs.size();
        tabs.add(tab);
        addView(tab.view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        if (selected == null) j(tab, true);
    }

    public f_2 getTabAt(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    public int getSelectedTabPosition() {
        return selected == null ? -1 : selected.d;
    }

    public void addOnTabSelectedListener(d_2 listener) {
        listeners.add(listener);
    }

    // selectTab(Tab, boolean updateIndicator)
    public void j(f_2 tab, boolean updateIndicator) {
        f_2 old = selected;
        ArrayList<d_2> current = new ArrayList<>(listeners);
        if (old == tab) {
            for (d_2 listener : current) listener.b(tab);
            return;
        }
        selected = tab;
        if (old != null) {
            old.view.setSelected(false);
            old.view.setTypeface(null, Typeface.NORMAL);
            for (d_2 listener : current) listener.a(old);
        }
        tab.view.setSelected(true);
        tab.view.setTypeface(null, Typeface.BOLD);
        for (d_2 listener : current) listener.c(tab);
    }
}
