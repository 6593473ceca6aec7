package it.citynews.citynews.ui.fragments;

import com.google.android.gms.maps.model.MarkerOptions;

/**
 * The user profile screen: a static map pinning the profile's point (MapReadyCallback case 5).
 */
public final class UserProfileFragment extends MapViewFragment {
    public final MarkerOptions markerOptions = new MarkerOptions();

    public UserProfileFragment() {
        super(5);
    }
}
