package it.citynews.citynews;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import it.citynews.citynews.dataAdapters.NewContentAdapter;
import it.citynews.citynews.dataAdapters.NewDiscussionAdapter;
import it.citynews.citynews.dataAdapters.NewEventAdapter;
import it.citynews.citynews.dataAdapters.NewProductAdapter;
import it.citynews.citynews.ui.fragments.SignUpProfileFragment;
import it.citynews.citynews.ui.fragments.UserProfileFragment;
import it.citynews.citynews.ui.map.ChannelMapFragment;

import java.util.Arrays;
import java.util.List;

import listeners.MapMarkerClickListener;
import listeners.ProfileMapListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.ApiServer;
import stubs.PlayServices;
import ui.maps.ContentMapClickListener;
import ui.maps.DiscussionMapClickListener;
import ui.maps.EventMapClickListener;
import ui.maps.MapReadyCallback;
import ui.maps.ProductMapClickListener;

@RunWith(RobolectricTestRunner.class)
public class MapScreensTest {
    /**
     * Every screen under test must pin this point, and its coordinates reappear in the geo: URI
     * that assertStaticPin expects.
     */
    private static final LatLng PIN = new LatLng(40.9128, 14.7871);
    private ApiServer server;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        this.server = AppTest.serve();
        this.activity = AppTest.launch();
        AppTest.shown(this.activity);
    }

    @After
    public void tearDown() {
        // A stop delay of 0 closes the HttpServer without waiting for exchanges still in progress.
        this.server.server.stop(0);
    }

    /**
     * commitNow adds the fragment over the activity's content at once, so its view exists. Idling
     * the main looper then runs the onMapReady that getMapAsync posted, before the Recorder behind
     * the fragment's view is returned.
     */
    private PlayServices.Recorder show(Fragment fragment) {
        this.activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return AppTest.mapOf(fragment.getView());
    }

    /** Checks the static pin, its taps' listener classes, and that a tap of either kind opens the pin. */
    private void assertStaticPin(PlayServices.Recorder map, Class<?> taps) throws Exception {
        // The last addMarker call carries the MarkerOptions. Only the position is checked here;
        // for adapter rows the caller checks the title.
        assertEquals(PIN, ((MarkerOptions) map.last("addMarker")[0]).getPosition());
        PlayServices.Recorder ui = map.children.get("getUiSettings");
        // Each control must end disabled. last() reads only the final call, so an earlier true
        // followed by false still passes.
        for (String control : new String[] {"setAllGesturesEnabled", "setMyLocationButtonEnabled", "setMapToolbarEnabled", "setZoomControlsEnabled", "setCompassEnabled"}) {
            assertEquals(false, ui.last(control)[0]);
        }
        // moveCamera gets the factory's wrapped product, and made() unwraps it to the factory
        // method name followed by its arguments: here a camera at PIN with zoom 14 and no tilt or
        // bearing.
        assertEquals(Arrays.asList("newCameraPosition", new CameraPosition(PIN, 14f, 0f, 0f)), PlayServices.Recorder.made(map.last("moveCamera")[0]));
        GoogleMap.OnMarkerClickListener markerTaps = map.listener("setOnMarkerClickListener", GoogleMap.OnMarkerClickListener.class);
        GoogleMap.OnMapClickListener mapTaps = map.listener("setOnMapClickListener", GoogleMap.OnMapClickListener.class);
        // Marker taps and map taps must both go to the listener class the caller names.
        assertEquals(Arrays.asList(taps, taps), Arrays.asList(markerTaps.getClass(), mapTaps.getClass()));
        // The listener gets a null marker and must return true, which tells the map the click is
        // consumed.
        assertTrue(markerTaps.onMarkerClick(null));
        // A tap at an arbitrary point must still open PIN, not the tapped point.
        mapTaps.onMapClick(new LatLng(1, 2));
        // getNextStartedActivity removes intents in order, so the loop takes one per tap, and each
        // must view the pin.
        for (int i = 0; i < 2; i++) {
            assertEquals("geo:40.9128,14.7871", shadowOf(this.activity).getNextStartedActivity().getDataString());
        }
    }

    @Test
    public void previewsPinEachItem() throws Exception {
        List<String> titles = Arrays.asList("First", "Second");
        // Adapters and listener classes are paired by index, so both arrays must keep the same
        // order.
        BaseAdapter[] adapters = {new NewContentAdapter(titles), new NewDiscussionAdapter(titles), new NewEventAdapter(titles), new NewProductAdapter(titles)};
        Class<?>[] listeners = {ContentMapClickListener.class, DiscussionMapClickListener.class, EventMapClickListener.class, ProductMapClickListener.class};
        ViewGroup content = this.activity.findViewById(android.R.id.content);
        for (int i = 0; i < adapters.length; i++) {
            for (int row = 0; row < 2; row++) {
                // With no recycled view, getView builds a fresh row, and mapOf gives the Recorder
                // found in that row's view.
                PlayServices.Recorder map = AppTest.mapOf(adapters[i].getView(row, null, content));
                // The Recorder holds no map calls until idling runs the posted onMapReady.
                shadowOf(Looper.getMainLooper()).idle();
                // Row 0 must carry the title First and row 1 the title Second.
                assertEquals(titles.get(row), ((MarkerOptions) map.last("addMarker")[0]).getTitle());
                assertStaticPin(map, listeners[i]);
            }
        }
    }

    @Test
    public void profileMapsPinTheProfile() throws Exception {
        PlayServices.Recorder signUp = show(new SignUpProfileFragment());
        assertStaticPin(signUp, ProfileMapListener.class);
        // The sign-up screen's listeners also carry a code: 3 for marker taps and 4 for map taps.
        assertEquals(3, signUp.listener("setOnMarkerClickListener", ProfileMapListener.class).code);
        assertEquals(4, signUp.listener("setOnMapClickListener", ProfileMapListener.class).code);
        assertStaticPin(show(new UserProfileFragment()), MapMarkerClickListener.class);
    }

    @Test
    public void missingMapShowsGpsAlertOnEveryScreen() {
        // One holder serves all four adapter kinds; indexes 0 to 3 pass it with different type
        // values.
        NewContentAdapter.ContentMapHolder holder = new NewContentAdapter.ContentMapHolder(new MapView(this.activity), new MarkerOptions());
        // The index doubles as MapReadyCallback's type argument, so order matters: 0 to 3 are the
        // adapters, 4 and 5 the profiles and 6 the channel map.
        Object[] targets = {holder, holder, holder, holder, new SignUpProfileFragment(), new UserProfileFragment(), new ChannelMapFragment()};
        for (int type = 0; type < targets.length; type++) {
            // Fragments are attached to the activity before the callback receives them.
            if (targets[type] instanceof Fragment) {
                show((Fragment) targets[type]);
            }
            // Resetting makes the toast read below come only from this iteration.
            ShadowToast.reset();
            // onMapReady gets a null map, and every target type must answer with the GPS alert
            // text.
            new MapReadyCallback(targets[type], type).onMapReady(null);
            assertEquals(this.activity.getString(R.string.gps_dialog_alert), ShadowToast.getTextOfLatestToast());
        }
    }
}
