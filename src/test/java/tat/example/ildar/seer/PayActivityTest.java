/*
 * Robolectric tests for the subscription paywall, Pay_Activity, opened from the menu's remove-ads
 * item, with billing handled by b_2, whose test hooks set a price per SKU and record the SKU whose
 * purchase was launched. One test checks the shown prices and the figures derived from them, the
 * highlighting of the chosen plan and the launched SKU, and that an unfinished purchase sets no
 * result. The other checks that prices which cannot be parsed are reported to the backend as
 * pay_error events.
 */
package tat.example.ildar.seer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.b_2;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {
    @Before
    public void setUp() {
        AppTest.backend();
        backend.BackendServer.reset();
        // Clears SKU prices left by an earlier test, so each test seeds its own.
        b_2.clearForTest();
    }

    /** Opens the paywall through the menu's remove-ads item and waits for the prices. */
    static Pay_Activity openPay() {
        // Static so other tests can reach the paywall the same way; the progress bar turning
        // invisible means the prices have been shown.
        Menu_Activity menu = MenuActivityTest.openMenu();
        Pay_Activity pay = AppTest.start(Pay_Activity.class, MenuActivityTest.click(menu, R.id.menuAdsDelete));
        AppTest.waitFor(() -> pay.progressBar.getVisibility() == View.INVISIBLE);
        return pay;
    }

    static int background(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    static String text(Pay_Activity pay, int id) {
        return ((TextView) pay.findViewById(id)).getText().toString();
    }

    @Test
    public void plansShowChoosePayStaysUnpaidAndCloseReturns() {
        b_2.addSkuDetailsForTest("subs_1_month_dps_1.5x", "$4.99");
        b_2.addSkuDetailsForTest("subs_1_year_dps", "$29.99");
        Pay_Activity pay = openPay();
        assertEquals("$4.99", text(pay, R.id.price1Month));
        assertEquals("$29.99", text(pay, R.id.price1Year));
        // The expected figures match 29.99 / 12 ≈ 2.50 per month, and 1 − 29.99 / (12 × 4.99) = 1
        // − 29.99 / 59.88 ≈ 0.50, shown as -50%.
        assertEquals("$ 2.5/" + pay.getString(R.string.month_text), text(pay, R.id.perMonth1Year));
        assertEquals("-50%", text(pay, R.id.salePercent));
        // Cast to b_2 so the test can read which SKU the pay button launched.
        b_2 billing = (b_2) pay.billingClient;

        pay.findViewById(R.id.layout1Month).performClick();
        // The chosen plan gets the selected background and the other plan the unselected one, and
        // the pay button launches the chosen SKU.
        assertEquals(R.drawable.paywall_variant_select, background(pay.layout1Month));
        assertEquals(R.drawable.paywall_variant_non_select, background(pay.layout1Year));
        pay.findViewById(R.id.payButton).performClick();
        assertEquals("subs_1_month_dps_1.5x", billing.launchedSku);

        pay.findViewById(R.id.layout1Year).performClick();
        assertEquals(R.drawable.paywall_variant_select, background(pay.layout1Year));
        assertEquals(R.drawable.paywall_variant_non_select, background(pay.layout1Month));
        pay.findViewById(R.id.payButton).performClick();
        AppTest.settle();
        assertEquals("subs_1_year_dps", billing.launchedSku);
        // the purchase never completes: the plans stay and no paid result is set
        assertTrue(pay.findViewById(R.id.payButton).isShown());
        assertEquals(pay.getString(R.string.subscribe_text), text(pay, R.id.benefitsText));
        assertFalse(pay.resultIntent.hasExtra("payStat"));
        assertNull(shadowOf(pay).getResultIntent());

        pay.findViewById(R.id.closeButton).performClick();
        // The close button finishes the activity.
        assertTrue(pay.isFinishing());
    }

    @Test
    public void pricesThatDoNotParseReachTheErrorTasks() {
        b_2.addSkuDetailsForTest("subs_1_month_dps_1.5x", "free");
        b_2.addSkuDetailsForTest("subs_1_year_dps", "n/a");
        Pay_Activity pay = openPay();
        assertEquals("free", text(pay, R.id.price1Month));
        AppTest.waitFor(() -> backend.BackendServer.events("pay_error").size() == 2);
        // One event for each plan, month first and then year, each naming the exception and its
        // code and then the raw price text.
        assertEquals(List.of("NumberFormatException_1111 free", "NumberFormatException_2222 n/a"),
                backend.BackendServer.events("pay_error"));
    }
}
