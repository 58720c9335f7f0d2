/*
 * End-to-end tests for the operators tab, the bookings list and the tracking screen, run against
 * the in-process HTTP server that Backend starts. Each test first plays the device, then drives
 * screens by clicking menu items and views and follows started intents with next. Replies arrive
 * asynchronously, so checks poll with await until an adapter count reaches the value the server's
 * data yields. Three tests build adapters or use a bare activity directly, pinning down filter and
 * permission rules without the server.
 */
package com.dravafen.borewell;

import static com.dravafen.borewell.Backend.await;
import static com.dravafen.borewell.Backend.next;
import static com.dravafen.borewell.Backend.sent;
import static com.dravafen.borewell.Backend.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.widget.Adapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Operators near me, my bookings, tracking and the call request. */
@RunWith(RobolectricTestRunner.class)
public class OperatorsAndBookingsTest {

    /**
     * Robolectric gives each test a fresh application, so the permissions and location must be set
     * again before every test.
     */
    @Before
    public void setUp() {
        Backend.device();
    }

    /**
     * Inflates a fresh row with no recycled view, using a throwaway parent only for layout
     * parameters, so the text read back is exactly what getView binds for that position.
     */
    private static View row(Adapter adapter, int position) {
        return adapter.getView(position, null, new FrameLayout(RuntimeEnvironment.getApplication()));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Signs in as user 1, opens bookings through the menu, and waits until that user's four orders
     * are listed. Both booking tests start from this state.
     */
    private NewOrdersActivity bookings() {
        MainActivity main = Backend.home("1");
        shadowOf(main).clickMenuItem(R.id.menu_bookings);
        NewOrdersActivity orders = next(main, NewOrdersActivity.class);
        ListView list = orders.findViewById(R.id.tutor_list);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        return orders;
    }

    @Test
    public void operatorsAreListedNearestFirstAndDialled() {
        MainActivity main = Backend.home("1");
        ListView list = main.findViewById(R.id.tutor_list);
        // Rows are checked by position, so the order in which the list shows operators is part of
        // what is tested.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        assertEquals("Mahesh Sahu", text(row(list.getAdapter(), 0), R.id.pro_name));
        // The category line combines the operator's area, city and firm name in one string.
        assertEquals("Tatibandh, Raipur-Sahu Borewells", text(row(list.getAdapter(), 0), R.id.pro_category));
        assertEquals("Arjun Patel", text(row(list.getAdapter(), 1), R.id.pro_name));
        assertEquals("Imran Khan", text(row(list.getAdapter(), 2), R.id.pro_name));

        // The search box must narrow the list to a single operator, and the call icon on that row
        // must start an ACTION_CALL intent with a tel: URI for that operator's mobile.
        type(main, R.id.search_classes, "bhopal");
        await(() -> list.getAdapter().getCount() == 1);
        row(list.getAdapter(), 0).findViewById(R.id.calltutor).performClick();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9000000013", call.getDataString());
    }

    @Test
    public void operatorsTabShowsWithoutALocation() {
        // First the last location is cleared, then location permissions are also denied. Each call
        // to home builds a new MainActivity, and the search box must show in both cases.
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, null);
        assertTrue(Backend.home("1").findViewById(R.id.search_classes).isShown());

        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        assertTrue(Backend.home("1").findViewById(R.id.search_classes).isShown());
    }

    @Test
    public void callIconDialsNothingWithoutThePermission() {
        // Only CALL_PHONE is denied, and a bare Activity hosts the adapter so no server is needed.
        // A null next started activity proves the click started nothing.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OperatorListAdapter adapter = new OperatorListAdapter(activity, R.layout.all_agent_adapter, new ArrayList<>(Arrays.asList(
                new AgentData("11", "Mahesh Sahu", "Raipur", "9000000011", "Sahu Borewells", "", "", "Raipur", "1"))));
        row(adapter, 0).findViewById(R.id.calltutor).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void searchesMatchOnlyDollarPrefixedText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OperatorListAdapter operators = new OperatorListAdapter(activity, R.layout.all_agent_adapter, new ArrayList<>(Arrays.asList(
                new AgentData("11", "Mahesh Sahu", "Tatibandh", "9000000011", "Sahu Borewells", "", "", "Raipur", "1"),
                new AgentData("12", "Arjun Patel", "Sarkanda", "9000000012", "Patel Drilling", "", "", "Bilaspur", "1"))));
        // Filtering runs on a worker thread and publishes on the main looper, so each step awaits
        // its count. "$BILASPUR" matches regardless of case, "raipur" without the prefix matches
        // nothing, and "$" alone brings back both rows.
        operators.getFilter().filter("$BILASPUR");
        await(() -> operators.getCount() == 1);
        operators.getFilter().filter("raipur");
        await(() -> operators.getCount() == 0);
        operators.getFilter().filter("$");
        await(() -> operators.getCount() == 2);

        NewOrdersListAdapter orders = new NewOrdersListAdapter(activity, R.layout.all_agent_adapter, new ArrayList<>(Arrays.asList(
                new OrderData("101", "1", "", "", "", "", "", "", "", "1", "1", "Ravi", "9876543210"),
                new OrderData("205", "2", "", "", "", "", "", "", "", "1", "1", "Sita", "9123456780"))));
        // The bookings filter follows the same prefix rule. "$205" finds one order by id, the same
        // digits without the prefix find nothing, and "$98765" finds only order 101 by its user's
        // mobile.
        orders.getFilter().filter("$205");
        await(() -> orders.getCount() == 1);
        orders.getFilter().filter("98765");
        await(() -> orders.getCount() == 0);
        orders.getFilter().filter("$98765");
        await(() -> orders.getCount() == 1 && orders.getItem(0).getCol_order_id().equals("101"));
    }

    @Test
    public void bookingsShowEachStatusAndFilter() {
        NewOrdersActivity orders = bookings();
        ListView list = orders.findViewById(R.id.tutor_list);
        // Row 0 is the accepted booking, and only it keeps the call icon visible. The three rows
        // after it must hide the icon with GONE.
        View accepted = row(list.getAdapter(), 0);
        assertEquals("ORDER ID: 101", text(accepted, R.id.pro_name));
        assertEquals("R", text(accepted, R.id.pro_icon));
        assertEquals("ORDER STATUS: ACCEPTED", text(accepted, R.id.pro_category));
        assertEquals(View.VISIBLE, accepted.findViewById(R.id.calltutor).getVisibility());
        String[] others = {"COMPLETED", "CANCELLED", "NOT ACCEPTED"};
        for (int i = 0; i < others.length; i++) {
            View row = row(list.getAdapter(), i + 1);
            assertEquals("ORDER STATUS: " + others[i], text(row, R.id.pro_category));
            assertEquals(View.GONE, row.findViewById(R.id.calltutor).getVisibility());
        }

        // Typing an order id must narrow the list to one row, and typing the number fragment must
        // bring back all four rows.
        type(orders, R.id.search_classes, "103");
        await(() -> list.getAdapter().getCount() == 1);
        type(orders, R.id.search_classes, "98765");
        await(() -> list.getAdapter().getCount() == 4);
    }

    @Test
    public void acceptedBookingIsTrackedAndItsOwnerAskedToCall() {
        NewOrdersActivity orders = bookings();
        ListView list = orders.findViewById(R.id.tutor_list);
        // Tapping the icon on the accepted booking must both finish the bookings screen and start
        // the tracking screen. Its details must then contain each listed value.
        row(list.getAdapter(), 0).findViewById(R.id.calltutor).performClick();
        assertTrue(orders.isFinishing());
        AllFragmentSetActivity track = next(orders, AllFragmentSetActivity.class);
        assertEquals("Track Booking", track.getSupportActionBar().getTitle().toString());
        String details = text(track.getWindow().getDecorView(), R.id.track_details);
        for (String field : new String[] {"101", "4821", "Sahu Rig 1", "CG04 AB 1234", "4.5", "9000000011"}) {
            assertTrue(details, details.contains(field));
        }
        track.findViewById(R.id.btn_call_request).performClick();
        // The call request is confirmed through the SMS log the server keeps, matched exactly,
        // including the user's name and mobile from the server's data.
        await(() -> sent("9000000011: USER CALL REQUEST -Ravi Kumar-9876543210"));
    }
}
