/*
 * Robolectric tests that drive the app against the test's ApiServer, whose base URL is written to
 * the api_base_url preference before each test. Requests run on real worker threads, so each test
 * polls with idleUntil, which runs the main looper until a condition holds. Replies collects
 * results in arrival order. The tests cover the start sequence and its failure toast, where the
 * channel map centres, channel lists on shared and parent base URLs, error paths, and the current
 * app lookup.
 */
package it.citynews.citynews;

import static org.junit.Assert.*;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import api.responses.CityAppMatchResponse;
import api.responses.StartResponse;
import api.responses.StartResponseWrapper;
import com.google.android.gms.maps.model.LatLng;
import it.citynews.citynews.core.controllers.AppStartCtrl;
import it.citynews.citynews.core.controllers.CitiesCtrl;
import it.citynews.citynews.core.models.Channel;
import it.citynews.citynews.core.models.CityApp;
import it.citynews.citynews.core.models.Gps;
import it.citynews.citynews.core.models.User;
import it.citynews.citynews.core.rest.APICtrl;
import it.citynews.citynews.ui.map.ChannelMapFragment;
import it.citynews.citynews.ui.map.ChannelMapListener;
import it.citynews.citynews.utils.CityNewsSession;
import it.citynews.network.CoreController;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;

import stubs.ApiServer;
import stubs.PlayServices;

/**
 * Robolectric supplies the Android framework, including the main looper and the shadows used
 * below.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Fresh for each test, because JUnit creates a new instance per test method.
     */
    private final Replies replies = new Replies();
    private ApiServer server;
    /**
     * Built after serve(), so it reads the test server's base URL.
     */
    private APICtrl api;

    /** Replies in order, errors as "error: <text>". */
    static final class Replies extends ArrayList<Object> implements CoreController.ParsedResponse {
        public void onSuccess(Object result) {
            add(result);
        }

        /**
         * Errors become strings, so tests can compare them with "error: " followed by the text.
         */
        public void onError(String error) {
            add("error: " + error);
        }

        /**
         * Waits for at least one entry and removes the oldest, so successive calls return replies
         * in arrival order; fails after the idleUntil timeout.
         */
        Object next() throws InterruptedException {
            idleUntil(() -> !isEmpty());
            return remove(0);
        }
    }

    static ApiServer serve() throws IOException {
        ApiServer server = new ApiServer(0);
        // The preference is committed synchronously because APICtrl reads it only in its
        // constructor; MainActivity's own APICtrl picks it up too.
        PreferenceManager.getDefaultSharedPreferences(getApplication()).edit().putString("api_base_url", server.baseUrl()).commit();
        return server;
    }

    static MainActivity launch() {
        // setup() runs the lifecycle through onCreate, which starts the uuid request.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static Fragment shown(MainActivity activity) throws InterruptedException {
        // The fragment appears only after both requests have answered and the main looper has run
        // the success callback.
        idleUntil(() -> activity.getFragmentManager().findFragmentById(android.R.id.content) != null);
        return activity.getFragmentManager().findFragmentById(android.R.id.content);
    }

    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of running main-thread tasks and then sleeping 10 ms, about 5 seconds
        // in all, before the final assertion fails.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            // Runs the deliveries posted by CoreController, which reach listeners only when the
            // main looper runs.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    static PlayServices.Recorder mapOf(View mapView) {
        // Reads the call recorder that the PlayServices MapView shadow keeps for this view.
        return ((PlayServices.MapViewShadow) Shadow.extract(mapView)).recorder;
    }

    @Before
    public void setUp() throws IOException {
        this.server = serve();
        this.api = new APICtrl(getApplication());
        // The session is a process-wide singleton, so a user logged in by one test would otherwise
        // move the map in the next.
        CityNewsSession.getInstance(getApplication()).setUser(null);
    }

    @After
    public void tearDown() {
        this.server.server.stop(0);
    }

    @Test
    public void startSendsNewIdToStartAndShowsChannelMap() throws Exception {
        // Launching sends /uuid and then /start, in that order, before the map fragment is shown.
        assertTrue(shown(launch()) instanceof ChannelMapFragment);
        URI uuid = this.server.requests.get(0), start = this.server.requests.get(1);
        assertEquals(Arrays.asList("/uuid", "/start"), Arrays.asList(uuid.getPath(), start.getPath()));
        // A null token is encoded as empty and the space in the app name as %20; the uuid must be
        // the one the server issued.
        assertEquals("uuid=" + this.server.ids.iterator().next() + "&token=&version=7.5.4&app=City%20News&package=it.citynews.avellinotoday",
                start.getRawQuery());
    }

    @Test
    public void failedStartsReportErrors() throws Exception {
        AppStartCtrl ctrl = new AppStartCtrl(new View(getApplication()));
        // An id the server never issued makes /start fail, and the server's error text reaches
        // onError unchanged.
        ctrl.getApiCtrl().getStart("never-given", null, "7.5.4", "app", "it.citynews.avellinotoday",
                new StartResponseWrapper(new StartResponse(ctrl, null, "app", this.replies), this.replies));
        assertEquals("error: Unknown device id: never-given", this.replies.next());

        // With the server down, the uuid request fails with an IOException, and MainActivity shows
        // the retry toast.
        this.server.server.stop(0);
        launch();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(getApplication().getString(R.string.all_failed_try_again_msg), ShadowToast.getTextOfLatestToast());
    }

    private static void assertChannelMapAt(LatLng position) throws Exception {
        ChannelMapFragment fragment = (ChannelMapFragment) shown(launch());
        // The fragment's view is the MapView, because onCreateView returns it.
        PlayServices.Recorder map = mapOf(fragment.getView());
        // The camera moves only after the location result arrives, so the test waits for it.
        idleUntil(() -> map.last("moveCamera") != null);
        assertEquals(position, fragment.userLatLng);
        // Zoom 14 matches ChannelMapListener.onSuccess.
        assertEquals(Arrays.asList("newLatLngZoom", position, 14f), PlayServices.Recorder.made(map.last("moveCamera")[0]));
        // Same rounding as DisplayUtil.dpToPx for 8 dp; for example, 12 px at density 1.5.
        int px = Math.round(8 * getApplication().getResources().getDisplayMetrics().density);
        assertEquals(Arrays.asList(px, px, px, px), Arrays.asList(map.last("setPadding")));
        PlayServices.Recorder ui = map.children.get("getUiSettings");
        // Each of these map controls must have been switched off explicitly.
        for (String control : new String[] {"setMyLocationButtonEnabled", "setMapToolbarEnabled", "setZoomControlsEnabled", "setCompassEnabled"}) {
            assertEquals(false, ui.last(control)[0]);
        }
        // Gestures stay at their defaults, so the map remains interactive.
        assertNull(ui.last("setAllGesturesEnabled"));
        String[] setters = {"setOnMyLocationButtonClickListener", "setOnCameraIdleListener", "setOnMarkerClickListener"};
        // Codes 2 to 4 pair with setters by index code - 2; for example, code 3 pairs with
        // setOnCameraIdleListener.
        for (int code = 2; code <= 4; code++) {
            assertEquals(code, map.listener(setters[code - 2], ChannelMapListener.class).code);
        }
    }

    @Test
    public void channelMapCentresOnLoggedInUser() throws Exception {
        // The saved position strings 41.0 and 15.0 must take precedence over any last location.
        CityNewsSession.getInstance(getApplication()).setUser(new User(new Gps("41.0", "15.0")));
        assertChannelMapAt(new LatLng(41.0, 15.0));
    }

    @Test
    public void channelMapCentresOnLastLocationWhenLoggedOut() throws Exception {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(40.5);
        location.setLongitude(14.5);
        // With no user logged in, the last GPS location on the shadow location manager becomes the
        // centre.
        shadowOf((LocationManager) getApplication().getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        assertChannelMapAt(new LatLng(40.5, 14.5));
    }

    private Channel site(String path) throws Exception {
        // Example: site("salerno/") gives a parent whose channels come from the test server's
        // salerno/channels.
        return new Channel(this.server.baseUrl() + path, new JSONObject("{\"id\": \"9\", \"name\": \"Site\"}"), false);
    }

    private void assertChannels(String baseUrl, boolean flagged, String... names) throws InterruptedException {
        List<String> found = new ArrayList<>();
        // The reply must be a list of Channel; names are compared in server order.
        for (Channel channel : (List<Channel>) this.replies.next()) {
            assertEquals(baseUrl, channel.getBaseUrl());
            assertEquals(flagged, channel.flagged);
            found.add(channel.name);
        }
        assertEquals(Arrays.asList(names), found);
    }

    @Test
    public void channelListsOnSharedOrParentBaseUrl() throws Exception {
        // Both flag values run each request kind, covering all four listener types that
        // getChannels chooses from.
        for (boolean flagged : new boolean[] {false, true}) {
            this.api.getChannels(null, flagged, this.replies);
            // Channels from the top-level list are expected to carry the preference's default base
            // URL, not the test server's.
            assertChannels("https://www.news-portal.example/~shared/do/api/mobile-app/", flagged, "News", "Sport", "Events");
            this.api.getChannels(site("salerno/"), flagged, this.replies);
            // Channels of a parent carry the parent's base URL.
            assertChannels(this.server.baseUrl() + "salerno/", flagged, "Salerno news", "Salerno events");
        }
    }

    @Test
    public void badRepliesReachOnError() throws Exception {
        // "<base>uuid?channels" answers {"uuid": ...}, a JSON object without "objects".
        this.api.getChannels(site("uuid?"), false, this.replies);
        // CoreController.deliver turns the JSONException from the missing key into onError.
        assertEquals("error: No value for objects", this.replies.next());
        this.api.getChannels(site("nowhere/"), true, this.replies);
        // The server's error text for an unknown path reaches onError as is.
        assertEquals("error: Not found: /nowhere/channels", this.replies.next());
    }

    @Test
    public void currentAppIsThisAppsEntry() throws Exception {
        // Loads /apps and picks this app's entry.
        new CitiesCtrl(this.api).getCurrentApp(this.replies);
        CityApp app = (CityApp) this.replies.next();
        assertEquals("CityNews-AvellinoToday", app.id);
        // The match is also stored in the static currentApp.
        assertSame(app, CitiesCtrl.currentApp);

        // Called directly, with a null controller and a list that lacks this app's id.
        new CityAppMatchResponse(null, this.replies).onSuccess(Arrays.asList(new CityApp(new JSONObject("{\"id\": \"citynews-salernotoday\"}"))));
        assertEquals("error: No application found", this.replies.next());
        // A failed match clears the currentApp left by the previous lookup.
        assertNull(CitiesCtrl.currentApp);
    }
}
