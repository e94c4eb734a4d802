/*
 * The place pickers search the Places service (its stand-in, standin.places) as the
 * user types, and a tapped result goes back to the caller as the screen's result. The map itself
 * shows nothing under Robolectric, so the pickers are driven through their search.
 */
package com.galrador.common.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.galrador.common.databinding.ActivityGoogleSelectPlacesBinding;
import com.galrador.common.map.bean.SelectPlaceBean;
import com.galrador.efmap.EFMapSelectPlacesActivity;
import com.galrador.efmap.bean.EFMapSelectPlaceBean;
import com.galrador.efmap.databinding.ActivityEfmapSelectPlacesBinding;
import com.galrador.iot.IotApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;

import navigation.DeviceNavigator;
import standin.ble.StandInBleDevice;
import standin.places.StandInPlaces;

@RunWith(RobolectricTestRunner.class)
@Config(application = IotApplication.class)
public class PlacePickerJobsTest {

    @Before
    public void setUp() {
        // Each test starts from an empty StandInPlaces and two seeded places. Both tests rely on
        // "town" putting Town Hall in the first row and "harb" putting Harbour there. The query
        // lists they assert hold only the queries made in that test.
        StandInPlaces.clear();
        // The fourth value is the place's latitude: Harbour's 50.8 comes back through the picked
        // place's getLatitude in the second test.
        StandInPlaces.add("place-1", "Town Hall", "1 Main St, Springfield", 52.5, 13.4);
        StandInPlaces.add("place-2", "Harbour", "2 Quay, Portsmouth", 50.8, -1.1);
    }

    @After
    public void tearDown() {
        // Clearing again keeps these places and recorded queries out of other test classes that
        // use StandInPlaces.
        StandInPlaces.clear();
        // IotApplication, set by @Config, starts a BLE core with global state, so a fresh core is
        // put back for the next test.
        StandInBleDevice.Companion.freshCore(ApplicationProvider.getApplicationContext());
    }

    private static View content(Activity screen) {
        // The first child of android.R.id.content is the root view the activity set, which is what
        // the generated binding's bind() expects.
        return ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Types into the field and lets the 500 ms debounce and the service's answer run. */
    private static void type(android.widget.EditText field, String text) {
        field.setText(text);
        // Moving the looper clock 600 ms puts it past the 500 ms debounce, so the delayed search
        // fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // A second idle runs whatever the search's answer posted for the current time, such as the
        // adapter update.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tapFirst(RecyclerView list) {
        // A RecyclerView creates view holders only in measure and layout. Without these two calls,
        // findViewHolderForAdapterPosition(0) returns null and the click throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Runs the work the click posted, such as setting the result and finishing, before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theRoutedPickerHandsBackTheSearchedPlace() {
        // A plain activity acts as the caller so its shadow can report the intent the navigator
        // started.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        DeviceNavigator.goSelectPlace(caller, 1001);
        shadowOf(Looper.getMainLooper()).idle();
        // Building the picker from the intent that was started for a result gives it the same
        // extras and component the route produced.
        Intent started = shadowOf(caller).getNextStartedActivityForResult().intent;
        GoogleSelectPlacesActivity screen =
                Robolectric.buildActivity(GoogleSelectPlacesActivity.class, started).setup().get();
        ActivityGoogleSelectPlacesBinding views = ActivityGoogleSelectPlacesBinding.bind(content(screen));

        // A query nothing matches leaves no results.
        type(views.etSearch, "nowhere");
        // The adapter counts a shown empty view as a row, so subtracting emptyRows counts only
        // real results. Showing just the empty view gives 1 - 1 = 0.
        assertEquals(0, views.rvSearch.getAdapter().getItemCount() - emptyRows(views.rvSearch));
        assertEquals(View.GONE, views.resultLayout.getVisibility());

        type(views.etSearch, "town");
        // Each typing is followed by a 600 ms idle, so the debounce fires once per text and both
        // queries reach the service in order.
        assertEquals(Arrays.asList("nowhere", "town"), StandInPlaces.queries());
        assertEquals(View.VISIBLE, views.resultFooter.getVisibility());
        tapFirst(views.rvSearch);

        // Here one tap on a result finishes the screen with RESULT_OK, with no confirm step.
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        SelectPlaceBean place = shadowOf(screen).getResultIntent()
                .getParcelableExtra(GoogleSelectPlacesActivity.CURRENT_SELECT_PLACE_KEY);
        // The place's name becomes the main address and its address line becomes the sub address.
        assertEquals("Town Hall", place.getMainAddress());
        assertEquals("1 Main St, Springfield", place.getSubAddress());
    }

    @Test
    public void theEfmapPickerHandsBackTheFetchedPlaceOnConfirm() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), EFMapSelectPlacesActivity.class);
        EFMapSelectPlacesActivity screen = Robolectric.buildActivity(EFMapSelectPlacesActivity.class, intent).setup().get();
        ActivityEfmapSelectPlacesBinding views = ActivityEfmapSelectPlacesBinding.bind(content(screen));

        // Confirming before a place is chosen does nothing.
        views.titleBar.getRightView().performClick();
        // Before any result is tapped, the right title-bar button leaves the screen open.
        assertEquals(false, screen.isFinishing());

        views.etSearch.requestFocus();
        type(views.etSearch, "harb");
        // Only the one typed query is recorded, because setUp cleared the list.
        assertEquals(Arrays.asList("harb"), StandInPlaces.queries());
        // In this picker a tap only fills the address views; the result is set later by the
        // title-bar button.
        tapFirst(views.rvSearchResult);
        assertEquals("Harbour", views.tvMainAddress.getText().toString());
        assertEquals("2 Quay, Portsmouth", views.tvSubAddress.getText().toString());

        // Once a place is chosen, the same button that did nothing before now finishes the screen
        // with it.
        views.titleBar.getRightView().performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        EFMapSelectPlaceBean place = shadowOf(screen).getResultIntent()
                .getParcelableExtra(EFMapSelectPlacesActivity.KEY_CURRENT_SELECT_PLACE);
        // For Harbour the main address is just the name, so the ", " separator passed in does not
        // show.
        assertEquals("Harbour", place.getMainAddress(", "));
        assertEquals("2 Quay, Portsmouth", place.getSubAddress());
        // 50.8 is the latitude seeded in setUp, compared within 1e-9.
        assertEquals(50.8, place.getLatitude(), 1e-9);
    }

    /** The adapter counts its empty view as one row when it shows it. */
    private static int emptyRows(RecyclerView list) {
        // The cast assumes the list's adapter is a BaseQuickAdapter; any other adapter throws
        // ClassCastException.
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).hasEmptyView() ? 1 : 0;
    }
}
