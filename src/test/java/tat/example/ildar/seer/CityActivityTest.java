/*
 * Robolectric tests for the city list screen, each run against a freshly reset backend. open
 * starts City_Activity with a Moscow location, waits until the progress bar is INVISIBLE and lets
 * trailing work settle. The tests read the adapter's City names to check the first page, search,
 * clearing, paging on scroll and the chat intent a tap produces.
 */
package tat.example.ildar.seer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CityActivityTest {
    @Before
    public void setUp() {
        AppTest.backend();
        // reset runs after backend() so each test starts from the backend's initial data whether
        // or not it was already running.
        backend.BackendServer.reset();
    }

    // the intent Main_Activity.openChat builds (location in Moscow)
    private static City_Activity open(int paystatus) {
        City_Activity a = AppTest.start(City_Activity.class, new Intent(RuntimeEnvironment.getApplication(), City_Activity.class)
                .putExtra("server", 1).putExtra("lat", "55.7558").putExtra("lon", "37.6173").putExtra("paystatus", paystatus));
        // INVISIBLE, not GONE, is the state the first load leaves the bar in; settle then catches
        // work still queued after it.
        AppTest.waitFor(() -> a.progressBar.getVisibility() == View.INVISIBLE);
        AppTest.settle();
        return a;
    }

    private static List<String> names(City_Activity a) {
        List<String> out = new ArrayList<>();
        Adapter ad = a.cityListView.getAdapter();
        // Every adapter item is cast to City, so a non-City item would fail here instead of being
        // skipped.
        for (int i = 0; i < ad.getCount(); i++) out.add(((City_Activity.City) ad.getItem(i)).name);
        return out;
    }

    @Test
    public void listsNearbyCitiesNearestFirst() {
        City_Activity a = open(0);
        // The first page holds 31 entries, including the "My current location" row at position 0.
        assertEquals(31, names(a).size());
        List<String> shown = new ArrayList<>();
        AppTest.texts(a.cityListView, shown);
        // texts only collects visible views, so this checks what the list actually draws on
        // screen.
        assertEquals(Arrays.asList("My current location", "Moscow"), shown.subList(0, 2));
        // Asserts that the city request's path was recorded in the backend's securePaths set.
        assertTrue(backend.BackendServer.securePaths.contains("communities/groups/city_name.php"));
        City_Activity.cityList.add(new City_Activity.City(42, 55.79, 49.12, "Kazan")); // an id of fewer than five digits
        // cityList is static and shared with the adapter, so the added entry is drawn at the last
        // position without reloading.
        View row = a.cityAdapter.getView(City_Activity.cityList.size() - 1, null, a.cityListView);
        assertEquals("Kazan", ((TextView) row.findViewById(R.id.cityName)).getText().toString());
    }

    @Test
    public void searchesByNameAndClearsTheSearch() {
        City_Activity a = open(0);
        a.searchInput.setText("sai");
        a.searchInput.setText("saint"); // typed fast: only the last search's cities are shown
        AppTest.waitFor(() -> names(a).contains("Saint Petersburg"));
        AppTest.settle();
        // Exactly two entries: the location row plus the single match for "saint".
        assertEquals(Arrays.asList("My current location", "Saint Petersburg"), names(a));
        a.findViewById(R.id.clearInput).performClick();
        AppTest.waitFor(() -> names(a).size() > 2);
        AppTest.settle();
        assertEquals("", a.searchInput.getText().toString());
        assertEquals(31, names(a).size());
        // A set of the same 31 names proves that restoring the list added no duplicates.
        assertEquals(31, new HashSet<>(names(a)).size());
    }

    @Test
    public void shortSearchKeepsTheList() {
        City_Activity a = open(0);
        a.searchInput.setText("sa");
        AppTest.settle();
        assertEquals(31, names(a).size());
        // Two letters leave both the size and the order, Moscow still right after the location
        // row.
        assertEquals("Moscow", names(a).get(1));
    }

    @Test
    public void scrollingDownLoadsTheNextPage() {
        City_Activity a = open(0);
        backend.BackendServer.unavailable = true; // a page that fails adds nothing, and a later scroll loads it
        // Selecting row 25 of 31 brings the end into view and starts a page load while the backend
        // is unavailable.
        a.cityListView.setSelection(25);
        AppTest.settle();
        assertEquals(31, names(a).size());
        backend.BackendServer.unavailable = false;
        // ListView has no public getter for its scroll listener, so reflection reads it to send
        // scroll events by hand.
        AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(a.cityListView, "mOnScrollListener");
        // Arguments are first visible, visible count and total: 25 + 6 = 31 reaches the end, and
        // so does 26 + 5.
        scroll.onScroll(a.cityListView, 25, 6, 31); // two scroll events before the load starts: the page comes once
        scroll.onScroll(a.cityListView, 26, 5, 31);
        AppTest.waitFor(() -> names(a).size() > 31);
        AppTest.settle();
        // 57 = 31 + 26, so one further page of 26 cities arrived, and the set size shows none
        // repeated.
        assertEquals(57, names(a).size());
        assertEquals(57, new HashSet<>(names(a)).size());
    }

    @Test
    public void tappingACityOpensItsChat() {
        City_Activity a = open(1);
        a.searchInput.setText("saint");
        AppTest.waitFor(() -> names(a).contains("Saint Petersburg"));
        AppTest.settle();
        // Child 1 is Saint Petersburg because child 0 is the location row.
        a.cityListView.getChildAt(1).performClick();
        Intent chat = AppTest.nextStarted(a);
        assertEquals(Message_Activity.class.getName(), chat.getComponent().getClassName());
        assertEquals(1, chat.getIntExtra("server", 0));
        assertEquals("59.9343", chat.getStringExtra("lat"));
        assertEquals("30.3351", chat.getStringExtra("lon"));
        // The paystatus extra given to the city screen is passed on unchanged into the chat
        // intent.
        assertEquals(1, chat.getIntExtra("paystatus", 0));
    }
}
