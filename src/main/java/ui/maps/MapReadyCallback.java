/*
 * Configures a Google map once it is ready, choosing the setup from mapType: values 0 to 5 build
 * static preview maps for list holders and profile fragments, and any other value builds the
 * channel map. Each preview case pins one fixed point, turns off gestures and controls, and routes
 * marker and map taps to a listener for its holder or fragment. The channel case gives the map to
 * ChannelMapFragment, reads the logged-in user's saved position and asks the fused location
 * provider for the last known location. A null map only triggers a short alert.
 */
package ui.maps;

import android.widget.Toast;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import helpers.AlertHelper;
import it.citynews.citynews.R;
import it.citynews.citynews.dataAdapters.NewContentAdapter;
import it.citynews.citynews.dataAdapters.NewDiscussionAdapter;
import it.citynews.citynews.dataAdapters.NewEventAdapter;
import it.citynews.citynews.dataAdapters.NewProductAdapter;
import it.citynews.citynews.ui.fragments.SignUpProfileFragment;
import it.citynews.citynews.ui.fragments.UserProfileFragment;
import it.citynews.citynews.ui.map.ChannelMapFragment;
import it.citynews.citynews.ui.map.ChannelMapListener;
import it.citynews.citynews.utils.CityNewsSession;
import it.citynews.citynews.utils.DisplayUtil;

import listeners.MapMarkerClickListener;
import listeners.ProfileMapListener;

/**
 * Holds just the two final fields, so all setup happens in onMapReady; target and mapType must be
 * chosen as a matching pair.
 */
public final class MapReadyCallback implements OnMapReadyCallback {
    /**
     * 0 NewContentAdapter holder, 1 NewDiscussionAdapter holder, 2 NewEventAdapter holder, 3
     * NewProductAdapter holder, 4 SignUpProfileFragment, 5 UserProfileFragment, and any other
     * value ChannelMapFragment.
     */
    public final int mapType;
    /**
     * Cast to the type that mapType names; a mismatched pair fails with ClassCastException only
     * when the map becomes ready, not at construction.
     */
    public final Object target;

    public MapReadyCallback(Object target, int mapType) {
        this.mapType = mapType;
        this.target = target;
    }

    /**
     * Every branch first checks for a null map and then only shows the GPS alert through the
     * target's context, configuring nothing.
     */
    @Override
    public void onMapReady(GoogleMap map) {
        switch (this.mapType) {
            // The case labels are not in numeric order (2 precedes 1), but each value reaches only
            // its own branch.
            case 0: {
                NewContentAdapter.ContentMapHolder contentMapHolder = (NewContentAdapter.ContentMapHolder) this.target;
                if (map == null) {
                    AlertHelper.showMessage(contentMapHolder.mapView.getContext(), R.string.gps_dialog_alert, contentMapHolder.mapView.getContext(), Toast.LENGTH_SHORT);
                } else {
                    // Fixed coordinates. Every preview case pins this same point, not a per-item
                    // location.
                    double lat = 40.9128, lon = 14.7871;
                    // Position and icon are written onto the holder's own markerOptions object, so
                    // they must be set before addMarker below uses it.
                    LatLng latLng = new LatLng(lat, lon);
                    contentMapHolder.markerOptions.position(latLng);
                    contentMapHolder.markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin));
                    map.addMarker(contentMapHolder.markerOptions);
                    UiSettings uiSettings = map.getUiSettings();
                    // Disabling all gestures keeps the preview fixed in place.
                    uiSettings.setAllGesturesEnabled(false);
                    uiSettings.setMyLocationButtonEnabled(false);
                    uiSettings.setMapToolbarEnabled(false);
                    uiSettings.setZoomControlsEnabled(false);
                    uiSettings.setCompassEnabled(false);
                    // Zoom 14 centred on the pin; moveCamera jumps there without animation.
                    CameraPosition cameraPosition = new CameraPosition.Builder().target(latLng).zoom(14f).build();
                    map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

                    // Marker taps and map taps get two separate ContentMapClickListener instances
                    // for the same holder.
                    map.setOnMarkerClickListener(new ContentMapClickListener(contentMapHolder));
                    map.setOnMapClickListener(new ContentMapClickListener(contentMapHolder));
                }
                break;
            }
            case 2: {
                // Same setup as case 0, but for event holders with EventMapClickListener.
                NewEventAdapter.ContentMapHolder eventMapHolder = (NewEventAdapter.ContentMapHolder) this.target;
                if (map == null) {
                    AlertHelper.showMessage(eventMapHolder.mapView.getContext(), R.string.gps_dialog_alert, eventMapHolder.mapView.getContext(), Toast.LENGTH_SHORT);
                } else {
                    double lat = 40.9128, lon = 14.7871;
                    LatLng latLng = new LatLng(lat, lon);
                    eventMapHolder.markerOptions.position(latLng);
                    eventMapHolder.markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin));
                    map.addMarker(eventMapHolder.markerOptions);
                    UiSettings uiSettings = map.getUiSettings();
                    uiSettings.setAllGesturesEnabled(false);
                    uiSettings.setMyLocationButtonEnabled(false);
                    uiSettings.setMapToolbarEnabled(false);
                    uiSettings.setZoomControlsEnabled(false);
                    uiSettings.setCompassEnabled(false);
                    CameraPosition cameraPosition = new CameraPosition.Builder().target(latLng).zoom(14f).build();
                    map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

                    map.setOnMarkerClickListener(new EventMapClickListener(eventMapHolder));
                    map.setOnMapClickListener(new EventMapClickListener(eventMapHolder));
                }
                break;
            }
            case 1: {
                // Same setup for discussion holders, with DiscussionMapClickListener.
                NewDiscussionAdapter.ContentMapHolder discussionMapHolder = (NewDiscussionAdapter.ContentMapHolder) this.target;
                if (map == null) {
                    AlertHelper.showMessage(discussionMapHolder.mapView.getContext(), R.string.gps_dialog_alert, discussionMapHolder.mapView.getContext(), Toast.LENGTH_SHORT);
                } else {
                    double lat = 40.9128, lon = 14.7871;
                    LatLng latLng = new LatLng(lat, lon);
                    discussionMapHolder.markerOptions.position(latLng);
                    discussionMapHolder.markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin));
                    map.addMarker(discussionMapHolder.markerOptions);
                    UiSettings uiSettings = map.getUiSettings();
                    uiSettings.setAllGesturesEnabled(false);
                    uiSettings.setMyLocationButtonEnabled(false);
                    uiSettings.setMapToolbarEnabled(false);
                    uiSettings.setZoomControlsEnabled(false);
                    uiSettings.setCompassEnabled(false);
                    CameraPosition cameraPosition = new CameraPosition.Builder().target(latLng).zoom(14f).build();
                    map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

                    map.setOnMarkerClickListener(new DiscussionMapClickListener(discussionMapHolder));
                    map.setOnMapClickListener(new DiscussionMapClickListener(discussionMapHolder));
                }
                break;
            }
            case 3: {
                // Same setup for product holders, with ProductMapClickListener.
                NewProductAdapter.ContentMapHolder contentMapHolder = (NewProductAdapter.ContentMapHolder) this.target;
                if (map == null) {
                    AlertHelper.showMessage(contentMapHolder.mapView.getContext(), R.string.gps_dialog_alert, contentMapHolder.mapView.getContext(), Toast.LENGTH_SHORT);
                } else {
                    double lat = 40.9128, lon = 14.7871;
                    LatLng latLng = new LatLng(lat, lon);
                    contentMapHolder.markerOptions.position(latLng);
                    contentMapHolder.markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin));
                    map.addMarker(contentMapHolder.markerOptions);
                    UiSettings uiSettings = map.getUiSettings();
                    uiSettings.setAllGesturesEnabled(false);
                    uiSettings.setMyLocationButtonEnabled(false);
                    uiSettings.setMapToolbarEnabled(false);
                    uiSettings.setZoomControlsEnabled(false);
                    uiSettings.setCompassEnabled(false);
                    CameraPosition cameraPosition = new CameraPosition.Builder().target(latLng).zoom(14f).build();
                    map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

                    map.setOnMarkerClickListener(new ProductMapClickListener(contentMapHolder));
                    map.setOnMapClickListener(new ProductMapClickListener(contentMapHolder));
                }
                break;
            }
            case 4: {
                // Here the fragment itself owns markerOptions and supplies the context, whereas
                // the adapter holders use their mapView's context.
                SignUpProfileFragment signUpProfileFragment = (SignUpProfileFragment) this.target;
                if (map == null) {
                    AlertHelper.showMessage(signUpProfileFragment.getContext(), R.string.gps_dialog_alert, signUpProfileFragment.getContext(), Toast.LENGTH_SHORT);
                } else {
                    double lat = 40.9128, lon = 14.7871;
                    LatLng latLng = new LatLng(lat, lon);
                    signUpProfileFragment.markerOptions.position(latLng);
                    signUpProfileFragment.markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin));
                    map.addMarker(signUpProfileFragment.markerOptions);
                    UiSettings uiSettings = map.getUiSettings();
                    uiSettings.setAllGesturesEnabled(false);
                    uiSettings.setMyLocationButtonEnabled(false);
                    uiSettings.setMapToolbarEnabled(false);
                    uiSettings.setZoomControlsEnabled(false);
                    uiSettings.setCompassEnabled(false);
                    CameraPosition cameraPosition = new CameraPosition.Builder().target(latLng).zoom(14f).build();
                    map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                    // Unlike the other previews, marker and map taps reach ProfileMapListener with
                    // different integer arguments, 3 for marker taps and 4 for map taps.
                    map.setOnMarkerClickListener(new ProfileMapListener(signUpProfileFragment, 3));
                    map.setOnMapClickListener(new ProfileMapListener(signUpProfileFragment, 4));
                }
                break;
            }
            case 5: {
                // Same preview setup for the user profile, with both kinds of tap going to
                // MapMarkerClickListener.
                UserProfileFragment userProfileFragment = (UserProfileFragment) this.target;
                if (map == null) {
                    AlertHelper.showMessage(userProfileFragment.getContext(), R.string.gps_dialog_alert, userProfileFragment.getContext(), Toast.LENGTH_SHORT);
                } else {
                    double lat = 40.9128, lon = 14.7871;
                    LatLng latLng = new LatLng(lat, lon);
                    userProfileFragment.markerOptions.position(latLng);
                    userProfileFragment.markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin));
                    map.addMarker(userProfileFragment.markerOptions);
                    UiSettings uiSettings = map.getUiSettings();
                    uiSettings.setAllGesturesEnabled(false);
                    uiSettings.setMyLocationButtonEnabled(false);
                    uiSettings.setMapToolbarEnabled(false);
                    uiSettings.setZoomControlsEnabled(false);
                    uiSettings.setCompassEnabled(false);
                    CameraPosition cameraPosition = new CameraPosition.Builder().target(latLng).zoom(14f).build();
                    map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

                    map.setOnMarkerClickListener(new MapMarkerClickListener(userProfileFragment));
                    map.setOnMapClickListener(new MapMarkerClickListener(userProfileFragment));
                }
                break;
            }
            default: {
                // Any mapType outside 0 to 5 lands here, so a target of another type fails at this
                // cast.
                ChannelMapFragment channelMapFragment = (ChannelMapFragment) this.target;
                if (map == null) {
                    AlertHelper.showMessage(channelMapFragment.getContext(), R.string.gps_dialog_alert, channelMapFragment.getContext(), Toast.LENGTH_SHORT);
                } else {
                    // The code below reaches the map through this field, so it must be assigned
                    // first.
                    channelMapFragment.googleMap = map;
                    // Each ChannelMapListener gets the fragment plus an integer code: 2 here for
                    // the my-location button, 3 for camera idle, 4 for marker clicks and 5 for the
                    // last-location result.
                    map.setOnMyLocationButtonClickListener(new ChannelMapListener(channelMapFragment, 2));
                    LatLng latLng = null;
                    CityNewsSession session = CityNewsSession.getInstance(channelMapFragment.getActivity());
                    // The saved position is used only when the user is logged in and both
                    // coordinates are present; otherwise userLatLng is set to null, which also
                    // clears any earlier value.
                    if (session.isLoggedIn() && session.getUser().getGps() != null && session.getUser().getGps().getLatitude() != null && session.getUser().getGps().getLongitude() != null) {
                        // Coordinates are held as strings, and Double.parseDouble throws
                        // NumberFormatException on non-numeric text.
                        double lat = Double.parseDouble(session.getUser().getGps().getLatitude());
                        double lon = Double.parseDouble(session.getUser().getGps().getLongitude());
                        latLng = new LatLng(lat, lon);
                    }

                    channelMapFragment.userLatLng = latLng;
                    // The same padding value, from DisplayUtil.dpToPx with 8, is applied on all
                    // four sides.
                    int px = DisplayUtil.dpToPx(channelMapFragment.getContext(), 8);
                    channelMapFragment.googleMap.setPadding(px, px, px, px);

                    // Unlike the previews, gestures stay enabled here; only the my-location
                    // button, toolbar, zoom controls and compass are hidden, and this method never
                    // moves the camera.
                    UiSettings uiSettings = channelMapFragment.googleMap.getUiSettings();
                    uiSettings.setMyLocationButtonEnabled(false);
                    uiSettings.setMapToolbarEnabled(false);
                    uiSettings.setZoomControlsEnabled(false);
                    uiSettings.setCompassEnabled(false);
                    channelMapFragment.googleMap.setOnCameraIdleListener(new ChannelMapListener(channelMapFragment, 3));
                    channelMapFragment.googleMap.setOnMarkerClickListener(new ChannelMapListener(channelMapFragment, 4));

                    // A fragment without an activity skips the location request, but the map setup
                    // above still applies.
                    if (channelMapFragment.getActivity() != null) {
                        // Passing the activity ties the success listener to that activity's
                        // lifecycle; a failed lookup never reaches the listener, while a success
                        // with no known location delivers null to it.
                        LocationServices.getFusedLocationProviderClient(channelMapFragment.getActivity()).getLastLocation().addOnSuccessListener(channelMapFragment.getActivity(), new ChannelMapListener(channelMapFragment, 5));
                    }
                }
                break;
            }
        }
    }
}
