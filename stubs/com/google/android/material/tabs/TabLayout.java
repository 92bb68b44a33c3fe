// Stand-in for Material's TabLayout (not the real library): a row of text tabs on a LinearLayout; a click on a tab selects it and tells the listeners.
package com.google.android.material.tabs;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A plain non-scrolling row of equal-width tabs, whereas the library's TabLayout is a
 * HorizontalScrollView that draws a selection indicator instead of bolding the text.
 */
public class TabLayout extends LinearLayout {
    public final ArrayList<Tab> tabs = new ArrayList<>();
    public final ArrayList<OnTabSelectedListener> listeners = new ArrayList<>();
    public Tab selected;

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    public static class Tab {
        public final TabLayout parent;
        public final TextView view;
        public int position = -1;

        Tab(TabLayout parent) {
            this.parent = parent;
            view = new TextView(parent.getContext());
            view.setGravity(Gravity.CENTER);
            view.setMinHeight((int) (48 * parent.getResources().getDisplayMetrics().density));
            view.setOnClickListener(v -> select());
        }

        public Tab setText(int resId) {
            view.setText(resId);
            return this;
        }

        public void select() {
            parent.selectTab(this, true);
        }
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public Tab newTab() {
        return new Tab(this);
    }

    // The first tab added is selected, as in the library.
    public void addTab(Tab tab) {
        tab.position = tabs.size();
        tabs.add(tab);
        addView(tab.view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        if (selected == null) selectTab(tab, true);
    }

    public Tab getTabAt(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    public int getSelectedTabPosition() {
        return selected == null ? -1 : selected.position;
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    public void selectTab(Tab tab, boolean updateIndicator) {
        Tab old = selected;
        ArrayList<OnTabSelectedListener> current = new ArrayList<>(listeners);
        if (old == tab) {
            for (OnTabSelectedListener listener : current) listener.onTabReselected(tab);
            return;
        }
        selected = tab;
        if (old != null) {
            old.view.setSelected(false);
            old.view.setTypeface(null, Typeface.NORMAL);
            for (OnTabSelectedListener listener : current) listener.onTabUnselected(old);
        }
        tab.view.setSelected(true);
        tab.view.setTypeface(null, Typeface.BOLD);
        for (OnTabSelectedListener listener : current) listener.onTabSelected(tab);
    }
}
