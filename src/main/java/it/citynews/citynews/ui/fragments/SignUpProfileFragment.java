package it.citynews.citynews.ui.fragments;

import com.google.android.gms.maps.model.MarkerOptions;

/**
 * The sign-up profile screen: a static map pinning the profile's point (MapReadyCallback case 4).
 */
public final class SignUpProfileFragment extends MapViewFragment {
    public final MarkerOptions markerOptions = new MarkerOptions();

    public SignUpProfileFragment() {
        super(4);
    }
}
