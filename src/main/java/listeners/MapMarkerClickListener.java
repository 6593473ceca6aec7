package listeners;

import it.citynews.citynews.dataAdapters.NewContentAdapter;
import it.citynews.citynews.ui.fragments.UserProfileFragment;

import ui.maps.ContentMapClickListener;

/**
 * Taps on the user profile map open the pinned point in the device's map app, as a tap on a preview
 * does.
 */
public final class MapMarkerClickListener extends ContentMapClickListener {
    public final UserProfileFragment fragment;

    public MapMarkerClickListener(UserProfileFragment fragment) {
        super(new NewContentAdapter.ContentMapHolder(fragment.mapView, fragment.markerOptions));
        this.fragment = fragment;
    }
}
